/*
 * Concrete binding for a layout with a RelativeLayout root and five id'd views. mapBindings fills
 * a six-slot array. The private constructor casts slots 1 to 5 into ButtonCardBinding's fields,
 * keeps slot 0 as its root, stores this binding on the root and schedules a rebind. Nothing is
 * bound to variables or observed fields, so rebinding only clears the dirty flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class NoInternetBinding extends ButtonCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;

    // maps views with ids to their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.no_internet_imageview, 1);
        sViewsWithIds.put(R.id.no_internet_button_retry, 2);
        sViewsWithIds.put(R.id.no_internet_barcode_layout, 3);
        sViewsWithIds.put(R.id.no_internet_barcode, 4);
        sViewsWithIds.put(R.id.no_internet_barcode_text, 5);
    }

    public NoInternetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NoInternetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (R.id.no_internet_barcode) becomes iconImage, slot 3
        // (R.id.no_internet_barcode_layout) container and slot 5 (R.id.no_internet_barcode_text)
        // titleText. Slot 2 (R.id.no_internet_button_retry) becomes actionButton and slot 1
        // (R.id.no_internet_imageview) closeImage.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is bit 0, since no local field slots were given to super.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
