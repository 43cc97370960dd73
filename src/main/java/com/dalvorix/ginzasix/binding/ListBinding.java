/*
 * Gives the notification list screen one holder for its three views. A subclass constructor fills
 * them once, and they are exposed as final public fields so callers reach them without lookups.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the notification list: the list, its empty message and a progress bar.
 */
public abstract class ListBinding extends ViewDataBinding {

    public final TextView emptyMessage;
    public final ListView list;
    public final ProgressBar progressBar;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView notificationEmpty
            , ListView notificationList
            , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMessage = notificationEmpty;
        // Parameter names carry the layout ids (notificationEmpty, notificationList); callers use
        // the shorter field names emptyMessage and list.
        this.list = notificationList;
        this.progressBar = progressBar;
    }
}
