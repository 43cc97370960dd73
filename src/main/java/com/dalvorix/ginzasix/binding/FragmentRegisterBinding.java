/*
 * Holds typed references to the registration screen's views so callers can reach them without
 * lookups. A subclass supplies the views to the protected constructor, which stores them in public
 * final fields after the ViewDataBinding base is set up, so the references never change after
 * construction. Eleven of the fields are themselves bindings, ten InputFieldBaseBinding rows and
 * one ItemDateRangeBinding, so their inner views are reached through a second hop such as
 * dateRange.fromText.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ProgressButton;
import com.dalvorix.ginzasix.ui.profile.WrapContentScrollView;

public abstract class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioOne;
    @NonNull
    public final RadioButton radioTwo;
    @NonNull
    public final RadioButton radioThree;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final RadioButton radioFour;
    @NonNull
    public final RadioButton radioFive;
    @NonNull
    public final TextView titleText;
    /**
     * Nested binding of the included date-range layout; its fromText, toText and rangeLayout are
     * reached through this field.
     */
    @NonNull
    public final ItemDateRangeBinding dateRange;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final View divider;
    /**
     * field1 through field10 are ten distinct InputFieldBaseBinding instances, so a row's inner
     * views are reached through the matching field rather than from this class.
     */
    @NonNull
    public final InputFieldBaseBinding field1;
    @NonNull
    public final InputFieldBaseBinding field2;
    @NonNull
    public final InputFieldBaseBinding field3;
    @NonNull
    public final InputFieldBaseBinding field4;
    @NonNull
    public final InputFieldBaseBinding field5;
    @NonNull
    public final InputFieldBaseBinding field6;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final InputFieldBaseBinding field7;
    @NonNull
    public final InputFieldBaseBinding field8;
    @NonNull
    public final InputFieldBaseBinding field9;
    /**
     * progressButton is a ProgressButton from the app's customView package rather than a plain
     * Button, so its methods are that class's own.
     */
    @NonNull
    public final ProgressButton progressButton;
    @NonNull
    public final InputFieldBaseBinding field10;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final ImageView overlayImage;

    /**
     * Parameters are matched by position, so any change to their order or types must be mirrored
     * in every subclass's super call, which passes views cast from a mapped array.
     * _localFieldCount goes to the ViewDataBinding base, which sizes its observable-field tracking
     * from it.
     */
    protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton radioOne
        , RadioButton radioTwo
        , RadioButton radioThree
        , FrameLayout frameContainer
        , RadioButton radioFour
        , RadioButton radioFive
        , TextView titleText
        , ItemDateRangeBinding dateRange
        , RelativeLayout headerLayout
        , RadioGroup radioGroup
        , LinearLayout rootLayout
        , View divider
        , InputFieldBaseBinding field1
        , InputFieldBaseBinding field2
        , InputFieldBaseBinding field3
        , LinearLayout scrollLayout
        , InputFieldBaseBinding field4
        , WrapContentScrollView scrollView
        , InputFieldBaseBinding field5
        , InputFieldBaseBinding field6
        , RelativeLayout footerLayout
        , InputFieldBaseBinding field7
        , InputFieldBaseBinding field8
        , InputFieldBaseBinding field9
        , ProgressButton progressButton
        , InputFieldBaseBinding field10
        , ProgressBar progressBar
        , FrameLayout overlayFrame
        , ImageView overlayImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.frameContainer = frameContainer;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.titleText = titleText;
        this.dateRange = dateRange;
        this.headerLayout = headerLayout;
        this.radioGroup = radioGroup;
        this.divider = divider;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.footerLayout = footerLayout;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.progressButton = progressButton;
        this.field10 = field10;
        this.overlayFrame = overlayFrame;
        this.overlayImage = overlayImage;
    }

}
