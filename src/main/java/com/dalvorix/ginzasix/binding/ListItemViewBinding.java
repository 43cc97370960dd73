/*
 * Holds one list row's icon, its RelativeLayout, and its title and value texts as fixed public
 * references, set once through the positional protected constructor. MenuLoginBindingImpl embeds
 * six of these rows.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * Callers must pass arguments in this order; each subclass call casts them from a mapped
     * array.
     */
    protected ListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , RelativeLayout itemLayout
        , RelativeLayout separatorLayout
        , TextView titleText
        , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}
