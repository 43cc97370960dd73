package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the dialog's top button text view. The instruction, message and title arrive through the
 * constructor, but no field keeps them.
 */
public abstract class MessageDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView dialogButtonTop;
    protected MessageDialogBindingBase(Object bindingComponent, View root, int localFieldCount
            ,
            TextView dialogButtonTop
            ,
            TextView dialogInstruction
            ,
            TextView dialogMessage
            ,
            TextView dialogTitle
        ) {
        // The superclass is set up with the root before the button is stored.
        super(bindingComponent, root, localFieldCount);
        this.dialogButtonTop = dialogButtonTop;
    }
}
