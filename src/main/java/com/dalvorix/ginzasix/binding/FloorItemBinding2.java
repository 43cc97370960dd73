/*
 * Binds one floor item, a RelativeLayout root with floor number and name texts, three icons and a
 * current-location image. mapBindings fills a seven-slot array and the private constructor hands
 * all seven views to the base constructor, which stores only rootLayout as a field. No variables
 * or observable fields are bound, so the dirty flag goes from -1 to 0x1 in invalidateAll and to 0
 * in executeBindings, and nothing else changes.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class FloorItemBinding2 extends FloorItemBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.ic_1, 3);
        sViewsWithIds.put(R.id.ic_2, 4);
        sViewsWithIds.put(R.id.ic_3, 5);
        sViewsWithIds.put(R.id.img_currentLocation, 6);
    }
    private long mDirtyFlags = -1L;

    public FloorItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FloorItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so floor_name from slot 2 is passed
        // before floor_number from slot 1, and the root from slot 0 comes third.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class no observed field changed, so no rebind is
        // requested.
        return false;
    }
}
