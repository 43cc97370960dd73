/*
 * Binds the events and tickets layout to ViewPagerBinding. mapBindings collects the root, title,
 * container and pager into four slots, and the constructor passes the three id-mapped views up,
 * with the pager cast to CustomDurationViewPager. The only state kept is a dirty flag marking a
 * pending rebind: invalidateAll sets it and executeBindings clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of fragment_events_tickets: a title over the events/tickets pager in its
 * container.
 */
public class ViewPagerBindingImpl extends ViewPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids fill slots 1 to 3; slot 0 is the root and has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.events_tickets_title, 1);
        sViewsWithIds.put(R.id.events_tickets_container, 2);
        sViewsWithIds.put(R.id.events_tickets_viewpager, 3);
    }

    public ViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots cover indexes 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pager cast needs the layout to declare CustomDurationViewPager at
        // events_tickets_viewpager; any other view class there fails this cast.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1] //events_tickets_title
                , (android.widget.RelativeLayout) bindings[2] //events_tickets_container
                , (com.dalvorix.ginzasix.utils.CustomDurationViewPager) bindings[3] //events_tickets_viewpager
        );
        // Swaps the tag mapBindings read from the root for this binding, so the binding can be
        // looked up from the root view.
        root.setTag(null);
        setRootTag(root);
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
        // Checked under the same lock that invalidateAll and executeBindings use, so a flag set on
        // one thread is seen on another.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
