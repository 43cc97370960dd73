/*
 * Maps the onboarding layout into five slots and builds OnboardingBinding from them, with no
 * includes, variables or observed fields. Each pass only resets the dirty flag. The binding's work
 * ends once the views are cast, the layout's tag is cleared and the root is tagged.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class OnboardingBindingImpl extends OnboardingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 come from these ids, and slot 0 is the root, passed as the
        // CoordinatorLayout. The onboarding_layout id lands in slot 1, which the constructor casts
        // to FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_layout, 1);
        sViewsWithIds.put(R.id.onboarding_toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.amvMenu, 4);
    }

    /**
     * -1 marks everything pending until invalidateAll sets the single 0x1 bit and executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;
    public OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.ActionMenuView) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[3]
                );
        this.onboardingLayout.setTag(null);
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
        // No variable ids exist here, yet every id is answered true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
