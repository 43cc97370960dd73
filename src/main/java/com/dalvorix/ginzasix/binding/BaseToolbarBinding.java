/*
 * Holds typed references to a toolbar with its title image and title text; the fields are final
 * and set once through the protected constructor, which takes the views in toolbar, image, text
 * order.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public abstract class BaseToolbarBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.ImageView titleImage;
    public final android.widget.TextView titleText;

    protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView titleImage, android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.titleImage = titleImage;
        this.titleText = titleText;
    }

}
