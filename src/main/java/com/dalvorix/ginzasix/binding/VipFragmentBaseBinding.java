package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout, implemented by {@link VipFragmentBinding}.
 */
public abstract class VipFragmentBaseBinding extends ViewDataBinding {

    /**
     * The view for the toolbar title.
     */
    public final TextView titleText;
    /**
     * The view for the Toolbar.
     */
    public final Toolbar toolbar;
    /**
     * The view for the FragmentContainer.
     */
    public final FrameLayout fragmentContainer;


    /**
     * localFieldCount is forwarded as given; the subclass shown passes 0.
     */
    protected VipFragmentBaseBinding(Object bindingComponent, View root,
        int localFieldCount, TextView titleText, Toolbar toolbar,
        FrameLayout fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

}
