/*
 * Holds a dialog's cancel image and positive button text as typed fields, filled in by a subclass
 * after it maps the layout.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public abstract class BaseTitleDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView cancelImage;
    public final android.widget.TextView positiveButtonText;

    /**
     * titleText is accepted in third position but not stored.
     */
    protected BaseTitleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cancelImage, android.widget.TextView positiveButtonText, android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelImage = cancelImage;
        this.positiveButtonText = positiveButtonText;
    }

}
