/*
 * Concrete binding for an events main screen: a RelativeLayout root, a LinearLayout bottom section
 * holding one included layout, and three id'd views. The private constructor casts slots 2 to 5 of
 * a six-slot array into TextPairBinding's arguments, keeps slots 0 and 1 privately, links the
 * include as a contained binding and invalidates. Dirty checks and executions run on this binding
 * first and then on contentBinding.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class EventsMainBinding extends TextPairBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout bottomSection;

    // maps included layouts and views with ids to their slots in the bindings array
    static {
        sIncludes.setIncludes(1, new String[]{"events_main_content"}, new int[]{2},
                new int[]{R.layout.events_main_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.event_location, 3);
        sViewsWithIds.put(R.id.event_detail_description, 4);
        sViewsWithIds.put(R.id.bottom_margin, 5);
    }

    public EventsMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EventsMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (R.id.event_detail_description) becomes subtitleView, slot 3
        // (R.id.event_location) becomes locationView and slot 2 becomes contentBinding. Slot 5
        // (R.id.bottom_margin) is passed as a plain View.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.dalvorix.ginzasix.binding.EventsRequestContentLayoutBinding) bindings[2]
            );
        // Linked before invalidateAll, so the include's rebind request is forwarded through this
        // binding.
        setContainedBinding(contentBinding);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomSection = (android.widget.LinearLayout) bindings[1];
        this.bottomSection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is bit 1, above the one local field slot given to super. executeBindings
                // resets it to 0.
                mDirtyFlags = 0x2L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when either this binding or the included one has work pending.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings. This binding sets nothing on its own views.
        ViewDataBinding.executeBindingsOn(contentBinding);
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
