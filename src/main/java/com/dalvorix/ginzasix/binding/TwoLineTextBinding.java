package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout.
 */
public abstract class TwoLineTextBinding extends ViewDataBinding {

    /**
     * The view for the PrimaryText.
     */
    public final TextView primaryText;
    /**
     * The view for the SecondaryText.
     */
    public final TextView secondaryText;


    /**
     * textView and textView2 are ignored; only the first two are stored.
     */
    protected TwoLineTextBinding(Object bindingComponent, View root, int
        localFieldCount, TextView primaryText, TextView secondaryText,
        TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
