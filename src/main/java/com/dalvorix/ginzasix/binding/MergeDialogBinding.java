/*
 * Binds the merge dialog layout to MergeDialogBaseBinding's fields. The public constructor has
 * mapBindings fill a twelve-slot array. The private constructor casts slots 1 to 11 into the
 * superclass constructor in that class's parameter order and keeps the RelativeLayout from slot 0
 * in its own field. It then clears that layout's tag, sets the root tag and marks the binding
 * dirty. With no variables or watched fields, the rebind that invalidateAll() requests only clears
 * the dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class MergeDialogBinding extends MergeDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * text_merged at slot 7 is cast and passed as the last superclass argument, though the base
     * keeps no field for it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.dialog_title, 2);
        sViewsWithIds.put(R.id.image_merged, 3);
        sViewsWithIds.put(R.id.dialog_instruction, 4);
        sViewsWithIds.put(R.id.et_merge, 5);
        sViewsWithIds.put(R.id.dialog_btnpositive, 6);
        sViewsWithIds.put(R.id.text_merged, 7);
        sViewsWithIds.put(R.id.label_merged, 8);
        sViewsWithIds.put(R.id.memberId_merged, 9);
        sViewsWithIds.put(R.id.dialog_btncancel, 10);
        sViewsWithIds.put(R.id.dialog_btnok, 11);
    }
    private final RelativeLayout rootLayout;

    public MergeDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MergeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order starts with bindings[10] and bindings[11] and ends with the progress bar
        // at slot 1 and text_merged at slot 7, so each cast must line up with the parameter type
        // at its position.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (EditText) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (ProgressBar) bindings[1]
            , (TextView) bindings[7]
            );
        // The root is held locally because the superclass does not take it, and its tag is cleared
        // before setRootTag(root) and invalidateAll().
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Begins at -1 so hasPendingBindings() reports dirty before the first executeBindings() call.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, -1 or 1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
        return false;
    }
}
