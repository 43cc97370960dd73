/*
 * Base data-binding class for a form with two included input fields, a description text and a
 * ProgressButton that completes the form. A subclass hands over the views in a fixed parameter
 * order and the constructor renames them into neutral public fields.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

public abstract class AbstractDoneFormBinding extends ViewDataBinding {

    public final ProgressButton doneButton;
    public final LinearLayout containerLayout;
    public final InputFieldBaseBinding firstInputField, secondInputField;
    public final TextView descriptionText;

    protected AbstractDoneFormBinding(Object probe, View root, int index
            , ProgressButton buttonDone
            , InputFieldBaseBinding passwordRegister
            , LinearLayout registerLayout
            , InputFieldBaseBinding usernameRegister
            , TextView registerTitle
            , TextView tvInstruction
    ) {
        super(probe, root, index);
        this.doneButton = buttonDone;
        // The password parameter becomes firstInputField and the username parameter becomes
        // secondInputField, so "first" and "second" follow this mapping and not the order of the
        // parameter list.
        this.firstInputField = passwordRegister;
        this.containerLayout = registerLayout;
        this.secondInputField = usernameRegister;
        this.descriptionText = tvInstruction;

    }
}
