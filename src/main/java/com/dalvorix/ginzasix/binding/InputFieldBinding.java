/*
 * Binding base for a two-field input form. It exposes a ProgressButton, the LinearLayout holding
 * the fields, and two nested InputFieldBaseBinding objects, one per included field layout.
 * InputFieldBindingImpl supplies these views, then links and refreshes the nested bindings.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;

public abstract class InputFieldBinding extends ViewDataBinding {
    public final ProgressButton nextButton;

    public final InputFieldBaseBinding secondField;

    public final InputFieldBaseBinding firstField;

    public final LinearLayout fieldsLayout;

    protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressButton nextButton, InputFieldBaseBinding secondField, InputFieldBaseBinding firstField, LinearLayout fieldsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.secondField = secondField;
        this.firstField = firstField;
        this.fieldsLayout = fieldsLayout;
    }
}
