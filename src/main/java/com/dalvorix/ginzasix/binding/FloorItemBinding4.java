/*
 * Binds a floor list item layout. mapBindings fills a seven-slot array: slot 0 is the
 * RelativeLayout root and slots 1 to 6 hold the floor number, floor name, three icons and a
 * current-location image. The views go to the superclass, which owns the fields, including
 * rootLayout. There are no variables or observed fields, so binding work only sets and clears the
 * dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class FloorItemBinding4 extends com.dalvorix.ginzasix.binding.AbstractFloorHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.dalvorix.ginzasix.R.id.floor_number, 1);
        viewIds.put(com.dalvorix.ginzasix.R.id.floor_name, 2);
        viewIds.put(com.dalvorix.ginzasix.R.id.ic_1, 3);
        viewIds.put(com.dalvorix.ginzasix.R.id.ic_2, 4);
        viewIds.put(com.dalvorix.ginzasix.R.id.ic_3, 5);
        viewIds.put(com.dalvorix.ginzasix.R.id.img_currentLocation, 6);
    }

    public FloorItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private FloorItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order: the floor name from slot 2 comes
        // before the floor number from slot 1, and the root from slot 0 is third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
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
            // Clearing to zero is all the binding work here; after it, hasPendingBindings reports
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
