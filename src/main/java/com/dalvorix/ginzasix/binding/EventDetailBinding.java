/*
 * Binds the event detail layout, which contains an included events_request_content layout.
 * mapBindings fills an 18-slot array: slot 0 is the root LinearLayout, slot 1 the container that
 * holds the include, slot 2 the included binding, and slots 3 to 17 the ids in viewIds. The
 * constructor passes these to the superclass in its parameter order and registers the included
 * binding as a child. invalidateAll, hasPendingBindings and executeBindings each act on this
 * binding first and then on the child, so the included layout is marked, checked and executed
 * along with this one.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class EventDetailBinding extends com.dalvorix.ginzasix.binding.AbstractProfileBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.LinearLayout rootContainer;
    private final android.widget.LinearLayout detailContainer;

    static {
        // The size matches the 18 slots passed to mapBindings; setIncludes(1, ...) places the
        // include inside the view in slot 1 and sends its binding to slot 2.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        includes.setIncludes(1,
                new String[] {"events_request_content"},
                new int[] {2},
                new int[] {com.dalvorix.ginzasix.R.layout.events_request_content});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.dalvorix.ginzasix.R.id.top_area, 3);
        viewIds.put(com.dalvorix.ginzasix.R.id.cardView_background_image, 4);
        viewIds.put(com.dalvorix.ginzasix.R.id.coupon_new_tag, 5);
        viewIds.put(com.dalvorix.ginzasix.R.id.eventType, 6);
        viewIds.put(com.dalvorix.ginzasix.R.id.titleTextView, 7);
        viewIds.put(com.dalvorix.ginzasix.R.id.dateHolder, 8);
        viewIds.put(com.dalvorix.ginzasix.R.id.eventDurationLabel, 9);
        viewIds.put(com.dalvorix.ginzasix.R.id.eventDuration, 10);
        viewIds.put(com.dalvorix.ginzasix.R.id.linkSeeDetails, 11);
        viewIds.put(com.dalvorix.ginzasix.R.id.requestWithinLabel, 12);
        viewIds.put(com.dalvorix.ginzasix.R.id.requestDuration, 13);
        viewIds.put(com.dalvorix.ginzasix.R.id.text_from, 14);
        viewIds.put(com.dalvorix.ginzasix.R.id.text_to, 15);
        viewIds.put(com.dalvorix.ginzasix.R.id.requestStartDate, 16);
        viewIds.put(com.dalvorix.ginzasix.R.id.requestEndDate, 17);
    }

    public EventDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }
    private EventDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Arguments follow the superclass's parameter order, not
        // slot order: slot 4, the background image, comes first, and slot 2, the included binding,
        // is seventh.
        super(bindingComponent, root, 1
            , (com.dalvorix.ginzasix.ui.customView.ImageScaleView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[6]
            , (com.dalvorix.ginzasix.binding.ItemDateRangeBinding) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.detailContainer = (android.widget.LinearLayout) bindings[1];
        this.detailContainer.setTag(null);

        // Registers includedBinding, a field inherited from the superclass, as a child of this
        // binding.
        setContainedBinding(includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x2 is used here, while bindings with no local fields use 0x1;
                // either way, any non-zero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included layout has bindings
        // waiting.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child is executed after this binding's flags are cleared, so its views are bound in
        // the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includedBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
