package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Binds a profile screen: one profile_header include at the root and six profile_field includes
 * inside a LinearLayout.
 */
public class ProfileBindingImpl2 extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the inner LinearLayout, 2 the header and 3 to 8 the fields.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
            1, new String[] {"profile_field", "profile_field", "profile_field", "profile_field", "profile_field", "profile_field"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {R.layout.profile_field, R.layout.profile_field, R.layout.profile_field, R.layout.profile_field, R.layout.profile_field, R.layout.profile_field});
        // The header is included directly under slot 0, unlike the fields, which are parented at
        // slot 1.
        sIncludes.setIncludes(
            0, new String[] {"profile_header"},
            new int[] {2},
            new int[] {R.layout.profile_header});
        // No plain id'd views, so only include slots and the two layouts are mapped.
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
        // The field count 7 covers the header plus six fields. Each cast must match the layout put
        // in that slot.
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
        // Keeps the outer root separately. The base class holds slot 1 as rootLayout, and both
        // tags are cleared.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.profileField1);
        setContainedBinding(this.profileField4);
        setContainedBinding(this.profileField3);
        setContainedBinding(this.profileField5);
        setContainedBinding(this.profileField2);
        setContainedBinding(this.profileField6);
        setContainedBinding(this.profileHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is bit 7, just above the seven local-field bits.
                mDirtyFlags = 0x80L;
        }
        profileHeader.invalidateAll();
        profileField2.invalidateAll();
        profileField3.invalidateAll();
        profileField6.invalidateAll();
        profileField4.invalidateAll();
        profileField5.invalidateAll();
        profileField1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileHeader.hasPendingBindings()) {
            return true;
        }
        if (profileField2.hasPendingBindings()) {
            return true;
        }
        if (profileField3.hasPendingBindings()) {
            return true;
        }
        if (profileField6.hasPendingBindings()) {
            return true;
        }
        if (profileField4.hasPendingBindings()) {
            return true;
        }
        if (profileField5.hasPendingBindings()) {
            return true;
        }
        if (profileField1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the own flag first, then rebinds the header and fields. There are no local
     * expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(profileHeader);
        executeBindingsOn(profileField2);
        executeBindingsOn(profileField3);
        executeBindingsOn(profileField6);
        executeBindingsOn(profileField4);
        executeBindingsOn(profileField5);
        executeBindingsOn(profileField1);
    }
}
