/*
 * Holds typed references to a password-changed screen's done button and its two password text
 * views; a subclass maps the layout and supplies the views.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public abstract class BasePasswordChangedBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.Button doneButton;
    public final android.widget.TextView passwordText;
    public final android.widget.TextView passwordActionText;

    /**
     * Of the six views passed in, the fields keep doneButton, passwordText and passwordActionText,
     * so only those are reachable through this type.
     */
    protected BasePasswordChangedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button doneButton, android.widget.ImageView imageFieldAction, android.widget.TextView passwordText, android.widget.TextView passwordActionText, android.widget.TextView safeMessageText, android.widget.TextView successMessageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneButton = doneButton;
        this.passwordText = passwordText;
        this.passwordActionText = passwordActionText;
    }

}
