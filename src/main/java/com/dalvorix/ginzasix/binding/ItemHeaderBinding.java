/*
 * Holds a header row's back button and its label and value text views as public final references,
 * each set once by a subclass through the positional protected constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;

    /**
     * The argument order must match each subclass's super call.
     */
    protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton
        , TextView labelText
        , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.labelText = labelText;
        this.valueText = valueText;
    }

}
