/*
 * Holds the widgets of an events detail screen as public final fields, so callers reach them
 * without a view lookup. The protected constructor forwards the component, root view and local
 * field count to ViewDataBinding. It then stores each argument unchanged, with no null checks.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an events detail screen. toolbarBinding is an included ItemDateRangeBinding. The
 * rest are plain views taken by position from the subclass's bindings array.
 */
public abstract class EventsDetailBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout rootLayout;
  public final android.widget.ImageView image;
    public final android.widget.TextView titleText;
    public final android.view.View divider;
  public final android.widget.ImageButton closeButton;

    public final android.widget.FrameLayout container;
  /**
   * EventsDetailBinding registers this one with setContainedBinding and forwards invalidateAll,
   * hasPendingBindings and executeBindings to it.
   */
  public final com.dalvorix.ginzasix.binding.ItemDateRangeBinding toolbarBinding;
  public final android.widget.ImageView incentiveImage;

    public final androidx.appcompat.widget.Toolbar toolbar;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.ScrollView scrollView;

    /**
     * Argument position decides the field. For example, EventsDetailBinding passes slot 6
     * (R.id.barcodeHolder) as rootLayout and slot 12 (R.id.blocking_view) as divider, so
     * reordering parameters changes which view each field names.
     */
    protected EventsDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.LinearLayout rootLayout
      , android.widget.ImageView image
      , android.widget.TextView titleText
      , android.view.View divider
      , android.widget.ImageButton closeButton
      , android.widget.FrameLayout container, com.dalvorix.ginzasix.binding.ItemDateRangeBinding
      toolbarBinding, android.widget.ImageView incentiveImage
      , androidx.appcompat.widget.Toolbar toolbar, android.widget.ProgressBar progressBar
      , android.widget.ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.image = image;
        this.titleText = titleText;
        this.divider = divider;
        this.closeButton = closeButton;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        this.incentiveImage = incentiveImage;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
    }
}
