/*
 * Binds the shop detail map screen on top of FragmentMapBinding. mapBindings fills seven slots,
 * and the private constructor passes them to that parent. The fields it then uses, rootLayout,
 * shopCardLayout and shopCard, are inherited from FragmentMapBinding. Each pass, invalidation and
 * pending check is forwarded to shopCard, so the included shop detail layout refreshes with this
 * one.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ShopDetailLayoutBindingImpl extends FragmentMapBinding  {

    private static final ViewDataBinding.IncludedLayouts includedViews = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewIds;
    static {
        // The dialog_shop_detail include sits inside the slot-1 view, which the constructor casts
        // to FrameLayout, and its binding fills slot 2.
        includedViews.setIncludes(1, new String[] {"dialog_shop_detail"}, new int[] {2}, new int[] {R.layout.dialog_shop_detail});
        viewIds = new SparseIntArray();
        // The floor menu button, the search and location images and the progress bar take slots 3
        // to 6; slot 0 is the root.
        viewIds.put(R.id.btn_floor_menu, 3);
        viewIds.put(R.id.img_search, 4);
        viewIds.put(R.id.img_loc, 5);
        viewIds.put(R.id.progress_bar, 6);
    }
    private long pendingFlags = -1L;

    public ShopDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedViews, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(shopCard);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (shopCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the invalidate-all bit. shopCard is invalidated first, so its pass is due
            // when requestRebind runs.
            pendingFlags = 2L;
        }
        shopCard.invalidateAll();
        requestRebind();
    }

    private ShopDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 1
            , (Button) os[3]
            , (RelativeLayout) os[0]
            , (ImageView) os[5]
            , (ImageView) os[4]
            , (ProgressBar) os[6]
            , (FrameLayout) os[1]
            , (AbstractShopDetailBinding) os[2]
            );
        this.rootLayout.setTag(null);
        this.shopCardLayout.setTag(null);
        // Makes shopCard a contained binding, so its rebind requests go through this binding.
        setContainedBinding(shopCard);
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
