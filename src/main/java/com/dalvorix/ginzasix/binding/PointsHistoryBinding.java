/*
 * Binds the points history screen through ToolbarLayoutBaseBinding: a RelativeLayout root with a
 * toolbar, close button, title and a FrameLayout for history content. mapBindings fills a
 * five-slot array, and the private constructor casts each slot to the type that the base
 * constructor expects at that parameter position. Apart from the dirty flag, set to 0x1 by
 * invalidateAll and cleared by executeBindings, no state changes, as nothing is bound.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class PointsHistoryBinding extends ToolbarLayoutBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_edit_toolbar, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.points_history_layout, 4);
    }
    private long mDirtyFlags = -1L;

    public PointsHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PointsHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close button from slot 2 goes first and the root from slot 0 second; the toolbar in
        // slot 1 is cast to the framework Toolbar class.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // contentRoot is a base class field; its tag is reset before setRootTag tags the root with
        // this binding.
        this.contentRoot.setTag(null);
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
        return false;
    }
}
