package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout, implemented by {@link FloorItemBinding2}.
 */
public abstract class FloorItemBaseBinding2 extends ViewDataBinding {

    /**
     * The root view of the floor item.
     */
    public final RelativeLayout rootLayout;


    /**
     * The text and icon views are accepted but only rootLayout is stored.
     */
    protected FloorItemBaseBinding2(Object bindingComponent, View root,
        int localFieldCount, TextView floorName, TextView floorNumber,
        RelativeLayout rootLayout, ImageView ic1, ImageView ic2,
        ImageView ic3, ImageView imgCurrentLocation) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
