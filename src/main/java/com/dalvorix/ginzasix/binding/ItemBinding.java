/*
 * Binding base for a list row that exposes a title TextView, an icon ImageView and a value
 * TextView. The constructor forwards the component, root and local field count to ViewDataBinding
 * and stores the three views.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView valueText;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconImage, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }
}
