/*
 * Base data-binding class for a dialog layout that exposes its close ImageView as a public final
 * field, set once by the subclass constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDialogCloseBinding extends ViewDataBinding {
    public final ImageView dialogCloseImage;

    protected AbstractDialogCloseBinding(Object probe, View root, int index
            , ImageView dialogCloseImage
    ) {
        super(probe, root, index);
        this.dialogCloseImage = dialogCloseImage;
    }
}
