/*
 * Binds the shop-code dialog, which has no variables or expressions. mapBindings fills slots 1 to
 * 8 by view id, and the constructor passes them to the parent in its alphabetical parameter order.
 * The dirty flag only marks a pending rebind, which executeBindings clears.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of dialog_shop_code, the shop-code dialog. Slot 0 is the root; every other view
 * is found by id.
 */
public class DialogInputBindingImpl extends DialogInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (every bit set), and the constructor's invalidateAll then sets it to 1. It
     * stays non-zero until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the bindings indexes read in the constructor below.
        sViewsWithIds.put(R.id.dialog_btncancel, 1);
        sViewsWithIds.put(R.id.image_sent, 2);
        sViewsWithIds.put(R.id.dialog_title, 3);
        sViewsWithIds.put(R.id.dialog_description, 4);
        sViewsWithIds.put(R.id.et_shop_code, 5);
        sViewsWithIds.put(R.id.dialog_error, 6);
        sViewsWithIds.put(R.id.dialog_btnpositive, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }

    public DialogInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root in slot 0 plus the eight views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[4] holds the view with id dialog_description, so it goes into the
        // first parameter, descriptionText.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4] //dialog_description
                , (android.widget.TextView) bindings[6] //dialog_error
                , (android.widget.EditText) bindings[5] //et_shop_code
                , (android.widget.ImageView) bindings[1] //dialog_btncancel
                , (android.widget.TextView) bindings[7] //dialog_btnpositive
                , (android.widget.ProgressBar) bindings[8] //progress_bar
                , (android.widget.ImageView) bindings[2] //image_sent
                , (android.widget.TextView) bindings[3] //dialog_title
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
