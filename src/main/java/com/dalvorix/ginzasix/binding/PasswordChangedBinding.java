/*
 * Binds the password-changed screen. mapBindings fills seven slots: slot 0 is the RelativeLayout
 * root and slots 1 to 6 hold the success and safe messages, an action image, two password texts
 * and the done button. The constructor passes six of them to BasePasswordChangedBinding in its
 * parameter order and keeps the root itself. No variables are bound, so the rebind cycle only sets
 * and clears a dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import com.dalvorix.ginzasix.R;

public class PasswordChangedBinding extends BasePasswordChangedBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.RelativeLayout rootLayout;

    static {
        includes = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.tv_msg_success, 1);
        viewIds.put(R.id.tv_msg_safe, 2);
        viewIds.put(R.id.imageField_action, 3);
        viewIds.put(R.id.password, 4);
        viewIds.put(R.id.password_action, 5);
        viewIds.put(R.id.btn_done, 6);
    }

    public PasswordChangedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private PasswordChangedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The done button from slot 6 goes first and the success message from slot 1 goes last,
        // matching the base constructor's order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after the root tags are set, to mark the binding pending and ask for a
        // rebind.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
