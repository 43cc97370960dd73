/*
 * Binds one floor list item layout. The public constructor asks mapBindings for an eight-slot
 * array, and the private one casts the slots into FloorItemBaseBinding's constructor, whose only
 * stored field is the root layout from slot 0. It then clears that view's tag, sets the root tag
 * and requests a rebind. executeBindings() writes nothing to views and only resets the dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class FloorItemBinding extends FloorItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot order is not argument order: floor_name sits at slot 2 but is the first view argument,
     * and floor_number at slot 1 is the second, so a new id needs its slot and its cast updated
     * together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.ic_1, 3);
        sViewsWithIds.put(R.id.ic_2, 4);
        sViewsWithIds.put(R.id.floor_sub_name, 5);
        sViewsWithIds.put(R.id.ic_3, 6);
        sViewsWithIds.put(R.id.img_currentLocation, 7);
    }

    public FloorItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight is the highest slot, 7 for img_currentLocation, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FloorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            );
        // rootLayout is the superclass field holding slot 0. Its tag is cleared before setRootTag(root) and
        // invalidateAll().
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 leaves the binding dirty until the first executeBindings() call.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, whether the -1 start or the 1 from invalidateAll(), counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
