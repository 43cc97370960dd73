package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the parking-status screen's views and included bindings as public final fields, assigned
 * once by a subclass constructor. The toolbar and the three info rows are include bindings,
 * annotated nullable. The labels, description, status icon and top frame are plain views,
 * annotated non-null. Field names do not follow slot order: parkingInfoRowOne is whichever row
 * binding the subclass passes third, and ParkingStatusBinding passes the second row in the layout
 * there.
 */
public abstract class ParkingStatusBindingBase extends ViewDataBinding {
    @Nullable
    public final BaseToolbarBinding toolbar;
    @NonNull
    public final TextView labelLastUpdated;
    @NonNull
    public final TextView labelUpdate;
    @Nullable
    public final ItemBinding parkingInfoRowOne;
    @Nullable
    public final ItemBinding parkingInfoRowTwo;
    @Nullable
    public final ItemBinding parkingInfoRowThree;
    @NonNull
    public final TextView parkingStatusDescription;
    @NonNull
    public final ImageView parkingStatusIcon;
    @NonNull
    public final FrameLayout topLayout;

    /**
     * The toolbar parameter comes eighth even though its field is declared first, so callers must
     * match this parameter order, not the field order.
     */
    protected ParkingStatusBindingBase(Object bindingComponent, View root, int localFieldCount
                , TextView labelLastUpdated
                , TextView labelUpdate
                , ItemBinding parkingInfoRowOne
                , ItemBinding parkingInfoRowTwo
                , ItemBinding parkingInfoRowThree
                , TextView parkingStatusDescription
                , ImageView parkingStatusIcon
                , BaseToolbarBinding toolbar
                , FrameLayout topLayout
        ) {
        // ViewDataBinding is initialised with the root and local field count before any field is
        // set.
        super(bindingComponent, root, localFieldCount);
        this.labelLastUpdated = labelLastUpdated;
        this.labelUpdate = labelUpdate;
        this.parkingInfoRowOne = parkingInfoRowOne;
        this.parkingInfoRowTwo = parkingInfoRowTwo;
        this.parkingInfoRowThree = parkingInfoRowThree;
        this.parkingStatusDescription = parkingStatusDescription;
        this.parkingStatusIcon = parkingStatusIcon;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
    }
}
