/*
 * Binds a layout whose root is a LinearLayout and that has no variables. The public constructor
 * maps the view tree into one slot, and the private one takes that slot as the root.
 * invalidateAll, executeBindings and hasPendingBindings share pendingFlags to track whether a
 * rebind is owed.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class BaseLayoutBindingImpl extends BaseLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    private static final SparseIntArray viewIds = null;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending before its first pass.
     * invalidateAll sets bit 1, and executeBindings clears it to 0.
     */
    private long pendingFlags = -1L;

    public BaseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includedViews, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    private BaseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 0
            );
        this.rootLayout = (LinearLayout) os[0];
        // Clears the tag mapBindings used to find the root, leaving the tag free for other use.
        this.rootLayout.setTag(null);
        setRootTag(view);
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
