/*
 * Binds a dialog layout with a title, a positive button text and a cancel image under a
 * LinearLayout root. mapBindings fills four slots, with the root at 0 and the three ids at 1 to 3.
 * The constructor passes the views to BaseTitleDialogBinding in cancel, positive, title order. No
 * variables are bound, so invalidation and execution only set and clear a dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class TitleDialogBinding extends com.dalvorix.ginzasix.binding.BaseTitleDialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.LinearLayout rootLayout;

    static {
        includes = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.dalvorix.ginzasix.R.id.dialog_title, 1);
        viewIds.put(com.dalvorix.ginzasix.R.id.dialog_btnpositive, 2);
        viewIds.put(com.dalvorix.ginzasix.R.id.dialog_btncancel, 3);
    }

    public TitleDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private TitleDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, dialog_btncancel, becomes cancelImage, and slot 2, dialog_btnpositive, becomes
        // positiveButtonText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Any non-zero flag, including the all-ones initial value, counts as pending; with no
            // included bindings there is nothing else to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
