/*
 * Holds typed references to a dialog's close image button and its two action buttons, so callers
 * reach them without looking up views. A subclass maps the inflated layout and passes the views to
 * the protected constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public abstract class BaseDualButtonDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageButton closeButton;
    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;

    protected BaseDualButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton closeButton, android.widget.Button firstButton, android.widget.Button secondButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

}
