/*
 * Concrete binding for a layout whose root LinearLayout holds two text views and no binding
 * expressions. The public constructor maps the inflated view tree into a three-slot array, and the
 * private one passes those slots to ItemDateRangeBinding. The dirty-flag methods only track
 * whether a rebind is pending, because executeBindings writes nothing to the views.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ButtonTextBinding extends ItemDateRangeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its binding-array slot. Slot 0 is the root layout and has no entry
     * here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnMainText, 1);
        sViewsWithIds.put(R.id.btnSubText, 2);
    }
    // pending rebind flags; all bits set until the first pass
    private long mDirtyFlags = -1L;

    public ButtonTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the array size: the root plus the two id-mapped text views in slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ButtonTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rangeLayout is set by the superclass from bindings[0], so it is already non-null here.
        this.rangeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single bit this binding uses, since it has a local field count of 0.
                // executeBindings resets it to 0, which makes hasPendingBindings return false.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Every variable id is reported as set, and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
