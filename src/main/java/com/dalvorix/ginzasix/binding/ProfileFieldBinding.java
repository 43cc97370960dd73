/*
 * Binds a profile field row, a LinearLayout root with a label image, label, input text, value
 * text, value image and a button. mapBindings fills a seven-slot array; the private constructor
 * casts slots 1 to 6 into the base fields and keeps the root from slot 0 in rootLayout. The dirty
 * flag is the only state: invalidateAll sets it and requests a rebind, executeBindings clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileFieldBinding extends ProfileFieldBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_field_label_image, 1);
        sViewsWithIds.put(R.id.profile_field_label, 2);
        sViewsWithIds.put(R.id.profile_field_input, 3);
        sViewsWithIds.put(R.id.profile_field_value, 4);
        sViewsWithIds.put(R.id.profile_field_value_image, 5);
        sViewsWithIds.put(R.id.profile_field_value_button, 6);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ProfileFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button from slot 6, profile_field_value_button, is the fifth argument, which the
        // base class stores as profileFieldEmptyIndicator; the image from slot 5 comes after it.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the flag starts at 0x1 instead of -1 and a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings write it
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
