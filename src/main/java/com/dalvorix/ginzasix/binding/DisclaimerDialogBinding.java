/*
 * Binds the disclaimer dialog layout to DisclaimerBinding's fields. The public constructor has
 * mapBindings fill a seven-slot array from the root view. The private constructor casts slots 1 to
 * 6 into the superclass constructor in that class's parameter order and keeps slot 0 itself, then
 * marks everything dirty and requests a rebind. Because no variables or observed fields exist, the
 * later executeBindings() only resets the flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class DisclaimerDialogBinding extends DisclaimerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers here must match the indices cast in the private constructor; for example,
     * button_no is put at 4 and read back as the noButton argument from bindings[4].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.register_scrollView, 1);
        sViewsWithIds.put(R.id.register_disclaimer_textview, 2);
        sViewsWithIds.put(R.id.register_buttons_layout, 3);
        sViewsWithIds.put(R.id.button_no, 4);
        sViewsWithIds.put(R.id.vertical_separator, 5);
        sViewsWithIds.put(R.id.button_yes, 6);
    }
    private final RelativeLayout rootLayout;

    public DisclaimerDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover indices 1 to 6 from sViewsWithIds plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DisclaimerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (ScrollView) bindings[1]
            , (View) bindings[5]
            );
        // The superclass does not store the root, so it is kept here before its tag is cleared and
        // setRootTag(root) and invalidateAll() run.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts fully dirty at -1 and drops to 0 only through executeBindings().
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
        // Accepts any variable id, stores nothing and returns true every time.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change; the local field count passed up is 0, so no observable
        // field is watched.
        return false;
    }
}
