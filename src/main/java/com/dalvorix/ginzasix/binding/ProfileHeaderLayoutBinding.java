/*
 * Concrete binding for a profile header: a LinearLayout root that directly holds one included
 * details layout, plus one id'd image view. mapBindings fills a three-slot array. The private
 * constructor casts slots 1 and 2 into ProfileHeaderBinding's fields, keeps slot 0 as its root,
 * links the include and invalidates. Every dirty check and execution also covers headerDetails.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileHeaderLayoutBinding extends ProfileHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    // maps included layouts and views with ids to their slots in the bindings array
    static {
        // Index 0 places the include directly in the root view. Its binding lands in slot 1, which
        // leaves slot 2 for the image view.
        sIncludes.setIncludes(0, new String[]{"profile_header_details"}, new int[]{1},
                new int[]{R.layout.profile_header_details});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_header_image_view, 2);
    }

    public ProfileHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.dalvorix.ginzasix.binding.ProfileHeaderBinding2) bindings[1]
            , (com.dalvorix.ginzasix.ui.profile.ProfileHeaderImageView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Linked before invalidateAll, so the include's rebind request triggered there is routed
        // through this binding.
        setContainedBinding(headerDetails);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is bit 1, above the single local field slot passed to super.
                mDirtyFlags = 0x2L;
        }
        headerDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Sets nothing on this binding's own views. Only the include's pending work runs.
        ViewDataBinding.executeBindingsOn(headerDetails);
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
