/*
 * Binds a profile edit screen: the CoordinatorLayout root at slot 0 contains a FrameLayout at 1, a
 * Toolbar at 2, a close ImageButton at 3 and a title text at 4. The private constructor passes
 * these to MainBinding, clears the coordinator layout's tag and tags the root with this binding.
 * As there are no variables or observed fields, the only state is a dirty long guarded by the
 * instance lock, which invalidateAll sets to 1 and executeBindings resets to 0.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileEditBinding2 extends MainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits set at construction, so hasPendingBindings returns true until the first execution.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_layout, 1);
        // The Toolbar is android.widget.Toolbar, not an AndroidX toolbar, so MainBinding's
        // parameter must take that type.
        sViewsWithIds.put(R.id.profile_edit_toolbar, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
    }

    public ProfileEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root coordinator at 0 and four id'd views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all that is needed, since no view values are bound here.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is bit 0, the one flag bit this binding uses with a local field count of 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ProfileEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in MainBinding's parameter order: close button (slot 3), root (0), toolbar
        // (2), frame (1), title (4).
        super(bindingComponent, root, 0
                , (ImageButton) bindings[3] //btn_close
                , (CoordinatorLayout) bindings[0]
                , (Toolbar) bindings[2] //profile_edit_toolbar
                , (FrameLayout) bindings[1] //profile_layout
                , (TextView) bindings[4] //toolbar_title
        );
        // coordinatorLayout is a superclass field; its mapping tag is cleared before setRootTag
        // stores this binding on the root.
        coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
