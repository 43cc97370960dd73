/*
 * Binds a menu layout made of six embedded list-item rows and a login button, under a
 * RelativeLayout root and an inner LinearLayout. The constructor maps nine slots, hands the rows
 * and the button to ShopBarLayoutBinding, registers every row as contained and tags the root.
 * Invalidation, pending checks and binding passes each cover this binding's flag word first and
 * then all six rows, in the order itemFive, itemFour, itemTwo, itemSix, itemOne, itemThree.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class MenuLoginBindingImpl extends ShopBarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The six rows sit inside the view at slot 1 and take slots 2 to 7; the login button is
        // the only view found by id, at slot 8.
        sIncludes.setIncludes(
            1, new String[] {"list_item_view", "list_item_view", "list_item_view", "list_item_view", "list_item_view", "list_item_view"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.list_item_view, R.layout.list_item_view, R.layout.list_item_view, R.layout.list_item_view, R.layout.list_item_view, R.layout.list_item_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_login, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mRelativeRoot;
    @NonNull
    private final LinearLayout mLinearRoot;
    private long mDirtyFlags = -1L;

    public MenuLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MenuLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local-field count. Arguments follow the base class's order: bindings[6] comes
        // first and bindings[2] sixth, so which slot backs each of itemOne to itemSix is set by
        // that order, not by slot numbers.
        super(bindingComponent, root, 6
            , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[6]
            , (android.widget.Button) bindings[8]
            , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[4]
            , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[7]
            , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[3]
            , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[2]
            , (com.dalvorix.ginzasix.binding.ListItemViewBinding) bindings[5]
            );
        setContainedBinding(this.itemOne);
        setContainedBinding(this.itemTwo);
        setContainedBinding(this.itemThree);
        // Slot 0 is the RelativeLayout root and slot 1 is the LinearLayout holding the rows; both
        // are kept here with their tags cleared.
        this.mRelativeRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRelativeRoot.setTag(null);
        this.mLinearRoot = (android.widget.LinearLayout) bindings[1];
        this.mLinearRoot.setTag(null);
        setContainedBinding(this.itemFour);
        setContainedBinding(this.itemFive);
        setContainedBinding(this.itemSix);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is 1 << 6, the bit after the six local-field slots.
                mDirtyFlags = 0x40L;
        }
        itemFive.invalidateAll();
        itemFour.invalidateAll();
        itemTwo.invalidateAll();
        itemSix.invalidateAll();
        itemOne.invalidateAll();
        itemThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemFive.hasPendingBindings()) {
            return true;
        }
        if (itemFour.hasPendingBindings()) {
            return true;
        }
        if (itemTwo.hasPendingBindings()) {
            return true;
        }
        if (itemSix.hasPendingBindings()) {
            return true;
        }
        if (itemOne.hasPendingBindings()) {
            return true;
        }
        if (itemThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are reset before the rows are bound; this binding itself sets no view
            // values.
            mDirtyFlags = 0;
        }
        executeBindingsOn(itemFive);
        executeBindingsOn(itemFour);
        executeBindingsOn(itemTwo);
        executeBindingsOn(itemSix);
        executeBindingsOn(itemOne);
        executeBindingsOn(itemThree);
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
