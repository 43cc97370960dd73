/*
 * Binds an intro form. A LinearLayout at slot 1 holds four included input_field layouts in slots 2
 * to 5, with an intro label at slot 6 and a create ProgressButton at slot 7; the root
 * RelativeLayout is slot 0. The private constructor passes these to CardRegisterBinding, registers
 * the four input-field bindings as children and tags the root. A guarded dirty flag, together with
 * the children's own state, drives invalidateAll, hasPendingBindings and executeBindings; there
 * are no variables or observed fields.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.ProgressButton;

public class IntroFormBinding extends CardRegisterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Eight slots: root, container, four includes, label and button.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The four input_field includes sit inside the view at slot 1 and get slots 2 to 5 in the
        // listed order.
        sIncludes.setIncludes(1,
                new String[]{"input_field", "input_field", "input_field", "input_field"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        // tv_intro_label and button_create follow the includes at 6 and 7; the constructor passes
        // slot 7 first, as the ProgressButton argument.
        sViewsWithIds.put(R.id.tv_intro_label, 6);
        sViewsWithIds.put(R.id.button_create, 7);
    }

    public IntroFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Count 8 equals the highest slot, 7, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The own flag is reset before the children run so that a rebind raised during their
            // execution marks this binding dirty again.
            mDirtyFlags = 0;
        }
        // Each included input field re-runs its own bindings; the order of these four calls does
        // not depend on field names.
        ViewDataBinding.executeBindingsOn(inputFieldThird);
        ViewDataBinding.executeBindingsOn(inputFieldSecond);
        ViewDataBinding.executeBindingsOn(inputFieldFourth);
        ViewDataBinding.executeBindingsOn(inputFieldFirst);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when any child still has work, even when this form's own flag is clear.
        if (inputFieldThird.hasPendingBindings()) {
            return true;
        }
        if (inputFieldSecond.hasPendingBindings()) {
            return true;
        }
        if (inputFieldFourth.hasPendingBindings()) {
            return true;
        }
        if (inputFieldFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 equals 1 << 4: local fields take bits 0 to 3 (count 4 passed to super), so bit 4
            // marks a full invalidation.
            mDirtyFlags = 16;
        }
        inputFieldThird.invalidateAll();
        inputFieldSecond.invalidateAll();
        inputFieldFourth.invalidateAll();
        inputFieldFirst.invalidateAll();
        requestRebind();
    }

    private IntroFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count; the array slots follow CardRegisterBinding's parameter
        // order: button, then slots 5, 3, 1, 2, 4, then the label at 6.
        super(bindingComponent, root, 4
                , (ProgressButton) bindings[7]
                , (InputFieldBaseBinding) bindings[5]
                , (InputFieldBaseBinding) bindings[3]
                , (LinearLayout) bindings[1]
                , (InputFieldBaseBinding) bindings[2]
                , (InputFieldBaseBinding) bindings[4]
                , (TextView) bindings[6]
        );
        // Registration has to come after super, since the inputField fields are set there; until a
        // child is registered, its rebind requests do not reach this parent.
        this.setContainedBinding(inputFieldFirst);
        this.setContainedBinding(inputFieldSecond);
        // container comes from the superclass, and clearing its tag removes the marker mapBindings
        // used to locate it.
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(inputFieldThird);
        this.setContainedBinding(inputFieldFourth);
        setRootTag(root);
        // Invalidating last makes the first pass run over this binding and all four children.
        invalidateAll();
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
