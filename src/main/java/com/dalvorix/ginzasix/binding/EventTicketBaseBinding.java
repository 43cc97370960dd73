package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout, implemented by {@link EventTicketBinding}.
 */
public abstract class EventTicketBaseBinding extends ViewDataBinding {

    /**
     * The view for the EventTicket.
     */
    public final FrameLayout rootLayout;
    /**
     * The view for the EventTicketContainer.
     */
    public final FrameLayout eventTicketContainer;
    /**
     * The view for the EventTicketLayout.
     */
    public final FrameLayout eventTicketLayout;
    /**
     * The view for the ProgressBar.
     */
    public final ProgressBar progressBar;
    /**
     * The view for the Toolbar.
     */
    public final Toolbar toolbar;
    /**
     * The view for the ToolbarTitle.
     */
    public final TextView toolbarTitle;


    /**
     * The three FrameLayouts share a type, so swapping them compiles; their order alone decides
     * which field gets which view.
     */
    protected EventTicketBaseBinding(Object bindingComponent, View root, int
        localFieldCount, FrameLayout rootLayout, FrameLayout eventTicketContainer,
        FrameLayout eventTicketLayout, ProgressBar progressBar,
        Toolbar toolbar, TextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.eventTicketContainer = eventTicketContainer;
        this.eventTicketLayout = eventTicketLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

}
