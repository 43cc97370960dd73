/*
 * Binds one floor row layout to a LocationBinding. The constructor has ViewDataBinding.mapBindings
 * walk the row once and collect its views into an eight-slot array, then hands them to the
 * superclass in that class's parameter order. The row has no variables or expressions, so its only
 * state is a dirty flag: the constructor sets it, a rebind is requested, and executeBindings
 * clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Binding for the B2 floor row with no includes and no variables. The base class keeps only the
 * root layout.
 */
public class FloorBindingImpl extends LocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is not listed here;
     * it holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.ic_1, 3);
        sViewsWithIds.put(R.id.ic_2, 4);
        sViewsWithIds.put(R.id.ic_3, 5);
        sViewsWithIds.put(R.id.ic_4, 6);
        sViewsWithIds.put(R.id.img_currentLocation, 7);
    }

    public FloorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 is the slot count and must exceed the highest index in sViewsWithIds, which is 7;
        // a smaller count would leave img_currentLocation with no slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FloorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: floor_name (slot 2)
        // comes before floor_number (slot 1), and the root in slot 0 comes third.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2] //floor_name
                , (android.widget.TextView) bindings[1] //floor_number
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[3] //ic_1
                , (android.widget.ImageView) bindings[4] //ic_2
                , (android.widget.ImageView) bindings[5] //ic_3
                , (android.widget.ImageView) bindings[6] //ic_4
                , (android.widget.ImageView) bindings[7] //img_currentLocation
        );
        // Clears the tag mapBindings read from the root, then setRootTag attaches this binding to
        // the root view in its place.
        root.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass, which here only clears it.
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
        // Returns true for any id and stores nothing, because this row declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (0 is passed to the superclass), so this binding has no
        // field change to react to.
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
