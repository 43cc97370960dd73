/*
 * Holds the views of the non-card registration's contact step as final fields set once by a
 * subclass constructor. These are six nested InputFieldBaseBinding objects, a yes/no pair of radio
 * buttons, some layouts, an instruction and a ProgressButton. The constructor's argument order
 * matches neither the field declarations nor the layout, and each parameter is copied straight to
 * its field.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

/**
 * Base for the contact step of the non-card registration: six included input fields in a
 * container, a yes/no choice for contact, an instruction and a done button.
 */
public abstract class RegisterNonCardBinding2 extends ViewDataBinding {

    /**
     * Declared as the custom ProgressButton type, not a plain Button, so a subclass must pass a
     * view of that class.
     */
    public final ProgressButton doneButton;
    /**
     * The six input fields are bindings, not views, so the views inside each one are reached
     * through it.
     */
    public final InputFieldBaseBinding inputFieldFirst;
    public final InputFieldBaseBinding inputFieldSecond;
    public final InputFieldBaseBinding inputFieldThird;
    public final InputFieldBaseBinding inputFieldFourth;
    public final InputFieldBaseBinding inputFieldFifth;
    public final InputFieldBaseBinding inputFieldSixth;
    public final LinearLayout genderContainer;
    public final RadioButton contactNo;
    public final RadioButton contactYes;
    public final RelativeLayout fakeView;
    public final TextView instructionText;

    /**
     * The include parameters arrive in slot order 6, 4, 7, 2, 3, 5, which are the fifth, third,
     * sixth, first, second and fourth fields.
     */
    protected RegisterNonCardBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , InputFieldBaseBinding inputFieldFifth
            , ProgressButton buttonDone
            , InputFieldBaseBinding inputFieldThird
            , LinearLayout genderContainer
            , RadioButton contactNo
            , RadioButton contactYes
            , RelativeLayout fakeView
            , InputFieldBaseBinding inputFieldSixth
            , InputFieldBaseBinding inputFieldFirst
            , InputFieldBaseBinding inputFieldSecond
            , TextView registerNonCardContactInstruction
            , InputFieldBaseBinding inputFieldFourth
    ) {
        // Six parameters share the type InputFieldBaseBinding, so two of them in the wrong order
        // compile and silently swap which field is which. Callers must follow the declared order
        // exactly.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputFieldFifth = inputFieldFifth;
        this.doneButton = buttonDone;
        this.inputFieldThird = inputFieldThird;
        this.genderContainer = genderContainer;
        this.contactNo = contactNo;
        this.contactYes = contactYes;
        this.fakeView = fakeView;
        this.inputFieldSixth = inputFieldSixth;
        this.inputFieldFirst = inputFieldFirst;
        this.inputFieldSecond = inputFieldSecond;
        // registerNonCardContactInstruction is exposed under the shorter name instructionText,
        // just as buttonDone becomes doneButton.
        this.instructionText = registerNonCardContactInstruction;
        this.inputFieldFourth = inputFieldFourth;
    }
}
