/*
 * Binds the biography step's layout to RadioGroupBinding, together with a nested input-field
 * binding. mapBindings builds an eight-slot array: slot 1 is the container, slot 2 is the binding
 * inflated for the included input_field layout, and slots 3 to 7 are the id-mapped views. The
 * constructor attaches the nested binding as contained. Every invalidate, pending check and rebind
 * on this binding is passed on to it, so the two stay in step.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of fragment_register_non_card_member_biography: three gender options, the
 * date-of-birth input field (included in the slot 1 container), an instruction and the next
 * button.
 */
public class RegisterBiographyBindingImpl extends RadioGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Eight entries, matching the slot count given to mapBindings. Inside the view at slot 1,
        // the include tagged input_field is inflated from R.layout.input_field, and its binding,
        // not its view, goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[]{"input_field"},
                new int[]{2},
                new int[]{R.layout.input_field});
        // Covers slots 3 to 7. Slots 0 to 2 are the root, the container and the include, and none
        // of them is found through this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registerNonCardBiography_instruction, 3);
        sViewsWithIds.put(R.id.biography_female, 4);
        sViewsWithIds.put(R.id.biography_male, 5);
        sViewsWithIds.put(R.id.biography_other, 6);
        sViewsWithIds.put(R.id.button_next, 7);
    }

    public RegisterBiographyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RegisterBiographyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container in slot 1 has no id entry and is passed as a LinearLayout. Slot 2 is cast
        // to InputFieldBaseBinding because the include entry stores a binding there.
        super(bindingComponent, root, 1
                , (android.widget.RadioButton) bindings[4] //biography_female
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RadioButton) bindings[5] //biography_male
                , (android.widget.RadioButton) bindings[6] //biography_other
                , (android.widget.Button) bindings[7] //button_next
                , (InputFieldBaseBinding) bindings[2]
                , (android.widget.TextView) bindings[3] //registerNonCardBiography_instruction
        );
        // Must come after super, which assigns inputField. Registering it as contained lets this
        // binding drive the included binding's rebinds.
        setContainedBinding(this.inputField);
        // The root and the slot 1 container both carried tags that mapBindings used to find them,
        // and both are cleared here.
        root.setTag(null);
        ((View) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks this binding pending; nothing here tests single bits.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so a full refresh also reaches its views.
        inputField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if either this binding or the included one has work left. The include is
        // checked outside the lock.
        if (inputField.hasPendingBindings()) {
            return true;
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
        return false;
    }

    /**
     * Only resets the flag and runs the included binding; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flag is cleared, so the included binding's pending work is done within
        // this same pass.
        executeBindingsOn(inputField);
    }
}
