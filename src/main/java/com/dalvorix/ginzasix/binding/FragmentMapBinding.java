/*
 * Holds the map screen's views and its nested shop card binding as final public fields. A concrete
 * subclass calls the constructor once with the views it has found. The class keeps no other state,
 * and each parameter is copied straight into its field.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the map screen: the floor menu, search and current-location buttons, a progress bar,
 * and the shop card (the included shop detail) in its container.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {

    public final Button floorSelectButton;
    public final RelativeLayout rootLayout;
    public final ImageView currentLocationButton;
    public final ImageView searchButton;
    public final ProgressBar progress;
    public final FrameLayout shopCardLayout;
    /**
     * This is a binding, not a view: the shop card's own views are reached through it, while
     * shopCardLayout is the container around it.
     */
    public final AbstractShopDetailBinding shopCard;

    protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnFloorMenu
            , RelativeLayout rootLayout
            , ImageView imgLoc
            , ImageView imgSearch
            , ProgressBar progressBar
            , FrameLayout shopDetailContainer
            , AbstractShopDetailBinding shopDetail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameter names follow the layout ids (btnFloorMenu, imgLoc, imgSearch, progressBar,
        // shopDetailContainer), while the fields use the names that callers see.
        this.floorSelectButton = btnFloorMenu;
        this.rootLayout = rootLayout;
        // imgLoc and imgSearch share the ImageView type, so swapping them at the call compiles and
        // silently exchanges the two buttons.
        this.currentLocationButton = imgLoc;
        this.searchButton = imgSearch;
        this.progress = progressBar;
        this.shopCardLayout = shopDetailContainer;
        this.shopCard = shopDetail;
    }
}
