/*
 * An abstract data binding base for the shop-code dialog. A generated subclass passes in the found
 * views, and the constructor stores each one into its field by name.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the shop-code dialog: title, description, the code field with its error text, the
 * send and cancel buttons, a progress bar and the "sent" mark shown after sending.
 */
public abstract class DialogInputBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView descriptionText;
    public final EditText inputField;
    public final TextView errorText;
    /**
     * The send button is a TextView, so it is a text label the user taps rather than a Button.
     */
    public final TextView positiveButton;
    /**
     * The cancel button is an image.
     */
    public final ImageView negativeButton;
    public final ProgressBar progressBar;
    public final ImageView sentView;

    /**
     * The parameters come in alphabetical order of their names, which is not the order of the
     * field declarations.
     */
    protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView descriptionText
            , TextView errorText
            , EditText inputField
            , ImageView negativeButton
            , TextView positiveButton
            , ProgressBar progressBar
            , ImageView sentView
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.errorText = errorText;
        this.inputField = inputField;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.progressBar = progressBar;
        this.sentView = sentView;
        this.titleText = titleText;
    }
}
