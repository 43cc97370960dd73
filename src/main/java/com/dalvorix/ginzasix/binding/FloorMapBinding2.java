/*
 * Binds one floor row of the floor map. mapBindings fills an eleven-slot array, and every slot is
 * passed to FloorMapBindingBase, including the root RelativeLayout in slot 0. So this class holds
 * no view field of its own and reaches the root through the inherited rootLayout. Pending state
 * lives in dirtyFlags under this object's lock. invalidateAll sets it and executeBindings clears
 * it.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvorix.ginzasix.R;

public class FloorMapBinding2 extends FloorMapBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the floor number and name, slots 3 to 9 hold the seven icons ic_1 to
        // ic_7, and slot 10 holds the current-location marker.
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.ic_1, 3);
        sViewsWithIds.put(R.id.ic_2, 4);
        sViewsWithIds.put(R.id.ic_3,5);
        sViewsWithIds.put(R.id.ic_4,6);
        sViewsWithIds.put(R.id.ic_5,7);
        sViewsWithIds.put(R.id.ic_6,8);
        sViewsWithIds.put(R.id.ic_7,9);
        sViewsWithIds.put(R.id.img_currentLocation,10);
    }
    /**
     * Every bit is set at first, so hasPendingBindings is true until invalidateAll stores 0x1.
     */
    private long dirtyFlags = -1L;

    public FloorMapBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FloorMapBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The name (slot 2) is passed before the number (slot 1) to match the base parameter
        // order. The root goes third as the RelativeLayout from slot 0.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                 , (ImageView) bindings[10]
        );
        // rootLayout is read back from the superclass, which set it from bindings[0] during super.
        // The tag is cleared before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist to evaluate, so this only resets the dirty flags.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // No observed field affects this binding, so every change reports false.
        return false;
    }
}
