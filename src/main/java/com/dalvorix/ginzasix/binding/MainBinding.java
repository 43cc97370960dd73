/*
 * Holds the views of a toolbar-over-container layout as final public fields, assigned once in a
 * constructor that a concrete subclass calls. Every parameter has a distinct type, so a swapped
 * argument fails to compile.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the merge-account activity: a toolbar with a title and a close button over the
 * fragment container.
 */
public abstract class MainBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * This is android.widget.Toolbar, not the AndroidX Toolbar, so the view passed in must be the
     * platform class.
     */
    public final Toolbar toolbar;
    public final FrameLayout container;
    public final TextView toolbarTitle;

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton btnClose
            , CoordinatorLayout coordinatorLayout
            , Toolbar profileEditToolbar
            , FrameLayout profileLayout
            , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = btnClose;
        this.coordinatorLayout = coordinatorLayout;
        // The parameter names carry the layout ids (profileEditToolbar, profileLayout); the fields
        // expose them as toolbar and container.
        this.toolbar = profileEditToolbar;
        this.container = profileLayout;
        this.toolbarTitle = toolbarTitle;
    }
}
