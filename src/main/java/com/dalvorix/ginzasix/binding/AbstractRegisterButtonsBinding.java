/*
 * Base data-binding class for a block with register, login and guest actions. Of the eight views a
 * subclass passes in, the constructor keeps only the three action views as public fields.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRegisterButtonsBinding extends ViewDataBinding {

    public final Button registerButton, loginButton;
    public final TextView guestButton;

    protected AbstractRegisterButtonsBinding(Object probe, View root, int index
            , TextView buttonGuest
            , Button buttonLogin
            , Button buttonRegister
            , LinearLayout registerButtonsLayout
            , TextView textDescription1
            , TextView textDescription2
            , TextView textTitle
            , View verticalSeparator
    ) {
        super(probe, root, index);
        // The guest action is typed as a TextView, not a Button, so callers can only use TextView
        // behaviour on it, such as click listeners and text.
        this.guestButton = buttonGuest; //btn_guest
        this.loginButton = buttonLogin; // btn_login
        this.registerButton = buttonRegister; //btn_register
    }
}
