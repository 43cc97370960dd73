/*
 * Binds a floor-info layout with a floor number, floor name and current-location image, and has no
 * variables or observed fields. mapBindings fills a four-slot array, with the root RelativeLayout
 * at slot 0 and the three id'd views at slots 1 to 3, and the private constructor passes these to
 * CurrentLocationBinding. Dirty state is one long read and written under the instance lock:
 * invalidateAll sets it to 1 and requests a rebind, hasPendingBindings reports it non-zero, and
 * executeBindings only resets it to 0.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class FloorInfoBinding extends CurrentLocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Initially -1 (all bits set), so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root layout; floor_number takes slot 1
        // even though floor_name is passed to the superclass first.
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.img_currentLocation, 3);
    }

    public FloorInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: root plus the three ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout has no bound expressions, so executing bindings only marks the state
            // clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 sets bit 0; with 0 local fields passed to the superclass, no other bits are
            // in use.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private FloorInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2] //floor_name
                , (TextView) bindings[1] //floor_number
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[3] //img_currentLocation
        );
        // The root view is itself the slot-0 layout, so its mapping tag is cleared here directly
        // before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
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
