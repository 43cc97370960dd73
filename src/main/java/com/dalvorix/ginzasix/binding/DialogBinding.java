/*
 * Concrete binding for a dialog layout with a LinearLayout root and four id'd views. The public
 * constructor walks the inflated tree with mapBindings into a five-slot array. The private one
 * casts the slots, hands four to TwoLineTextBinding, keeps slot 0 as its root and schedules a
 * first rebind through invalidateAll. Nothing is bound to variables or observed fields, so a
 * rebind only clears the dirty flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class DialogBinding extends TwoLineTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x1L, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    // maps views with ids to their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.dialog_btn_yes, 3);
        sViewsWithIds.put(R.id.dialog_btn_cancel, 4);
    }

    public DialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 agrees with onFieldChange ignoring every change. The four text views
        // go to the parent in slot order 4, 3, 2, 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read from this view before setRootTag stores this binding on
        // the root. If the two views are the same, the reverse order would wipe the binding
        // reference.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
