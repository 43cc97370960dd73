/*
 * Concrete binding for a terms agreement form. A seven-slot view array holds the root, a
 * LinearLayout hosting two included input_field bindings, a checkbox, its text and a next button.
 * The private constructor passes these to ItemLoginButtonBinding, links passwordField and
 * emailField as contained children and clears the tags on the root and formLayout. The dirty-flag
 * methods fan out to those two children, so the form stays pending while either child is, and
 * executeBindings rebinds both in one pass.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class TermsAgreementBinding extends ItemLoginButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 1 hosts the two input_field includes, which are bound into slots 2 and 3. The ids
        // then take slots 4 to 6, and slot 0 is the root, for seven slots in all.
        sIncludes.setIncludes(1
            , new String[] {"input_field", "input_field"}
            , new int[] {2, 3}
            , new int[] {R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_terms, 4);
        sViewsWithIds.put(R.id.check_terms_text, 5);
        sViewsWithIds.put(R.id.button_next, 6);
    }
    // views
    private final android.widget.RelativeLayout termsRoot;
    // pending rebind flags; all bits set until the first pass
    private long mDirtyFlags = -1L;

    public TermsAgreementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TermsAgreementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2. Slot 3 is passed before slot 2, following the superclass
        // parameter order.
        super(bindingComponent, root, 2
            , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (InputFieldBaseBinding) bindings[3]
            , (InputFieldBaseBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        setContainedBinding(this.passwordField);
        this.termsRoot = (android.widget.RelativeLayout) bindings[0];
        this.termsRoot.setTag(null);
        setContainedBinding(this.emailField);
        this.formLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is 1<<2, the bit just past the two local field slots.
                mDirtyFlags = 0x4L;
        }
        emailField.invalidateAll();
        passwordField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Polling stops at the first pending child, so a pending emailField means passwordField is
        // never asked.
        if (emailField.hasPendingBindings()) {
            return true;
        }
        if (passwordField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(emailField);
        ViewDataBinding.executeBindingsOn(passwordField);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change triggers a rebind here.
        return false;
    }
}
