package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

/**
 * The base class for the data binding layout, implemented by {@link ChangePasswordBinding}.
 */
public abstract class ChangePasswordBaseBinding extends ViewDataBinding {

    /**
     * The view for the SubmitButton.
     */
    public final ProgressButton submitButton;
    /**
    * The included layout for the FirstInput.
    */
    public final InputFieldBaseBinding firstInput;
    /**
    * The included layout for the SecondInput.
    */
    public final InputFieldBaseBinding secondInput;

    /**
    * The actual view for ForgotPasswordLabel in the xml layout.
    */
    public final TextView forgotPasswordLabel;
    /**
    * The actual view for FormLayout in the xml layout.
    */
    public final LinearLayout formLayout;


    /**
     * The form layout is passed before messageLabel. messageLabel and the parameter order of the
     * two inputs must match the subclass call.
     */
    protected ChangePasswordBaseBinding(Object bindingComponent, View root,
        int localFieldCount, ProgressButton submitButton,
        InputFieldBaseBinding firstInput, TextView forgotPasswordLabel,
        InputFieldBaseBinding secondInput, LinearLayout formLayout, TextView
        messageLabel) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.forgotPasswordLabel = forgotPasswordLabel;
        this.secondInput = secondInput;
        this.formLayout = formLayout;
    }

}
