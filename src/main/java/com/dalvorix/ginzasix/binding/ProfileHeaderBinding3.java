/*
 * Binds a profile header: a RelativeLayout root at slot 0 with a background image at 1, a profile
 * photo at 2 and a CircleAnimationView at 3, passed to CircleAnimationBinding. It holds no
 * variables or observed fields. A dirty long under the instance lock is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings, which leaves the views untouched.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.CircleAnimationView;

public class ProfileHeaderBinding3 extends CircleAnimationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Initial -1 keeps the binding pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_header_background_image, 1);
        sViewsWithIds.put(R.id.profile_photo_image_view, 2);
        // circle_animation takes slot 3 but is the first argument passed to the superclass.
        sViewsWithIds.put(R.id.circle_animation, 3);
    }

    public ProfileHeaderBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root plus three id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; this layout has nothing to evaluate.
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
            // Value 1 sets bit 0, the only bit used with zero local fields.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ProfileHeaderBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows CircleAnimationBinding's parameters: slot 3, then 1, 0 and 2.
        super(bindingComponent, root, 0
                , (CircleAnimationView) bindings[3] //circle_animation
                , (ImageView) bindings[1] //profile_header_background_image
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[2] //profile_photo_image_view
        );
        // The root is itself slot 0, so its tag is cleared directly before being replaced by the
        // binding tag from setRootTag.
        root.setTag(null);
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
