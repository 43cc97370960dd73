/*
 * Abstract binding base for a toolbar layout. It passes the component, root and local field count
 * to ViewDataBinding and exposes the back button, content layout and frame container as public
 * final fields, each set once by the constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    public final android.widget.ImageButton backButton;

    public final android.widget.LinearLayout contentLayout;

    public final android.widget.FrameLayout frameContainer;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , android.widget.LinearLayout contentLayout
        , android.widget.Toolbar my_toolbar
        , android.widget.FrameLayout frameContainer
        , android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
    }

}
