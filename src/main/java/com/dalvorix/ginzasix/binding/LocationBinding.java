/*
 * Abstract base binding for a row layout that exposes only its RelativeLayout root publicly.
 * Subclasses pass eight views by position, and the constructor forwards the binding bookkeeping to
 * ViewDataBinding and keeps the root layout.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LocationBinding extends ViewDataBinding {
  public final android.widget.RelativeLayout rootLayout;

    protected LocationBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView floorName
      , android.widget.TextView floorNumber, android.widget.RelativeLayout rootLayout
      , android.widget.ImageView ic1, android.widget.ImageView ic2
      , android.widget.ImageView ic3, android.widget.ImageView imageView,
      android.widget.ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
