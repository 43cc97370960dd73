/*
 * Binds the dual-button dialog layout. mapBindings walks the inflated root and fills a four-slot
 * array: slot 0 holds the LinearLayout root and slots 1 to 3 hold the ids listed in viewIds. The
 * private constructor hands those views to the base class. The layout has no variables or observed
 * fields, so the rebind cycle only sets and clears a dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class DualButtonDialogBinding extends com.dalvorix.ginzasix.binding.BaseDualButtonDialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.LinearLayout rootLayout;

    static {
        includes = null;
        viewIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor: first button 1,
        // second 2, close 3.
        viewIds.put(com.dalvorix.ginzasix.R.id.dialog_button_first, 1);
        viewIds.put(com.dalvorix.ginzasix.R.id.dialog_button_second, 2);
        viewIds.put(com.dalvorix.ginzasix.R.id.dialog_button_close, 3);
    }

    public DualButtonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private DualButtonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so the close button from slot 3 comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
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
