/*
 * Binds the profile header layout to ProfileHeaderBinding2. mapBindings collects the root and five
 * id-mapped views into six slots, and the constructor reorders them for the superclass. A dirty
 * flag records whether a rebind is pending. There are no variables or expressions, so rebinding
 * only resets the flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of profile_header_details. Slot 0 is the root, whose background the profile
 * page tints; the name, rank and card views are found by id.
 */
public class ProfileHeaderBindingImpl extends ProfileHeaderBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 run from the name icon to the card type; slot 0, the root, has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_name_image, 1);
        sViewsWithIds.put(R.id.header_name, 2);
        sViewsWithIds.put(R.id.header_member_rank, 3);
        sViewsWithIds.put(R.id.header_card_type_image, 4);
        sViewsWithIds.put(R.id.header_card_type, 5);
    }

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, one more than the highest index in sViewsWithIds, which is 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order runs from card type down to name icon, the reverse of the slot
        // numbers: 5, 4, 3, 2, 1.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5] //header_card_type
                , (android.widget.ImageView) bindings[4] //header_card_type_image
                , (android.widget.TextView) bindings[3] //header_member_rank
                , (android.widget.TextView) bindings[2] //header_name
                , (android.widget.ImageView) bindings[1] //header_name_image
        );
        // Clears the tag mapBindings read on the root, then attaches this binding to the root view
        // instead.
        root.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests the first pass, which clears it again.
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
            if (mDirtyFlags != 0) {
                return true;
            }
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
     * Only resets the flag; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
