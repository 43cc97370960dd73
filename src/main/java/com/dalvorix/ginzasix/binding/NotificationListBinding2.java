/*
 * Binds the notification list screen: a CoordinatorLayout root that includes the toolbar layout
 * and holds two FrameLayouts. mapBindings fills four slots, with the root at 0, the toolbar's
 * binding at 1, and the container and list layout at 2 and 3; the constructor gives them all to
 * the superclass. The included toolbar binding, reached as contentBinding, is invalidated, checked
 * and executed along with this one.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class NotificationListBinding2 extends com.dalvorix.ginzasix.binding.AbstractCoordinatorBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // setIncludes(0, ...) places the toolbar include directly in the root from slot 0 and
        // sends its binding to slot 1, where the constructor casts it to BaseToolbarBinding.
        includes.setIncludes(0,
                new String[] {"toolbar"},
                new int[] {1},
                new int[] {com.dalvorix.ginzasix.R.layout.toolbar});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.dalvorix.ginzasix.R.id.notification_list_container, 2);
        viewIds.put(com.dalvorix.ginzasix.R.id.notification_list_layout, 3);
    }

    public NotificationListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private NotificationListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.dalvorix.ginzasix.binding.BaseToolbarBinding) bindings[1]
            );
        this.coordinatorLayout.setTag(null);
        // Registers the inherited contentBinding as a contained child of this binding.
        setContainedBinding(contentBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the toolbar's pending bindings in the same pass as this one.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.contentBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
