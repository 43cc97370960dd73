package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the root RelativeLayout of a floor-map row for subclasses that map the layout. The
 * constructor takes the name, number, seven icons and current-location image in a fixed order, but
 * only the root is kept as a field.
 */
public abstract class FloorMapBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    protected FloorMapBindingBase(Object bindingComponent, View root, int localFieldCount
                , TextView floorName
                , TextView floorNumber
                , RelativeLayout rootLayout
                , ImageView imageView1
                , ImageView imageView2
                , ImageView imageView3
                , ImageView imageView4
                , ImageView imageView5
                , ImageView imageView6
                , ImageView imageView7
                , ImageView imageViewCurrentLocation
        ) {
        // Initialises ViewDataBinding with the root view and local field count before storing
        // rootLayout.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;

    }
}
