/*
 * Binds the onboarding screen. mapBindings fills six slots, and the constructor passes the close
 * button, content FrameLayout, toolbar, PageIndicatorView and title to BaseOnboardingBinding,
 * keeping the root RelativeLayout. dirtyFlags, under this object's lock, marks a pending rebind
 * from invalidateAll until executeBindings.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.rd.PageIndicatorView;
import com.dalvorix.ginzasix.R;

public class OnboardingBinding2 extends BaseOnboardingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 5, and slot 0 stays the root. For example,
        // R.id.register_page_indicator maps to 4, so bindings[4] is cast to PageIndicatorView.
        sViewsWithIds.put(R.id.onboarding_toolbar, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.register_page_indicator, 4);
        sViewsWithIds.put(R.id.onboarding_layout, 5);
    }
    /**
     * Starts fully set, so the binding counts as pending until construction calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public OnboardingBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnboardingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass constructor: close button (2), content frame (5),
        // toolbar (1), page indicator (4), title (3).
        super(bindingComponent, root, 0
                , (ImageButton) bindings[2]
                , (FrameLayout) bindings[5]
                , (Toolbar) bindings[1]
                , (PageIndicatorView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag used for mapping, then stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No bound expressions exist, so this only resets the dirty state.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so the result is always false.
        return false;
    }
}
