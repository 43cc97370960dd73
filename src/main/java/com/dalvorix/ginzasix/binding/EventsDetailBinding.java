/*
 * Concrete binding for an events detail screen: a FrameLayout root, a LinearLayout section holding
 * one included layout, and ten id'd views. mapBindings fills a thirteen-slot array. The private
 * constructor casts slots 2 to 12 into the base's fields, keeps slots 0 and 1 privately, links the
 * include and invalidates. Invalidating, checking for pending work and executing all reach the
 * include after this binding's own flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class EventsDetailBinding extends EventsDetailBaseBinding  {

    /**
     * Sized to the thirteen binding slots. The single include entry says the view in slot 1 holds
     * one layout whose binding goes to slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout rootLayout2;
    private final android.widget.LinearLayout detailLayout;

    // maps included layouts and views with ids to their slots in the bindings array
    static {
        sIncludes.setIncludes(1, new String[]{"events_request_content"}, new int[]{2},
                new int[]{R.layout.events_request_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.incentiveImage, 4);
        sViewsWithIds.put(R.id.detail_layout, 5);
        sViewsWithIds.put(R.id.barcodeHolder, 6);
        sViewsWithIds.put(R.id.barcodeImage, 7);
        sViewsWithIds.put(R.id.barcode_text, 8);
        sViewsWithIds.put(R.id.profile_edit_toolbar, 9);
        sViewsWithIds.put(R.id.btn_close, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.blocking_view, 12);
    }

    public EventsDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EventsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes rootLayout, slot 7 image, slot 8 titleText and slot 12 divider. Slot 2,
        // the include's binding, is stored as toolbarBinding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (com.dalvorix.ginzasix.binding.ItemDateRangeBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ScrollView) bindings[3]
            );
        // Linked before invalidateAll below, so the include's rebind request raised there is
        // routed through this binding.
        setContainedBinding(toolbarBinding);
        this.rootLayout2 = (android.widget.FrameLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[1];
        this.detailLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is bit 1, just above the single local field slot (bit 0) passed to super.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are 0.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Sets nothing on this binding's own views. The only work is running the include's pending
        // bindings.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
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
