/*
 * An abstract data binding base for the floor-guide row. A generated subclass passes in the found
 * views, and the constructor stores them as public final fields.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the floor-guide row of B3: floor number and name, and the current-location marker.
 */
public abstract class CurrentLocationBinding extends ViewDataBinding {

    public final TextView floorName;
    public final TextView floorNumber;
    public final RelativeLayout rootLayout;
    public final ImageView currentLocationImage;

    protected CurrentLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView floorName
            , TextView floorNumber
            , RelativeLayout rootLayout
            , ImageView imgCurrentLocation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floorName = floorName;
        this.floorNumber = floorNumber;
        this.rootLayout = rootLayout;
        // Filled from the imgCurrentLocation parameter.
        this.currentLocationImage = imgCurrentLocation;
    }
}
