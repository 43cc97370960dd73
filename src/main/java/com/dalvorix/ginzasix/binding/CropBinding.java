/*
 * Holds typed references to the image-cropping screen's views for ViewDataBinding: a close button,
 * a crop image button, the CropImageView, two RelativeLayout containers and a title text. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * stores each view in a public final field. The Toolbar argument is accepted but not kept.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class CropBinding extends ViewDataBinding {
    public final Button closeButton;

    public final ImageButton cropButton;

    public final CropImageView cropImageView;

    public final RelativeLayout cropContainer;

    public final RelativeLayout toolbarContainer;

    public final TextView titleText;

    protected CropBinding(Object _bindingComponent, View _root, int _localFieldCount, Button closeButton, ImageButton cropButton, CropImageView cropImageView, RelativeLayout cropContainer, RelativeLayout toolbarContainer, Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.cropButton = cropButton;
        this.cropImageView = cropImageView;
        this.cropContainer = cropContainer;
        this.toolbarContainer = toolbarContainer;
        this.titleText = titleText;
    }
}
