package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the single ImageView of the image layout to subclasses and callers.
 */
public abstract class ImageBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    protected ImageBindingBase(Object bindingComponent, View root, int localFieldCount
                , ImageView imageView
        ) {
        // The superclass is initialised with the root before the image is stored.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;

    }
}
