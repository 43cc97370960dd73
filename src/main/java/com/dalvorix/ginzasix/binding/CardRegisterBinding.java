/*
 * An abstract data binding base that exposes the form's views as public final fields. A generated
 * subclass finds the views and passes them in, and the constructor stores each one into its field
 * by name, not by parameter position.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

/**
 * Base for the forgot-password form: four included input fields in a container, an intro label
 * and a create button.
 */
public abstract class CardRegisterBinding extends ViewDataBinding {

    /**
     * Filled from the buttonCreate parameter.
     */
    public final ProgressButton createButton;
    public final InputFieldBaseBinding inputFieldFirst;
    public final InputFieldBaseBinding inputFieldSecond;
    public final InputFieldBaseBinding inputFieldThird;
    public final InputFieldBaseBinding inputFieldFourth;
    public final LinearLayout container;
    /**
     * Filled from the tvIntroLabel parameter.
     */
    public final TextView introLabel;

    /**
     * The include parameters arrive in slot order 5, 3, 2, 4, which are the fourth, second, first
     * and third fields.
     */
    protected CardRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressButton buttonCreate
            , InputFieldBaseBinding inputFieldFourth
            , InputFieldBaseBinding inputFieldSecond
            , LinearLayout container
            , InputFieldBaseBinding inputFieldFirst
            , InputFieldBaseBinding inputFieldThird
            , TextView tvIntroLabel
    ) {
        // The local field count passed on is the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.createButton = buttonCreate;
        this.inputFieldFourth = inputFieldFourth;
        this.inputFieldSecond = inputFieldSecond;
        this.container = container;
        this.inputFieldFirst = inputFieldFirst;
        this.inputFieldThird = inputFieldThird;
        this.introLabel = tvIntroLabel;
    }
}
