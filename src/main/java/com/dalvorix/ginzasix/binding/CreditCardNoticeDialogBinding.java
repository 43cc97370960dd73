/*
 * Binds the credit-card notice dialog. mapBindings fills a five-slot array from the id table. The
 * private constructor casts those slots and passes the owner notice, cancel button, content and
 * title to CreditCardNoticeDialogBindingBase, keeping the root LinearLayout itself. A single
 * dirtyFlags value, guarded by this object's lock, tracks whether a rebind is pending.
 * invalidateAll sets it and executeBindings clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvorix.ginzasix.R;

public class CreditCardNoticeDialogBinding extends CreditCardNoticeDialogBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 hold the dialog's views and slot 0 holds the root. For example,
        // R.id.dialog_btn_cancel maps to 4, so bindings[4] is cast to ImageButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.credit_card_owner_notice, 3);
        sViewsWithIds.put(R.id.dialog_btn_cancel, 4);
    }
    /**
     * Starts as -1L (every bit set) so the binding reads as pending until invalidateAll replaces
     * it with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CreditCardNoticeDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreditCardNoticeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order: slot 3 (owner notice)
        // comes first and slot 1 (title) comes last.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageButton) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the lookup tag on the root and then tags it with this binding, so a later lookup
        // on the root view finds this object.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so executing only clears the pending state.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observed change triggers a rebind.
        return false;
    }
}
