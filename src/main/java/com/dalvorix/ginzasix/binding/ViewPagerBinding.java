/*
 * Abstract base binding exposing a title TextView, a RelativeLayout container and a
 * CustomDurationViewPager as public final fields. The constructor forwards bookkeeping to
 * ViewDataBinding and stores the three views.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPagerBinding extends ViewDataBinding {
  public final com.dalvorix.ginzasix.utils.CustomDurationViewPager viewPager;

    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView titleText, android.widget.RelativeLayout container
      , com.dalvorix.ginzasix.utils.CustomDurationViewPager viewPager
      ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.viewPager = viewPager;
    }

  /**
   * Declared below the constructor, yet still assigned exactly once by it.
   */
  public final android.widget.TextView titleText;

  public final android.widget.RelativeLayout container;
}
