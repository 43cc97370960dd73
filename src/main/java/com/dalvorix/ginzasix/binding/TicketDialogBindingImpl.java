/*
 * Binds the request-failed dialog layout to CardHeaderBinding. mapBindings collects the root and
 * six id-mapped views into seven slots, and the constructor passes them in the superclass's order.
 * A dirty flag records whether a rebind is pending. There are no variables or expressions, so each
 * rebind only clears the flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of dialog_request_failed: close icon, title and message, the retry action, and
 * the alternative action in its own container.
 */
public class TicketDialogBindingImpl extends CardHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow layout order, with the alternative action's container (5) before the
     * action (6) inside it. Slot 0, the root, is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_close, 1);
        sViewsWithIds.put(R.id.dialog_title, 2);
        sViewsWithIds.put(R.id.dialog_content, 3);
        sViewsWithIds.put(R.id.dialog_btn_retry, 4);
        sViewsWithIds.put(R.id.dialog_alternative_layout, 5);
        sViewsWithIds.put(R.id.dialog_btn_alternative, 6);
    }

    public TicketDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover indexes 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TicketDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is close icon (1), alternative action (6), retry (4), title (2),
        // message (3), then container (5). Four TextViews come in a row, so a misordered pair
        // among them compiles without error.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1] //dialog_close
                , (android.widget.TextView) bindings[6] //dialog_btn_alternative
                , (android.widget.TextView) bindings[4] //dialog_btn_retry
                , (android.widget.TextView) bindings[2] //dialog_title
                , (android.widget.TextView) bindings[3] //dialog_content
                , (android.widget.LinearLayout) bindings[5] //dialog_alternative_layout
        );
        // Clears the root tag mapBindings used and replaces it with this binding through
        // setRootTag.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for any id and keeps nothing, because the layout has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
