package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base data-binding class for a floor header layout. Of the views a subclass passes in, only the
 * RelativeLayout is stored, as the public rootLayout field.
 */
public abstract class AbstractFloorHeaderBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    protected AbstractFloorHeaderBinding(Object probe, View root, int index,
                                         TextView floorName,
                                         TextView floorNumber,
                                         RelativeLayout relativeLayout,
                                         ImageView img_card4,
                                         ImageView img_full5,
                                         ImageView img_full1,
                                         ImageView img_full4
    ) {
        super(probe, root, index);
        // rootLayout is the relativeLayout argument; the text and image views passed alongside it
        // are not kept as fields here.
        this.rootLayout = relativeLayout;
    }
}
