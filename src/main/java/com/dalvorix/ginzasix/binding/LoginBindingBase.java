package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

/**
 * Holds the login screen's button, forgot-password text, container and two included input-field
 * bindings as public final fields, set once by a subclass constructor. The include fields are
 * annotated nullable, while the views are annotated non-null.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
    @NonNull
    public final ProgressButton buttonLogin;
    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final LinearLayout containerLayout;
    @Nullable
    public final InputFieldBaseBinding inputFieldOne;
    @Nullable
    public final InputFieldBaseBinding inputFieldTwo;

    /**
     * The parameters arrive in the order the subclass passes them. The two include bindings come
     * last and are stored as inputFieldOne and inputFieldTwo.
     */
    protected LoginBindingBase(Object bindingComponent, View root, int localFieldCount
            ,
                ProgressButton buttonLogin
            ,
                TextView forgotPassword
            ,
                LinearLayout containerLayout
            ,
                InputFieldBaseBinding inputFieldBindingOne
            ,
                InputFieldBaseBinding inputFieldBindingTwo
        ) {
        // ViewDataBinding receives the root and local field count before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.buttonLogin = buttonLogin;
        this.forgotPassword = forgotPassword;
        this.containerLayout = containerLayout;
        this.inputFieldOne = inputFieldBindingOne;
        this.inputFieldTwo = inputFieldBindingTwo;
    }
}
