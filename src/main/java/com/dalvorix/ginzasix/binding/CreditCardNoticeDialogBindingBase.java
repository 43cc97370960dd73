package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the notice text, cancel button and content text of the credit-card notice dialog as
 * public final fields. A subclass passes them in after mapping the layout. The dialog title is
 * accepted by the constructor, but no field holds it.
 */
public abstract class CreditCardNoticeDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView creditCardOwnerNotice;
    @NonNull
    public final ImageButton dialogBtnCancel;
    @NonNull
    public final TextView dialogContent;
    protected CreditCardNoticeDialogBindingBase(Object bindingComponent, View root, int localFieldCount
            ,
                TextView creditCardOwnerNotice
            ,
                ImageButton dialogBtnCancel
            ,
                TextView dialogContent
            ,
                TextView dialogTitle
        ) {
        // Passes the root and local field count to ViewDataBinding before the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.creditCardOwnerNotice = creditCardOwnerNotice;
        this.dialogBtnCancel = dialogBtnCancel;
        this.dialogContent = dialogContent;
    }
}
