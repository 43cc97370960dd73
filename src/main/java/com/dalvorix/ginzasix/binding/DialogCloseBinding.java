/*
 * Binds a dialog layout that has one id'd child, the close image, and no variables or observed
 * fields. The public constructor lets ViewDataBinding.mapBindings gather the views into a two-slot
 * array, and a private constructor hands slot 1 to the superclass. It then clears the root
 * layout's tag, tags the root with this binding and invalidates it. A dirty-flag long, guarded by
 * the instance lock, is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, with no view updates in between.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class DialogCloseBinding extends AbstractDialogCloseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout containerLayout;

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // dialog_close maps to array slot 1; slot 0 is reserved for the root LinearLayout, which
        // is found through its layout tag.
        sViewsWithIds.put(R.id.dialog_close, 1);
    }

    public DialogCloseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the size of the bindings array: the root at 0 plus the one id'd view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all executeBindings does, because the layout has no
            // expressions to re-evaluate.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag value 1 is bit 0, the only bit this binding uses, since the superclass was
            // given 0 local fields.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private DialogCloseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1] //dialog_close
        );
        this.containerLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root layout, before setRootTag stores this
        // binding on the root view.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
