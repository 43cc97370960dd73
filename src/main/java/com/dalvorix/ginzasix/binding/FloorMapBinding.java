/*
 * Binds the floor map layout onto HeaderBinding's fields. The public constructor has mapBindings
 * fill a fifteen-slot array from the root view. The private constructor passes three text views, a
 * relative layout and eleven image views to the superclass in that class's argument order. It then
 * clears headerLayout's tag, sets the root tag and calls invalidateAll(), which sets the dirty
 * flag to 1 and requests a rebind. executeBindings() only zeroes that flag, since the layout has
 * no variables.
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

public class FloorMapBinding extends HeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Fourteen ids fill slots 1 to 14: ic_1 to ic_3 take 3 to 5, floor_sub_name takes 6, ic_4 to
     * ic_10 take 7 to 13, and img_currentLocation takes 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.floor_number, 1);
        sViewsWithIds.put(R.id.floor_name, 2);
        sViewsWithIds.put(R.id.ic_1, 3);
        sViewsWithIds.put(R.id.ic_2, 4);
        sViewsWithIds.put(R.id.ic_3, 5);
        sViewsWithIds.put(R.id.floor_sub_name, 6);
        sViewsWithIds.put(R.id.ic_4, 7);
        sViewsWithIds.put(R.id.ic_5, 8);
        sViewsWithIds.put(R.id.ic_6, 9);
        sViewsWithIds.put(R.id.ic_7, 10);
        sViewsWithIds.put(R.id.ic_8, 11);
        sViewsWithIds.put(R.id.ic_9, 12);
        sViewsWithIds.put(R.id.ic_10, 13);
        sViewsWithIds.put(R.id.img_currentLocation, 14);
    }

    public FloorMapBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FloorMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts do not follow slot order: bindings[13], ic_10, is the second image passed,
        // right after ic_1, so adding an id means checking both this list and the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            );
        // The root's tag is cleared before setRootTag(root) and invalidateAll() run, so the rest of
        // setup never sees a stale tag on it.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * It starts at -1 so every bit is set and hasPendingBindings() reports pending work from
     * construction until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets under the same lock that hasPendingBindings() reads through.
            mDirtyFlags = 0L;
        }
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
