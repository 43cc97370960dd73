package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

/**
 * The base class for the data binding layout.
 */
public abstract class ConfirmFormBaseBinding extends ViewDataBinding {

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
    * The actual view for FormLayout in the xml layout.
    */
    public final LinearLayout formLayout;


    /**
     * The parameter order differs from ChangePasswordBaseBinding: both inputs come before
     * formLayout.
     */
    protected ConfirmFormBaseBinding(Object bindingComponent, View root, int
        localFieldCount, ProgressButton submitButton, InputFieldBaseBinding
        firstInput, InputFieldBaseBinding secondInput, LinearLayout formLayout,
        TextView messageLabel) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.formLayout = formLayout;
    }

}
