/*
 * Abstract data-binding base for a layout with a submit button. A concrete subclass maps the
 * inflated views and passes them to this constructor, which hands the component, root and local
 * field count to ViewDataBinding.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    /**
     * The button is assigned once in the constructor and then read by callers.
     */
    public final android.widget.Button submitButton;

    protected ButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , android.widget.LinearLayout formLayout
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , android.widget.ImageView topIcon
        , android.widget.ImageView bottomIcon
        , android.widget.ImageView startIcon
        , android.widget.ImageView endIcon
        , com.dalvorix.ginzasix.ui.profile.WrapContentScrollView scrollView
        , android.widget.TextView labelText1
        , android.widget.TextView labelText2
        , android.widget.TextView labelText3
        , android.widget.TextView labelText4
        , android.widget.TextView labelText5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
    }

}
