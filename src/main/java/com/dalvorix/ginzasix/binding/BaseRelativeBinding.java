/*
 * Base binding that exposes one RelativeLayout, rootLayout, out of the views a subclass passes to
 * its protected constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseRelativeBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    /**
     * Arguments must come in this order; only the third, rootLayout, is stored.
     */
    protected BaseRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView floorName, TextView floorNumber, RelativeLayout rootLayout, ImageView ic1, ImageView ic2, RelativeLayout layoutText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

}
