/*
 * Binds the app-bar layout. mapBindings walks the inflated tree once into a four-slot array, and
 * the private constructor casts those slots, passing the toolbar, image and title to
 * BaseToolbarBinding and keeping the root AppBarLayout. dirtyFlags is the only state and is
 * guarded by this object's lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dalvorix.ginzasix.R;

public class AppBarToolbarBinding extends BaseToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, leaving slot 0 for the root. For
        // example, R.id.toolbar_title maps to 2, so bindings[2] is the TextView passed third to
        // the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.toolbar_image, 3);
    }
    /**
     * All 64 bits start set, so the binding counts as pending until invalidateAll sets it to 0x1
     * at the end of construction.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final AppBarLayout appBar;

    public AppBarToolbarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array: the root in slot 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.appBar = (AppBarLayout) bindings[0];
        // Clears the tag that mapBindings read; setRootTag then stores this binding on the root
        // view.
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound here, so running the bindings only marks the state clean.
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
        // Reports no change for any observed field, so such callbacks never mark this binding
        // dirty.
        return false;
    }
}
