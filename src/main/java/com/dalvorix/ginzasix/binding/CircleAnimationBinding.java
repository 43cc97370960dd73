/*
 * An abstract data binding base for the profile header. A generated subclass passes in the found
 * views, and the constructor stores them under shorter field names.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.CircleAnimationView;

/**
 * Base for the profile header image: background image, photo and the circle animation over it.
 */
public abstract class CircleAnimationBinding extends ViewDataBinding {

    public final CircleAnimationView circleAnimation;
    public final ImageView backgroundImage;
    public final RelativeLayout rootLayout;
    public final ImageView photoImage;

    protected CircleAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleAnimationView circleAnimation
            , ImageView profileHeaderBackgroundImage
            , RelativeLayout rootLayout
            , ImageView profilePhotoImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleAnimation = circleAnimation;
        // Filled from profileHeaderBackgroundImage.
        this.backgroundImage = profileHeaderBackgroundImage;
        this.rootLayout = rootLayout;
        // Filled from profilePhotoImageView.
        this.photoImage = profilePhotoImageView;
    }
}
