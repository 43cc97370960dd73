/*
 * Binds a notification screen with a progress bar, an empty-state text and a ListView, and has no
 * variables or observed fields. mapBindings fills four slots: the root RelativeLayout at 0, the
 * progress bar at 1, the empty text at 2 and the list at 3. The private constructor forwards these
 * to ListBinding, clears the root's tag and stores this binding on the root. Dirty state is one
 * long under the instance lock, set by invalidateAll, reported by hasPendingBindings and cleared
 * by executeBindings, which changes no views.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class NotificationListBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    /**
     * Starts at -1 so the binding is pending until its first execution.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        // notification_empty is slot 2 and notification_list slot 3; the constructor passes them
        // to ListBinding in the order empty, list, progress.
        sViewsWithIds.put(R.id.notification_empty, 2);
        sViewsWithIds.put(R.id.notification_list, 3);
    }

    public NotificationListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three id'd children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole execution step, because the layout has no
            // expressions.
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
            // Sets bit 0 only; there are no local fields (count 0) to occupy other bits.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private NotificationListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2] //notification_empty
                , (ListView) bindings[3] //notification_list
                , (ProgressBar) bindings[1] //progress_bar
        );
        // Slot 0 is the root RelativeLayout; its mapping tag is cleared before setRootTag records
        // this binding on the root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
