/*
 * Binds the home top section. A PercentRelativeLayout at slot 1 holds four included
 * home_view_small layouts in slots 2 to 5, next to a view pager in slot 6 and a page indicator in
 * slot 7. The four child ItemHeaderBindings are registered as contained bindings, so
 * invalidateAll, hasPendingBindings and executeBindings each fan out to all of them after handling
 * this binding's own dirty flag. No variables or observed fields are used, so the own flag only
 * records that an invalidate-all happened. Slot 0 is the root LinearLayout.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.rd.PageIndicatorView;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.utils.CustomDurationViewPager;

public class HomeTopBinding extends AbstractHomeTopBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout containerLayout;
    private final PercentRelativeLayout percentLayout;

    /**
     * All bits set at start, so the binding is pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // The array of 8 covers every slot mapBindings can fill: root, percent layout, four
        // includes and two id'd views.
        sIncludes = new IncludedLayouts(8);
        // Registers the four includes as children of the view at slot 1, placing their bindings in
        // slots 2, 3, 4 and 5 in the same order as the layout names.
        sIncludes.setIncludes(1, new String[]{
                        "home_view_small",
                        "home_view_small",
                        "home_view_small",
                        "home_view_small"},
                new int[]{2, 3, 4, 5},
                new int[]{
                        R.layout.home_view_small,
                        R.layout.home_view_small,
                        R.layout.home_view_small,
                        R.layout.home_view_small});
        sViewsWithIds = new SparseIntArray();
        // The view pager and indicator take the slots after the four includes, at 6 and 7.
        sViewsWithIds.put(R.id.top_viewpager, 6);
        sViewsWithIds.put(R.id.top_page_indicator, 7);
    }

    public HomeTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 must match the highest slot plus one; a smaller count would leave top_page_indicator
        // (slot 7) out of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the children run, so a rebind requested while they
            // execute marks this binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }

        // Each child executes its own bindings; executeBindingsOn skips children that have nothing
        // pending.
        ViewDataBinding.executeBindingsOn(thirdHomeView);
        ViewDataBinding.executeBindingsOn(fourthHomeView);
        ViewDataBinding.executeBindingsOn(firstHomeView);
        ViewDataBinding.executeBindingsOn(secondHomeView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Any child with pending work makes the whole section pending, even when this binding's
        // own flag is 0.
        if (thirdHomeView.hasPendingBindings()) {
            return true;
        }
        if (fourthHomeView.hasPendingBindings()) {
            return true;
        }
        if (firstHomeView.hasPendingBindings()) {
            return true;
        }
        if (secondHomeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 1 << 4, the bit just above the four local-field bits implied by the count of 4
            // passed to the superclass, so it cannot clash with a field-change bit.
            mDirtyFlags = 16;
        }

        // Each child is invalidated before requestRebind, so the rebind that follows finds every
        // child dirty and re-executes it.
        thirdHomeView.invalidateAll();
        fourthHomeView.invalidateAll();
        firstHomeView.invalidateAll();
        secondHomeView.invalidateAll();
        requestRebind();
    }

    private HomeTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Through AbstractHomeTopBinding's parameter order, firstHomeView is slot 4,
        // secondHomeView slot 5, thirdHomeView slot 2 and fourthHomeView slot 3, so field order
        // differs from layout order.
        super(bindingComponent, root, 4
                , (ItemHeaderBinding) bindings[4] //firstHomeView
                , (ItemHeaderBinding) bindings[5] //secondHomeView
                , (ItemHeaderBinding) bindings[2] //thirdHomeView
                , (ItemHeaderBinding) bindings[3] //fourthHomeView
                , (PageIndicatorView) bindings[7] //top_page_indicator
                , (CustomDurationViewPager) bindings[6] //top_viewpager
        );

        // Registers each child with this parent so a child's rebind request goes through this
        // binding; this has to run after super has stored the fields.
        this.setContainedBinding(firstHomeView);
        this.setContainedBinding(secondHomeView);
        this.setContainedBinding(thirdHomeView);
        this.setContainedBinding(fourthHomeView);

        // Slot 0 is the root LinearLayout; both layouts have their mapping tags cleared before
        // setRootTag tags the root with this binding.
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.percentLayout = (PercentRelativeLayout) bindings[1];
        this.percentLayout.setTag(null);
        setRootTag(root);
        // Runs last, after all children are registered, so the first rebind covers the whole tree.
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
