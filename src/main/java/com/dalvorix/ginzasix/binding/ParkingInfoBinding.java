/*
 * Binds the parking info layout onto ItemBinding's fields. The public constructor has mapBindings
 * fill a four-slot array. The private constructor passes the description, icon and title from
 * slots 3, 1 and 2 to the superclass and keeps slot 0's RelativeLayout itself. It then clears that
 * layout's tag, sets the root tag and calls invalidateAll(). executeBindings() only resets the
 * dirty flag, as no variables or observed fields exist.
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

public class ParkingInfoBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Icon, title and description take slots 1, 2 and 3, so the array needs four entries counting
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.parking_info_icon, 1);
        sViewsWithIds.put(R.id.parking_info_title, 2);
        sViewsWithIds.put(R.id.parking_info_description, 3);
    }
    private final RelativeLayout rootLayout;

    public ParkingInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ParkingInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the description first, so bindings[3] leads and the icon from
        // bindings[1] follows.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is kept here because it is not passed to the superclass. Its tag is cleared
        // before setRootTag(root) and invalidateAll() run.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1 so hasPendingBindings() is true until executeBindings() resets it to 0.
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
        // Nothing is observed, so field changes never lead to a rebind from here.
        return false;
    }
}
