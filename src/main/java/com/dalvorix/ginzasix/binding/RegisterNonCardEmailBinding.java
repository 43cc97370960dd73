/*
 * Binds a registration form that includes the input_field layout twice inside a LinearLayout
 * container. mapBindings fills seven slots: the RelativeLayout root at 0, the container at 1, the
 * two included input field bindings at 2 and 3, and the instruction texts and register button at 4
 * to 6. Both child bindings are registered with this binding. invalidateAll, hasPendingBindings
 * and executeBindings cover this binding first and then firstInputField and secondInputField, in
 * that order.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class RegisterNonCardEmailBinding extends com.dalvorix.ginzasix.binding.AbstractDoneFormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.RelativeLayout rootLayout;

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Both includes share the container at slot 1; the first listed goes to slot 2 and the
        // second to slot 3.
        includes.setIncludes(1,
                new String[] {"input_field", "input_field"},
                new int[] {2, 3},
                new int[] {com.dalvorix.ginzasix.R.layout.input_field, com.dalvorix.ginzasix.R.layout.input_field});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.dalvorix.ginzasix.R.id.registerNonCardEmail_instruction_text, 4);
        viewIds.put(com.dalvorix.ginzasix.R.id.registerNonCardEmail_instruction, 5);
        viewIds.put(com.dalvorix.ginzasix.R.id.button_register, 6);
    }

    public RegisterNonCardEmailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private RegisterNonCardEmailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count here is 2. The first and second input bindings come from slots 2
        // and 3, while the register button from slot 6 leads the list.
        super(bindingComponent, root, 2
            , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[6]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.containerLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(firstInputField);
        setContainedBinding(secondInputField);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is used with two local fields, against 0x1 in bindings with none; any
                // non-zero value means pending.
                mDirtyFlags = 0x4L;
        }
        this.firstInputField.invalidateAll();
        this.secondInputField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each child is checked in turn, so the form reports pending if either one is still
        // pending.
        if (firstInputField.hasPendingBindings()) {
            return true;
        }
        if (secondInputField.hasPendingBindings()) {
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
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.firstInputField);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.secondInputField);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
