/*
 * Exposes the close icon and phone number view of a phone dialog layout as final fields. A
 * subclass fills them once at construction, and the class keeps no other state.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the "contact us by phone" dialog: a close button and the phone number, which dials
 * when clicked.
 */
public abstract class PhoneDialogBinding extends ViewDataBinding {

    public final ImageView dialogClose;
    public final TextView numberPhone;

    protected PhoneDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView dialogClose
            , TextView numberPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogClose = dialogClose;
        this.numberPhone = numberPhone;
    }
}
