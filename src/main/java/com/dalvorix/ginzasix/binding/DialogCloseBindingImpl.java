/*
 * Binds the close-dialog layout, which has no variables or expressions. The constructor maps the
 * views by id and passes the close button up to the parent binding. The dirty flag only records
 * that a rebind is pending, and executeBindings clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of common_modal_2, a dialog with a close button. Slot 0 is the root and slot 1
 * the close button.
 */
public class DialogCloseBindingImpl extends ImageButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (every bit set), and the constructor's invalidateAll then sets it to 1. It
     * stays non-zero until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with this id into slot 1 of the bindings array.
        sViewsWithIds.put(R.id.dialog_close, 1);
    }

    public DialogCloseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count: the root in slot 0 and the close button in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogCloseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1] //dialog_close
        );
        // Clears the layout tag that mapBindings used to find the root. setRootTag then stores
        // this binding on the root so it can be looked up from the view.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once before the
        // first frame.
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
            // True from construction or invalidateAll until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id, although the layout declares no variable and nothing
        // is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind.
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
