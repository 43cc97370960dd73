package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout, implemented by {@link TvFirstBinding}.
 */
public abstract class TvFirstBaseBinding extends ViewDataBinding {


    /**
     * tvFirst is accepted but not stored.
     */
    protected TvFirstBaseBinding(Object bindingComponent, View root,
        int localFieldCount, TextView tvFirst) {
        super(bindingComponent, root, localFieldCount);
    }

}
