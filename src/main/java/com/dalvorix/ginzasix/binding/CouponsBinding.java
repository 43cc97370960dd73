/*
 * Binds the coupons layout to CouponsBaseBinding's two fields. The public constructor has
 * mapBindings resolve the view tree into an array of views. The private constructor casts slots 0
 * and 1 into the base fields and marks the binding dirty. With no variables or observed fields, a
 * rebind only clears the dirty flag, so the class's whole job is view lookup.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class CouponsBinding extends CouponsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array; coupons_holder is put at slot 1, and the
     * constructor reads it back from bindings[1].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coupons_holder, 1);
    }

    public CouponsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 2 is one past the highest slot in sViewsWithIds, so index 1 fits and slot 0
        // remains for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CouponsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[1]
            );
        // The root is reached through the superclass field couponsRoot. Its tag is cleared before
        // setRootTag(root) and invalidateAll().
        this.couponsRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 means fully dirty until executeBindings() sets the flags to 0.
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
        // The flag is written before requestRebind() so that the rebind it schedules sees pending
        // work; the call itself sits outside the lock.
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
