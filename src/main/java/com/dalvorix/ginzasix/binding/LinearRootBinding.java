/*
 * Binds a layout whose only mapped view is its root LinearLayout. With viewIds and includes both
 * null, mapBindings is asked for a single slot, slot 0, which becomes rootLayout. The binding has
 * no variables, so invalidation only sets the dirty flag and requests a rebind, and execution only
 * clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class LinearRootBinding extends com.dalvorix.ginzasix.binding.BaseSimpleBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.LinearLayout rootLayout;

    static {
        includes = null;
        viewIds = null;
    }

    public LinearRootBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 1 covers just the root; ids added to the layout stay unmapped unless viewIds
        // and this count are changed too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private LinearRootBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
            // Returns true for any id and stores nothing, since this binding holds no variables.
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
