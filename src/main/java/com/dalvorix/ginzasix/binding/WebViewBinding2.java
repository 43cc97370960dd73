/*
 * Concrete binding for a web view screen: a CoordinatorLayout root holding an included toolbar
 * layout and three id'd views. mapBindings fills a five-slot array. The private constructor casts
 * slots 1 to 4 into WebViewBinding's arguments, keeps slot 0 as its root, links the toolbar
 * include and invalidates. The toolbar binding is inherited as toolbarInclude, and every dirty
 * check and execution reaches it after this binding's own flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class WebViewBinding2 extends WebViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    // maps included layouts and views with ids to their slots in the bindings array
    static {
        // Index 0 places the include directly in the root view. Its binding fills slot 1, and the
        // ids fill slots 2 to 4.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    public WebViewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (R.id.progress_bar) goes first, then the toolbar binding from slot 1. Slot 2
        // (R.id.top_view) follows as a FrameLayout and slot 3 (R.id.web_view) as a WebView.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[4]
            , (com.dalvorix.ginzasix.binding.BaseToolbarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Linked before invalidateAll, so the toolbar's rebind request is routed through this
        // binding.
        setContainedBinding(toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is bit 1, above the single local field slot passed to super.
                mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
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
