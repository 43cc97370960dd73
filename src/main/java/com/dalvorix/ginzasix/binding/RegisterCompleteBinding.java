/*
 * Binds the registration-complete screen through ConfirmDialogBinding: a RelativeLayout root
 * around a form with an instruction, member ID and password labels and values, a password action,
 * an email text, a send-again link and two buttons. mapBindings fills a twelve-slot array, and the
 * private constructor casts slots 1 to 11 into the base constructor's parameters and keeps the
 * root from slot 0 in its own field. Only the dirty flag changes: invalidateAll sets it to 0x1 and
 * requests a rebind, and executeBindings resets it.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class RegisterCompleteBinding extends ConfirmDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.complete_form, 1);
        sViewsWithIds.put(R.id.registerNonCardComplete_instruction, 2);
        sViewsWithIds.put(R.id.memberId_label, 3);
        sViewsWithIds.put(R.id.memberId, 4);
        sViewsWithIds.put(R.id.password_label, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.password_action, 7);
        sViewsWithIds.put(R.id.button_shopCode, 8);
        sViewsWithIds.put(R.id.email, 9);
        sViewsWithIds.put(R.id.send_another_email, 10);
        sViewsWithIds.put(R.id.button_done, 11);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public RegisterCompleteBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0 and eleven id views at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RegisterCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: button_done from slot 11 first, then button_shopCode
        // from slot 8, then the form from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root is held here, not in the base class; its tag is cleared before setRootTag sets
        // the binding on it.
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
            mDirtyFlags = 0L;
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
