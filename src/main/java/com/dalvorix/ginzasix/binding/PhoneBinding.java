/*
 * Binding base for a contact layout whose visibility comes from a MaintenanceViewData view model.
 * It exposes the email and action buttons, nonJapaneseText and a clickable layout, and keeps the
 * model in mViewModel. The subclass implements setViewModel. The btnPhone view is received but not
 * stored.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.database.MaintenanceViewData;

public abstract class PhoneBinding extends ViewDataBinding {
    public final Button emailButton;

    public final Button actionButton;

    public final TextView nonJapaneseText;

    public final LinearLayout clickableLayout;

    protected MaintenanceViewData mViewModel;

    protected PhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnPhone, Button emailButton, Button actionButton, TextView nonJapaneseText, LinearLayout clickableLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailButton = emailButton;
        this.actionButton = actionButton;
        this.nonJapaneseText = nonJapaneseText;
        this.clickableLayout = clickableLayout;
    }

    public abstract void setViewModel(MaintenanceViewData viewModel);
}
