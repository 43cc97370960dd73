/*
 * Builds InputFieldBinding from an inflated view tree. mapBindings walks the root into five slots,
 * the constructor casts each slot to its field and links the two included field bindings, and
 * invalidateAll schedules the first pass. The binding has no variables of its own, so each pass
 * only clears the dirty flags and then runs the two nested bindings.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class InputFieldBindingImpl extends InputFieldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the fields LinearLayout, holds two includes of input_field that land in slots 2
        // and 3. Slot 3 becomes secondField and slot 2 becomes firstField.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"input_field", "input_field"},
                new int[]{2, 3},
                new int[]{R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        // button_next is found by id and placed in slot 4, which is cast to the ProgressButton.
        sViewsWithIds.put(R.id.button_next, 4);
    }

    // views
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;
    public InputFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InputFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[4]
                , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[3]
                , (com.dalvorix.ginzasix.binding.InputFieldBaseBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                );
        // Linking each included binding to this one as its container lets it be driven together
        // with this binding.
        setContainedBinding(secondField);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(firstField);
        this.fieldsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(firstField);
        ViewDataBinding.executeBindingsOn(secondField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstField.hasPendingBindings()) {
            return true;
        }
        if (secondField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        firstField.invalidateAll();
        secondField.invalidateAll();
        requestRebind();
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
