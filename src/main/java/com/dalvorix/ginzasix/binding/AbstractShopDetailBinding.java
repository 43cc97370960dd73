/*
 * Base data-binding class for a shop detail panel holding a name, floor, two description texts, a
 * close image, a direction button and a detail layout. The subclass constructor passes the views
 * in alphabetical resource-id order and they are stored under their field names.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractShopDetailBinding extends ViewDataBinding {

    public final Button buttonDirection;
    public final RelativeLayout detailLayout;
    public final TextView shopDesc1, shopDesc2, shopFloor, shopName;
    public final ImageView imageClose;
    public final TextView detailButton;

    /**
     * The detail text parameter is stored as detailButton.
     */
    protected AbstractShopDetailBinding(Object probe, View root, int index
            , Button buttonDirection
            , TextView detail
            , ImageView imageView
            , RelativeLayout rl_detail
            , TextView shopDesc1
            , TextView shopDesc2
            , TextView shopFloor
            , TextView shop_name
    ) {
        super(probe, root, index);
        this.buttonDirection = buttonDirection;
        // imageClose is filled from the imageView parameter, which sits third in the argument list
        // and matches the img_close view in the subclass.
        this.imageClose = imageView;
        this.detailLayout = rl_detail;
        this.shopDesc1 = shopDesc1;
        this.shopDesc2 = shopDesc2;
        this.shopFloor = shopFloor;
        // The shop_name parameter is stored as shopName, so the field name differs from the
        // resource id in the parameter.
        this.shopName = shop_name;
        this.detailButton = detail;
    }
}
