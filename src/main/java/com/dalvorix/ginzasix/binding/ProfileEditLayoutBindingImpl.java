/*
 * Binds the profile edit screen using five slots. The RelativeLayout root is in slot 0, and four
 * views found by id are in slots 1 to 4; all are handed to the parent in its parameter order. With
 * no variables or includes, each pass only clears pendingFlags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileEditLayoutBindingImpl extends ProfileEditLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * Created in its own initializer because the static block below calls put on it. This
     * initializer comes first in the text, so it runs before those calls.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // For example, R.id.btn_close goes to slot 2, and os[2] is passed as backButton.
        viewIds.put(R.id.profile_edit_toolbar, 1);
        viewIds.put(R.id.btn_close, 2);
        viewIds.put(R.id.toolbar_title, 3);
        viewIds.put(R.id.profile_layout, 4);
    }
    private long pendingFlags = -1L;

    public ProfileEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedViews, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    private ProfileEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 0
            , (ImageButton) os[2]
            , (RelativeLayout) os[0]
            , (Toolbar) os[1]
            , (FrameLayout) os[4]
            , (TextView) os[3]
            );
        // toolbarRoot is slot 0, the root found by tag, so its tag is cleared here.
        this.toolbarRoot.setTag(null);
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
