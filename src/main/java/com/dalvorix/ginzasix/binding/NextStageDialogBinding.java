/*
 * Binds the next-stage dialog, a LinearLayout root holding the stage date, holder and layout, the
 * stage and high labels, the amount and its layout, a description, a membership link and a close
 * button. mapBindings fills an eleven-slot array; the private constructor casts slots 1 to 10 into
 * the base class fields and keeps the root from slot 0 in its own rootLayout field. The dirty flag
 * is the only state: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * no view is given a value.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class NextStageDialogBinding extends NextStageDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.next_stage_date, 1);
        sViewsWithIds.put(R.id.next_stage_holder, 2);
        sViewsWithIds.put(R.id.next_stage_layout, 3);
        sViewsWithIds.put(R.id.next_stage, 4);
        sViewsWithIds.put(R.id.next_stage_high, 5);
        sViewsWithIds.put(R.id.next_stage_amount_layout, 6);
        sViewsWithIds.put(R.id.next_stage_amount, 7);
        sViewsWithIds.put(R.id.next_stage_description, 8);
        sViewsWithIds.put(R.id.membership_link, 9);
        sViewsWithIds.put(R.id.dialog_button_close, 10);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public NextStageDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NextStageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not argument order: the close button comes first from slot 10, and the
        // date from slot 1 is the sixth argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[10]
            , (com.dalvorix.ginzasix.ui.customView.UnderlineTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The base class has no field for the root, so this class keeps it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // False because nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
