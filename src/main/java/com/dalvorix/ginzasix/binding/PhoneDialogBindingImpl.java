/*
 * Binds the phone dialog layout to PhoneDialogBinding. mapBindings fills three slots (the root,
 * the close icon and the number), and the constructor passes the two id-mapped views up. A dirty
 * flag tracks whether a rebind is pending. With no variables or expressions, a rebind only clears
 * that flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of common_modal (the phone dialog). Slot 0 is the root; the close button and
 * the phone number are found by id.
 */
public class PhoneDialogBindingImpl extends PhoneDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_close, 1);
        sViewsWithIds.put(R.id.number_phone, 2);
    }

    public PhoneDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover indexes 0 to 2. The root in slot 0 is collected but not passed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhoneDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1] //dialog_close
                , (android.widget.TextView) bindings[2] //number_phone
        );
        // Drops the tag mapBindings read from the root and attaches this binding to the root view
        // in its place.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets a single bit under the instance lock, then schedules a pass. Until executeBindings
        // runs, hasPendingBindings returns true.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (0 is passed to the superclass), so this binding has no
        // field change to react to.
        return false;
    }

    /**
     * Only resets the flag; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
