/*
 * Concrete binding for a small view layout. The public constructor maps the view tree into four
 * slots. The private one passes the ImageButton and two TextViews to ItemHeaderBinding and keeps
 * slot 0 as the root RelativeLayout. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags only to track whether a rebind is pending.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class HomeViewSmallBinding extends ItemHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 come from view ids. Slot 0 is the root RelativeLayout, so mapBindings is called
     * with a count of 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_view_small_image, 1);
        sViewsWithIds.put(R.id.home_view_small_text, 2);
        sViewsWithIds.put(R.id.home_view_subtitle, 3);
    }
    // views
    private final android.widget.RelativeLayout homeViewRoot;
    // pending rebind flags; all bits set until the first pass
    private long mDirtyFlags = -1L;

    public HomeViewSmallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeViewSmallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.homeViewRoot = (android.widget.RelativeLayout) bindings[0];
        this.homeViewRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock matches the ones in hasPendingBindings and executeBindings. A plain long write
        // is not guaranteed atomic in Java, so the lock keeps readers from seeing half of it. The
        // value 0x1, not -1, marks the one bit this binding uses, and requestRebind schedules the
        // pass that clears it.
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
            mDirtyFlags = 0;
        }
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
