/*
 * Binds a floors layout that embeds twelve floor layouts inside a LinearLayout, alongside a close
 * image, a title, north and south lift images with their labels, and a scroll view. The
 * constructor maps the tree into 21 slots, passes them to ProfileLayoutBinding, registers each
 * embedded binding as contained, clears view tags and queues a first bind. invalidateAll,
 * hasPendingBindings and executeBindings act on this binding's own dirty word and then fan out to
 * all twelve embedded bindings.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class LiftFloorsBindingImpl extends ProfileLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 21 matches the slot count passed to mapBindings; slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // All twelve includes sit inside the view at slot 1 and fill slots 2 to 13 in the listed
        // order, so item_floor_rooftop is slot 2 and item_floor_b4 is slot 13. item_floor_5th
        // appears three times, giving three separate bindings at slots 5, 6 and 7.
        sIncludes.setIncludes(
            1, new String[] {"item_floor_rooftop", "item_floor_thirteenth", "item_floor_sixth", "item_floor_5th", "item_floor_5th", "item_floor_5th", "item_floor_2nd", "item_floor_1st", "item_floor_b1", "item_floor_b2", "item_floor_b3", "item_floor_b4"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13},
            new int[] {R.layout.item_floor_rooftop, R.layout.item_floor_thirteenth, R.layout.item_floor_sixth, R.layout.item_floor_5th, R.layout.item_floor_5th, R.layout.item_floor_5th, R.layout.item_floor_2nd, R.layout.item_floor_1st, R.layout.item_floor_b1, R.layout.item_floor_b2, R.layout.item_floor_b3, R.layout.item_floor_b4});
        // The remaining views with ids take slots 14 to 20, after the included layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_close, 14);
        sViewsWithIds.put(R.id.label_title, 15);
        sViewsWithIds.put(R.id.text_north, 16);
        sViewsWithIds.put(R.id.img_lifts_north, 17);
        sViewsWithIds.put(R.id.text_south, 18);
        sViewsWithIds.put(R.id.img_lifts_south, 19);
        sViewsWithIds.put(R.id.my_page_scrollview, 20);
    }
    // views
    @NonNull
    private final LinearLayout mFloorsLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public LiftFloorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LiftFloorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the local-field count. Slots are passed in the base class's parameter order,
        // so bindings[10], the item_floor_b1 include, is the second argument and is cast to
        // FloorBaseBinding. Each include's binding class must match the layout at its slot, or the
        // cast fails during construction.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[14]
            , (com.dalvorix.ginzasix.binding.FloorBaseBinding) bindings[10]
            , (com.dalvorix.ginzasix.binding.LocationBinding) bindings[11]
            , (com.dalvorix.ginzasix.binding.CurrentLocationBinding) bindings[12]
            , (com.dalvorix.ginzasix.binding.AbstractFloorHeaderBinding) bindings[13]
            , (com.dalvorix.ginzasix.binding.FloorItemBaseBinding2) bindings[5]
            , (com.dalvorix.ginzasix.binding.FloorItemBaseBinding2) bindings[6]
            , (com.dalvorix.ginzasix.binding.HeaderBinding) bindings[9]
            , (com.dalvorix.ginzasix.binding.BaseRelativeBinding) bindings[2]
            , (com.dalvorix.ginzasix.binding.FloorMapBindingBase) bindings[4]
            , (com.dalvorix.ginzasix.binding.FloorItemLayoutBinding) bindings[3]
            , (com.dalvorix.ginzasix.binding.FloorItemBaseBinding2) bindings[7]
            , (com.dalvorix.ginzasix.binding.FloorItemBaseBinding) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (com.dalvorix.ginzasix.ui.profile.WrapContentScrollView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Registering each nested binding as contained ties its rebind requests to this binding,
        // so it is run through executeBindingsOn below rather than on its own.
        setContainedBinding(this.floorItemLeftBinding);
        setContainedBinding(this.floorItemRightBinding);
        setContainedBinding(this.floorItemBottomBinding);
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.floorHeaderBinding);
        setContainedBinding(this.baseRelativeBinding);
        setContainedBinding(this.floorItemBinding);
        setContainedBinding(this.floorBaseBinding);
        setContainedBinding(this.currentLocationBinding);
        setContainedBinding(this.locationBinding);
        setContainedBinding(this.floorMapBinding);
        setContainedBinding(this.floorItemLayoutBinding);
        // Slot 1 is the LinearLayout that holds the twelve includes; it is kept here and its tag
        // is cleared like the other bound views.
        this.mFloorsLayout = (android.widget.LinearLayout) bindings[1];
        this.mFloorsLayout.setTag(null);
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is 1 << 12, the bit just above the twelve local-field slots; the children
                // are invalidated after the lock is released.
                mDirtyFlags = 0x1000L;
        }
        floorBaseBinding.invalidateAll();
        locationBinding.invalidateAll();
        currentLocationBinding.invalidateAll();
        floorHeaderBinding.invalidateAll();
        baseRelativeBinding.invalidateAll();
        floorMapBinding.invalidateAll();
        floorItemLayoutBinding.invalidateAll();
        floorItemBinding.invalidateAll();
        floorItemLeftBinding.invalidateAll();
        floorItemRightBinding.invalidateAll();
        floorItemBottomBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in the same order as invalidateAll and stops at the first one with
        // work pending.
        if (floorBaseBinding.hasPendingBindings()) {
            return true;
        }
        if (locationBinding.hasPendingBindings()) {
            return true;
        }
        if (currentLocationBinding.hasPendingBindings()) {
            return true;
        }
        if (floorHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (baseRelativeBinding.hasPendingBindings()) {
            return true;
        }
        if (floorMapBinding.hasPendingBindings()) {
            return true;
        }
        if (floorItemLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (floorItemBinding.hasPendingBindings()) {
            return true;
        }
        if (floorItemLeftBinding.hasPendingBindings()) {
            return true;
        }
        if (floorItemRightBinding.hasPendingBindings()) {
            return true;
        }
        if (floorItemBottomBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so an invalidation that arrives during
            // these calls sets a fresh bit and is picked up by a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(floorBaseBinding);
        executeBindingsOn(locationBinding);
        executeBindingsOn(currentLocationBinding);
        executeBindingsOn(floorHeaderBinding);
        executeBindingsOn(baseRelativeBinding);
        executeBindingsOn(floorMapBinding);
        executeBindingsOn(floorItemLayoutBinding);
        executeBindingsOn(floorItemBinding);
        executeBindingsOn(floorItemLeftBinding);
        executeBindingsOn(floorItemRightBinding);
        executeBindingsOn(floorItemBottomBinding);
        executeBindingsOn(headerBinding);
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
