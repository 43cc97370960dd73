/*
 * Exposes the views of one coupon list row as public final fields: a close button, a check box, an
 * icon, a container and three text views, one of them an UnderlineTextView. A subclass passes them
 * in constructor order, and they are fixed from then on.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;

public abstract class ItemCouponListBinding extends ViewDataBinding {
    /**
     * The NonNull marks let callers use these fields without null checks once the binding is
     * built.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final UnderlineTextView underlineText;

    /**
     * Views are matched by position, so reordering parameters breaks every subclass call.
     */
    protected ItemCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , CheckBox checkBox
        , ImageView iconImage
        , LinearLayout container
        , TextView titleText
        , TextView subtitleText
        , UnderlineTextView underlineText
        , TextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.underlineText = underlineText;
    }

}
