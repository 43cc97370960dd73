package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout, implemented by {@link ProfileFieldBinding}.
 */
public abstract class ProfileFieldBaseBinding extends ViewDataBinding {

    /**
     * The view for the ProfileFieldInput.
     */
    public final TextView profileFieldInput;
    /**
     * The view for the ProfileFieldLabel.
     */
    public final TextView profileFieldLabel;
    /**
     * The view for the ProfileFieldLabelImage.
     */
    public final ImageView profileFieldLabelImage;
    /**
     * The view for the ProfileFieldValue.
     */
    public final TextView profileFieldValue;
    /**
     * The view for the ProfileFieldValueImage.
     */
    public final ImageView profileFieldValueImage;

    /** The button shown in place of the value while the field is empty. */
    public final Button profileFieldEmptyIndicator;


    /**
     * profileFieldValueButton arrives between the value text and the value image and is not
     * stored.
     */
    protected ProfileFieldBaseBinding(Object bindingComponent, View root,
        int localFieldCount, TextView profileFieldInput, TextView
        profileFieldLabel, ImageView profileFieldLabelImage, TextView
        profileFieldValue, Button profileFieldValueButton, ImageView
        profileFieldValueImage) {
        super(bindingComponent, root, localFieldCount);
        this.profileFieldInput = profileFieldInput;
        this.profileFieldLabel = profileFieldLabel;
        this.profileFieldLabelImage = profileFieldLabelImage;
        this.profileFieldValue = profileFieldValue;
        this.profileFieldValueImage = profileFieldValueImage;
        this.profileFieldEmptyIndicator = profileFieldValueButton;
    }

}
