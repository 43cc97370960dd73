/*
 * Maps the profile layout into thirteen slots and casts them into ProfileBinding's fields. It
 * declares no variables or observed fields. So invalidateAll sets one dirty bit, requestRebind
 * schedules a pass, and executeBindings only clears that bit.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileBindingImpl extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Every non-root view comes from these ids, in slots 1 to 12, and slot 0 is the root
        // RelativeLayout. For example, my_page_barcode maps to slot 11, which the constructor
        // casts to ImageView and passes as myPageBarcode.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.profile_edit, 2);
        sViewsWithIds.put(R.id.loading_barcode_layout, 3);
        sViewsWithIds.put(R.id.loading_barcode, 4);
        sViewsWithIds.put(R.id.loading_barcode_text, 5);
        sViewsWithIds.put(R.id.my_page_scrollview, 6);
        sViewsWithIds.put(R.id.my_page_tab_layout, 7);
        sViewsWithIds.put(R.id.my_page_viewpager, 8);
        sViewsWithIds.put(R.id.profile_header_image, 9);
        sViewsWithIds.put(R.id.my_page_barcode_layout, 10);
        sViewsWithIds.put(R.id.my_page_barcode, 11);
        sViewsWithIds.put(R.id.my_page_barcode_text, 12);
    }

    // views
    private final android.widget.RelativeLayout rootLayout;

    /**
     * -1 leaves the binding pending until invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;
    public ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 13 covers the highest slot, 12, plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows ProfileBinding's constructor, not slot order, so slot 6, the
        // scroll view, is passed seventh.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (com.dalvorix.ginzasix.ui.profile.WrapContentScrollView) bindings[6]
                , (com.google.android.material.tabs.TabLayout) bindings[7]
                , (com.dalvorix.ginzasix.ui.profile.WrapContentPager) bindings[8]
                , (android.widget.Button) bindings[2]
                , (com.dalvorix.ginzasix.ui.profile.ProfileHeaderImageView) bindings[9]
                , (android.widget.ProgressBar) bindings[1]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root layout is kept privately, and its tag is cleared once mapping has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, and every id is reported as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
