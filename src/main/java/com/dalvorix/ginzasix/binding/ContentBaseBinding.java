/*
 * Abstract binding base for a content layout. The constructor receives the inflated views from a
 * concrete subclass, passes the component, root and local field count to ViewDataBinding, and
 * keeps eight of the views as public final fields. One of them, headerLayout, is an included
 * PhoneBinding rather than a plain view. A MaintenanceViewData model is supplied through the
 * abstract setModel, and mBindingModel is a protected slot that subclasses can use for it.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.database.MaintenanceViewData;

public abstract class ContentBaseBinding extends ViewDataBinding {

    /**
     * This field is typed as a nested binding, so callers reach the header's views through it and
     * not through this binding.
     */
    public final PhoneBinding headerLayout;

    public final android.widget.TextView titleText;

    public final android.widget.TextView subtitleText;

    public final androidx.constraintlayout.widget.Guideline guideline;

    public final android.widget.Space spacer;

    public final android.widget.TextView descriptionText;

    public final android.widget.TextView footerText;

    public final android.widget.LinearLayout contentLayout;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View phoneLine
        , android.view.View titleLine
        , com.dalvorix.ginzasix.binding.PhoneBinding headerLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView confirmDatesText
        , androidx.constraintlayout.widget.Guideline end
        , androidx.constraintlayout.widget.Guideline eventText
        , androidx.constraintlayout.widget.Guideline guideline
        , android.view.View icon
        , android.view.View mainLayout
        , android.widget.ImageView modeLogo
        , androidx.constraintlayout.widget.ConstraintLayout newMemberLayout
        , android.widget.TextView newMemberText
        , android.widget.Space space
        , android.widget.Space space3
        , android.widget.Space spacer
        , android.widget.TextView descriptionText
        , android.widget.TextView footerText
        , android.widget.LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.guideline = guideline;
        this.spacer = spacer;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
    }

    /**
     * Each concrete subclass decides how the model reaches the views. This class holds no binding
     * logic of its own.
     */
    public abstract void setModel(MaintenanceViewData model);

    protected MaintenanceViewData mBindingModel;
}
