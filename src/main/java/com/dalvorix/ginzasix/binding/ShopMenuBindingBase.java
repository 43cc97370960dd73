package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the shop menu's login button, its three clickable item rows and its member and register
 * texts as public final fields. A subclass sets these once from the mapped layout. The three icons
 * and the shop image are accepted by the constructor, but no field holds them.
 */
public abstract class ShopMenuBindingBase extends ViewDataBinding {
    @NonNull
    public final Button loginButton;
    @NonNull
    public final RelativeLayout itemRestaurants;
    @NonNull
    public final RelativeLayout itemRestaurantsReservations;
    @NonNull
    public final RelativeLayout itemShops;
    @NonNull
    public final TextView tvMember;
    @NonNull
    public final TextView tvRegister;
    /**
     * The parameters follow the subclass call order: the button first, then the four images, the
     * three RelativeLayout rows and the two texts.
     */
    protected ShopMenuBindingBase(Object bindingComponent, View root, int localFieldCount
            ,
                Button loginButton
            ,
                ImageView iconReservation
            ,
                ImageView iconRestaurant
            ,
                ImageView iconShop
            ,
                ImageView imgShop
            ,
                RelativeLayout itemRestaurants
            ,
                RelativeLayout itemRestaurantsReservations
            ,
                RelativeLayout itemShops
            ,
                TextView tvMember
            ,
                TextView tvRegister
        ) {
        // ViewDataBinding is initialised with the root and local field count before the fields are
        // assigned.
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.itemRestaurants = itemRestaurants;
        this.itemRestaurantsReservations = itemRestaurantsReservations;
        this.itemShops = itemShops;
        this.tvMember = tvMember;
        this.tvRegister = tvRegister;
    }
}
