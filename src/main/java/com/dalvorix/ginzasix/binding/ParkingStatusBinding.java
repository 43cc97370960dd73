/*
 * Binds the parking-status screen, which includes a toolbar and three parking_info_row layouts.
 * mapBindings fills eleven slots: the CoordinatorLayout root at 0, the row container LinearLayout
 * at 1, four include bindings at 2 to 5, and five id-mapped views at 6 to 10. The constructor
 * registers all four includes as contained bindings. invalidateAll, executeBindings and
 * hasPendingBindings then apply to this binding's dirtyFlags and to each include, in layout order:
 * toolbar, then the rows in slots 3, 4 and 5.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalvorix.ginzasix.R;

public class ParkingStatusBinding extends ParkingStatusBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has eleven entries. Slot 0, the root, hosts the toolbar include at
        // slot 2, and slot 1, the row container, hosts three parking_info_row includes at slots 3,
        // 4 and 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
        sIncludes.setIncludes(1, new String[] {"parking_info_row", "parking_info_row", "parking_info_row"}, new int[] {3, 4, 5}, new int[] {R.layout.parking_info_row, R.layout.parking_info_row, R.layout.parking_info_row});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 10 are the plain views reached by id: the top frame, status icon,
        // description, last-updated label and update label.
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.parking_status_icon, 7);
        sViewsWithIds.put(R.id.parking_status_description, 8);
        sViewsWithIds.put(R.id.label_last_updated, 9);
        sViewsWithIds.put(R.id.label_update, 10);
    }
    /**
     * All bits start set, so the binding is pending until invalidateAll replaces them with 0x10.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final LinearLayout linearLayout;

    public ParkingStatusBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: two layouts, four includes and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ParkingStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 4, matching the four includes. The first row in the layout
        // (slot 3) is passed second, so it becomes parkingInfoRowTwo, while slot 4 becomes
        // parkingInfoRowOne and slot 5 becomes parkingInfoRowThree.
        super(bindingComponent, root, 4
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (ItemBinding) bindings[4]
                , (ItemBinding) bindings[3]
                , (ItemBinding) bindings[5]
                , (TextView) bindings[8]
                , (ImageView) bindings[7]
                , (BaseToolbarBinding) bindings[2]
                , (FrameLayout) bindings[6]

        );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Both the root and the row container had tags that mapBindings read, so each is cleared
        // here.
        this.coordinatorLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);

        // Links each include to this binding as its container before the first rebind.
        setContainedBinding(this.parkingInfoRowOne);
        setContainedBinding(this.parkingInfoRowTwo);
        setContainedBinding(this.parkingInfoRowThree);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // After its own flags are cleared, the includes are executed in layout order: toolbar
        // (slot 2), parkingInfoRowTwo (slot 3), parkingInfoRowOne (slot 4), parkingInfoRowThree
        // (slot 5).
        executeBindingsOn(toolbar);
        executeBindingsOn(parkingInfoRowTwo);
        executeBindingsOn(parkingInfoRowOne);
        executeBindingsOn(parkingInfoRowThree);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The checks stop at the first pending include, in the same order as executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (parkingInfoRowTwo.hasPendingBindings()) {
            return true;
        }
        if (parkingInfoRowOne.hasPendingBindings()) {
            return true;
        }
        if (parkingInfoRowThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is 16, or 1 shifted left 4: the bit just above the four positions 0x1 to 0x8
            // that line up with the four local fields. Here only its being nonzero is read.
            dirtyFlags = 0x10L;
        }
        // Each include is invalidated too, so the single rebind requested below refreshes the
        // whole screen.
        toolbar.invalidateAll();
        parkingInfoRowTwo.invalidateAll();
        parkingInfoRowOne.invalidateAll();
        parkingInfoRowThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes from observed fields are ignored, so nothing becomes dirty through this path.
        return false;
    }
}
