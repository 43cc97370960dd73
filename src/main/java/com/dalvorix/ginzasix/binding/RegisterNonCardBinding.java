/*
 * Concrete binding for a registration form that matches RegisterFormBinding slot for slot, except
 * in the order of its two input_field includes. The private constructor passes slot 3 before slot
 * 2 to ConfirmFormBaseBinding. invalidateAll, hasPendingBindings and executeBindings visit
 * secondInput before firstInput. Construction links both includes, clears tags, stores this
 * binding on the root and schedules a rebind.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class RegisterNonCardBinding extends ConfirmFormBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;

    // maps included layouts and views with ids to their slots in the bindings array
    static {
        sIncludes.setIncludes(1, new String[]{"input_field", "input_field"}, new int[]{2, 3},
                new int[]{R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registerNonCard_instruction, 4);
        sViewsWithIds.put(R.id.button_next, 5);
    }

    public RegisterNonCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegisterNonCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the second input_field copy, takes the parameter that slot 2 takes in
        // RegisterFormBinding, so the two includes land in swapped fields.
        super(bindingComponent, root, 2
            , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[5]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[3]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(firstInput);
        setContainedBinding(secondInput);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // formLayout is inherited and holds slot 1; its layout tag is cleared as the root's is.
        this.formLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is bit 2, above the two local field slots passed to super.
                mDirtyFlags = 0x4L;
        }
        secondInput.invalidateAll();
        firstInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this binding or either include reports pending work.
        if (secondInput.hasPendingBindings()) {
            return true;
        }
        if (firstInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Executes secondInput first, the same order invalidateAll and hasPendingBindings use.
        ViewDataBinding.executeBindingsOn(secondInput);
        ViewDataBinding.executeBindingsOn(firstInput);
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
