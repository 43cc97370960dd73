/*
 * Binds the shop menu. mapBindings fills eleven slots, and the constructor passes the login
 * button, three icons, the shop image, three item rows and two texts to ShopMenuBindingBase,
 * keeping the root RelativeLayout. dirtyFlags, under this object's lock, marks a rebind as pending
 * from invalidateAll until executeBindings.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvorix.ginzasix.R;

public class ShopMenuBinding extends ShopMenuBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 10 in layout order, and the root takes slot 0. For example,
        // R.id.button_login maps to 10, so bindings[10] is cast to Button and becomes loginButton.
        sViewsWithIds.put(R.id.img_shop, 1);
        sViewsWithIds.put(R.id.item_shops, 2);
        sViewsWithIds.put(R.id.icon_shop, 3);
        sViewsWithIds.put(R.id.item_restaurants, 4);
        sViewsWithIds.put(R.id.icon_restaurant, 5);
        sViewsWithIds.put(R.id.item_restaurants_reservations, 6);
        sViewsWithIds.put(R.id.icon_reservation, 7);
        sViewsWithIds.put(R.id.tv_member, 8);
        sViewsWithIds.put(R.id.tv_register, 9);
        sViewsWithIds.put(R.id.button_login, 10);
    }
    /**
     * Starts fully set so the binding reads as pending until invalidateAll stores 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ShopMenuBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShopMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are regrouped by type to match the base parameters. The button (10) comes
        // first, then the icons (7, 5, 3) and the shop image (1), then the rows (4, 6, 2), then
        // the member and register texts (8, 9).
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (ImageView) bindings[7]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The mapping tag is cleared and then replaced with this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No bound expressions exist, so executing just resets the flags.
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
        // Observed field changes are not handled, so the result is always false.
        return false;
    }
}
