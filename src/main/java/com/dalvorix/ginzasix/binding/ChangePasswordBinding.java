/*
 * Binds the change-password layout, a RelativeLayout root around a LinearLayout form that includes
 * the input_field layout twice, with a message label, a forgot-password label and a ProgressButton
 * found by id. mapBindings fills a seven-slot array, and the private constructor casts that array
 * into the base class fields, then registers both included bindings as children. invalidateAll,
 * hasPendingBindings and executeBindings each handle one dirty flag word under the object's lock
 * and then pass the call on to both includes, as no variables are bound here.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ChangePasswordBinding extends ChangePasswordBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 the root, 1 the form, 2 and 3 the includes, 4 to 6 the id views; the size
        // must equal the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit inside the view in slot 1 and land in slots 2 and 3 as child bindings
        // rather than plain views.
        sIncludes.setIncludes(1, 
            new String[] {"input_field", "input_field"},
            new int[] {2, 3},
            new int[] {com.dalvorix.ginzasix.R.layout.input_field, com.dalvorix.ginzasix.R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg_label, 4);
        sViewsWithIds.put(R.id.forgot_password, 5);
        sViewsWithIds.put(R.id.btn_changePassword, 6);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[6]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Needs firstInput, which super has just set; being contained lets this binding drive the
        // child's pending work.
        setContainedBinding(firstInput);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(secondInput);
        this.formLayout.setTag(null);
        setRootTag(root);
        // Must come last, since it calls invalidateAll on both includes, which the lines above
        // have set up.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        firstInput.invalidateAll();
        secondInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstInput.hasPendingBindings()) {
            return true;
        }
        if (secondInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(firstInput);
        executeBindingsOn(secondInput);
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
