/*
 * Concrete binding for a floor row with a RelativeLayout root and six id'd views. mapBindings
 * fills a seven-slot array whose slot 0 is the root. The private constructor casts every slot into
 * FloorBaseBinding's arguments, clears the root's tag, stores this binding on the root and
 * invalidates. With no variables or observed fields, a rebind only clears the dirty flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class FloorItemBinding3 extends FloorBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    // maps views with ids to their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.ic_1, 3);
        sViewsWithIds.put(R.id.ic_2, 4);
        sViewsWithIds.put(R.id.ic_3, 5);
        sViewsWithIds.put(R.id.img_currentLocation, 6);
    }

    public FloorItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FloorItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Id order and argument order differ: slot 2 (R.id.floor_name) is passed as floorName and
        // slot 1 (R.id.floor_number) as floorNumber.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Uses the inherited rootLayout, filled from slot 0, because this class keeps no root
        // field of its own.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is bit 0, since no local field slots were passed to super.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
