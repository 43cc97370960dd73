/*
 * Concrete binding for a registration form: a RelativeLayout root, a LinearLayout form holding two
 * copies of the input_field layout, an instruction text and a next button. mapBindings fills a
 * six-slot array. The private constructor casts slots 1 to 5 into ConfirmFormBaseBinding's
 * arguments, links both includes, clears tags, stores this binding on the root and invalidates.
 * Each dirty check and execution covers this binding, then firstInput, then secondInput.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class RegisterFormBinding extends ConfirmFormBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;

    // maps included layouts and views with ids to their slots in the bindings array
    static {
        // The same layout is included twice inside the view at slot 1. The first copy's binding
        // goes to slot 2 and the second's to slot 3.
        sIncludes.setIncludes(1, new String[]{"input_field", "input_field"}, new int[]{2, 3},
                new int[]{R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registerNonCard_instruction, 4);
        sViewsWithIds.put(R.id.button_next, 5);
    }

    public RegisterFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegisterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 3, so the base's parameter order decides which field each
        // copy fills. Slot 5 (R.id.button_next) is cast to ProgressButton, and slot 4 is the
        // instruction text.
        super(bindingComponent, root, 2
            , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[5]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[2]
            , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(firstInput);
        setContainedBinding(secondInput);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // formLayout is inherited and holds slot 1; its layout tag is cleared just like the
        // root's.
        this.formLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is bit 2, just above the two local field slots (bits 0 and 1) given to
                // super.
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
            mDirtyFlags = 0;
        }
        // Runs both includes in the same order that invalidateAll and hasPendingBindings visit
        // them.
        ViewDataBinding.executeBindingsOn(firstInput);
        ViewDataBinding.executeBindingsOn(secondInput);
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
