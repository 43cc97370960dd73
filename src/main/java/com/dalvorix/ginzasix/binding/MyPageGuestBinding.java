/*
 * Binds the guest my-page layout. The public constructor has mapBindings fill a seven-slot array.
 * The private constructor passes slots 6, 5, 2, 3, 4 and 1 to the superclass, which keeps only the
 * register button and login label, and holds slot 0's RelativeLayout in its own field. It then
 * clears that layout's tag, sets the root tag and requests a rebind. executeBindings() only zeroes
 * the dirty flag, since there are no variables.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;
import com.dalvorix.ginzasix.ui.profile.WrapContentScrollView;

public class MyPageGuestBinding extends MyPageGuestBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The scroll view takes slot 1 and the three benefit texts 2 to 4, ahead of login_label at 5
     * and button_register at 6; the constructor reads bindings[6] first because the superclass
     * lists registerButton first.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.my_page_scrollview, 1);
        sViewsWithIds.put(R.id.my_page_guest_benefits1, 2);
        sViewsWithIds.put(R.id.my_page_guest_benefits2, 3);
        sViewsWithIds.put(R.id.my_page_guest_benefits3, 4);
        sViewsWithIds.put(R.id.login_label, 5);
        sViewsWithIds.put(R.id.button_register, 6);
    }
    private final RelativeLayout rootLayout;

    public MyPageGuestBinding(DataBindingComponent bindingComponent, View root) {
        // Seven is slot 6, button_register, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyPageGuestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (UnderlineTextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (WrapContentScrollView) bindings[1]
            );
        // The root is stored here, and its tag is cleared before setRootTag(root) and invalidateAll().
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Initially -1 so hasPendingBindings() returns true until executeBindings() runs.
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
        // Accepts any id without storing it and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
