/*
 * Holds the views of a date-range layout, a from text, a to text and their LinearLayout, as fixed
 * references set once by a subclass; FragmentRegisterBinding reaches them through its dateRange
 * field.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDateRangeBinding extends ViewDataBinding {
    @NonNull
    public final TextView fromText;
    @NonNull
    public final TextView toText;
    @NonNull
    public final LinearLayout rangeLayout;

    protected ItemDateRangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView fromText
        , TextView toText
        , LinearLayout rangeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fromText = fromText;
        this.toText = toText;
        this.rangeLayout = rangeLayout;
    }

}
