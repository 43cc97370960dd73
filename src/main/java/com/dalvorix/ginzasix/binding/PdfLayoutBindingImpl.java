/*
 * Binds the PDF screen, for which mapBindings fills four slots. The CoordinatorLayout root is in
 * slot 0, the toolbar include's binding in slot 1, and the progress bar and PDFView, found by id,
 * in slots 2 and 3. Each pass, invalidation and pending check also covers the toolbar binding, so
 * both refresh together.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalvorix.ginzasix.R;

public class PdfLayoutBindingImpl extends PdfLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts includedViews = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIds;
    static {
        // The toolbar include sits directly under the root in slot 0, and its binding goes into
        // slot 1.
        includedViews.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progress_bar, 2);
        viewIds.put(R.id.pdf_view, 3);
    }
    private final CoordinatorLayout rootLayout;
    private long pendingFlags = -1L;

    public PdfLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedViews, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the invalidate-all bit here. The toolbar is invalidated too, so its own
            // flags are set before the rebind runs.
            pendingFlags = 2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    private PdfLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 1
            , (PDFView) os[3]
            , (ProgressBar) os[2]
            , (BaseToolbarBinding) os[1]
            );
        this.rootLayout = (CoordinatorLayout) os[0];
        this.rootLayout.setTag(null);
        // Registers the toolbar as a contained binding, so rebinds it requests are routed through
        // this binding.
        setContainedBinding(toolbarBinding);
        setRootTag(view);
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
