/*
 * Binds the login layout onto LoadingButtonBinding. mapBindings fills seven slots, and the
 * constructor casts them into the parent's button, progress bar, root layout and three nested
 * ListItemViewBinding rows, then links those rows as contained bindings. It declares no variables,
 * so a pass clears its own dirty flags and then runs each nested row. The pending check and the
 * invalidation likewise cover this binding and all three rows.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class LoginBinding extends LoadingButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the LinearLayout, holds three list_item_view includes in slots 2, 3 and 4,
        // matching the three ListItemViewBinding arguments passed to the parent.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"list_item_view", "list_item_view", "list_item_view"},
                new int[]{2, 3, 4},
                new int[]{R.layout.list_item_view, R.layout.list_item_view,
                        R.layout.list_item_view});
        sViewsWithIds = new SparseIntArray();
        // The login button and progress bar are found by id and placed in slots 5 and 6; slot 0 is
        // the root RelativeLayout.
        sViewsWithIds.put(R.id.button_login, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }

    // views
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1;
    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[5]
                , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[2]
                , (android.widget.ProgressBar) bindings[6]
                , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[3]
                );
        // Slot 1 is kept privately as rootLayout, and its tag is cleared once mapping has read it.
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(firstItem);
        setContainedBinding(secondItem);
        this.root.setTag(null);
        setContainedBinding(thirdItem);
        // Tagging the root with this binding and then invalidating schedules the first pass with
        // every nested row marked dirty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(firstItem);
        ViewDataBinding.executeBindingsOn(thirdItem);
        ViewDataBinding.executeBindingsOn(secondItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock before the nested rows, so a
            // pending local change answers true without asking them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (thirdItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        firstItem.invalidateAll();
        thirdItem.invalidateAll();
        secondItem.invalidateAll();
        requestRebind();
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
