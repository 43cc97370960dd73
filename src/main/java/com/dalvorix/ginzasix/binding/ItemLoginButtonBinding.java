/*
 * Groups the views of a login form: a ProgressButton for submitting, a remember check box, a
 * message text, the form LinearLayout and two nested InputFieldBaseBinding rows for email and
 * password. Each reference is set once through the protected constructor and then kept final.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

public abstract class ItemLoginButtonBinding extends ViewDataBinding {
    @NonNull
    public final ProgressButton submitButton;
    @NonNull
    public final CheckBox rememberCheckBox;
    @NonNull
    public final TextView messageText;
    /**
     * Both input fields are nested bindings, so their inner views come from InputFieldBaseBinding,
     * not from this class.
     */
    @NonNull
    public final InputFieldBaseBinding emailField;
    @NonNull
    public final InputFieldBaseBinding passwordField;
    @NonNull
    public final LinearLayout formLayout;

    protected ItemLoginButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressButton submitButton
        , CheckBox rememberCheckBox
        , TextView messageText
        , InputFieldBaseBinding emailField
        , InputFieldBaseBinding passwordField
        , LinearLayout formLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.rememberCheckBox = rememberCheckBox;
        this.messageText = messageText;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.formLayout = formLayout;
    }

}
