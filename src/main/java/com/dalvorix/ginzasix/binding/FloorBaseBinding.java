/*
 * Abstract base binding for a floor row that exposes its RelativeLayout root as a public final
 * field. Subclasses pass seven views by position, and the constructor hands the binding
 * bookkeeping to ViewDataBinding and keeps the root layout.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FloorBaseBinding extends ViewDataBinding {
  public final android.widget.RelativeLayout rootLayout;

    protected FloorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView floorName
      , android.widget.TextView floorNumber, android.widget.RelativeLayout rootLayout
      , android.widget.ImageView ic1, android.widget.ImageView ic2
      , android.widget.ImageView ic3, android.widget.ImageView imgCurrentLocation
      ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
