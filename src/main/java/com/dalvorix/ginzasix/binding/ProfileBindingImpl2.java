/*
 * Binds a profile layout made of one included header and six included field rows, placed under a
 * LinearLayout background inside a root LinearLayout. The constructor maps nine slots, passes the
 * background and the seven nested bindings to FragmentProfileBinding, registers each nested
 * binding as contained and queues a first bind. invalidateAll, hasPendingBindings and
 * executeBindings touch this binding's flag word and then headerLayout, emailRow, phoneRow,
 * addressRow, dobRow, genderRow and nameRow, in that fixed order.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileBindingImpl2 extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Six profile_field includes sit inside slot 1 and take slots 3 to 8 in order.
        sIncludes.setIncludes(
            1, new String[] {"profile_field", "profile_field", "profile_field", "profile_field", "profile_field", "profile_field"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {R.layout.profile_field, R.layout.profile_field, R.layout.profile_field, R.layout.profile_field, R.layout.profile_field, R.layout.profile_field});
        // The header include sits directly in the root at slot 0 and takes slot 2, so the two
        // include groups together fill slots 2 to 8.
        sIncludes.setIncludes(
            0, new String[] {"profile_header"},
            new int[] {2},
            new int[] {R.layout.profile_header});
        // No view is found by id; every slot comes from the root, the tagged background or an
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local-field count. Arguments follow the base order: slot 8, the last
        // profile_field include, comes second and slot 3 sixth, so the mapping from slots to row
        // fields depends on that order.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[1]
            , (com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding) bindings[8]
            , (com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding) bindings[6]
            , (com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding) bindings[4]
            , (com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding) bindings[7]
            , (com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding) bindings[3]
            , (com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding) bindings[5]
            , (com.dalvorix.ginzasix.binding.ProfileHeaderBinding) bindings[2]
            );
        // Keeps the outer root separately. The base class holds slot 1 as background, and both
        // tags are cleared.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.background.setTag(null);
        // Each nested binding is registered so that its rebind requests pass to this binding.
        setContainedBinding(this.nameRow);
        setContainedBinding(this.dobRow);
        setContainedBinding(this.phoneRow);
        setContainedBinding(this.genderRow);
        setContainedBinding(this.emailRow);
        setContainedBinding(this.addressRow);
        setContainedBinding(this.headerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is 1 << 7, the bit just past the seven local-field slots.
                mDirtyFlags = 0x80L;
        }
        headerLayout.invalidateAll();
        emailRow.invalidateAll();
        phoneRow.invalidateAll();
        addressRow.invalidateAll();
        dobRow.invalidateAll();
        genderRow.invalidateAll();
        nameRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (emailRow.hasPendingBindings()) {
            return true;
        }
        if (phoneRow.hasPendingBindings()) {
            return true;
        }
        if (addressRow.hasPendingBindings()) {
            return true;
        }
        if (dobRow.hasPendingBindings()) {
            return true;
        }
        if (genderRow.hasPendingBindings()) {
            return true;
        }
        if (nameRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Children bind after the flag is reset, so a nested row invalidated meanwhile is
            // caught by a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerLayout);
        executeBindingsOn(emailRow);
        executeBindingsOn(phoneRow);
        executeBindingsOn(addressRow);
        executeBindingsOn(dobRow);
        executeBindingsOn(genderRow);
        executeBindingsOn(nameRow);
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
