/*
 * Concrete binding for a dialog layout with no binding expressions. The public constructor maps
 * the view tree into a nine-slot array. The private one hands slots 1 to 8 to
 * ItemCouponListBinding and keeps slot 0 as the root LinearLayout. The dirty-flag methods only
 * report whether a rebind is pending.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class DialogConsentBinding extends ItemCouponListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-tagged view a fixed slot from 1 to 8. Slot 0 is the root, which has no entry
     * here, so mapBindings needs a count of 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.dialog_link, 3);
        sViewsWithIds.put(R.id.dialog_content2, 4);
        sViewsWithIds.put(R.id.dialog_checkbox_layout, 5);
        sViewsWithIds.put(R.id.dialog_check_box_image, 6);
        sViewsWithIds.put(R.id.dialog_check_box, 7);
        sViewsWithIds.put(R.id.dialog_btn_cancel, 8);
    }
    // views
    private final android.widget.LinearLayout dialogRoot;
    // pending rebind flags; all bits set until the first pass
    private long mDirtyFlags = -1L;

    public DialogConsentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogConsentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // dialog_btn_cancel sits in slot 8 but is passed first, and the title in slot 1 is passed
        // last.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.dalvorix.ginzasix.ui.customView.UnderlineTextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.dialogRoot = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then attaches this binding to
        // the root view so it can be looked up from there.
        this.dialogRoot.setTag(null);
        setRootTag(root);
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
