/*
 * Abstract base binding exposing one ImageButton as a public final field. It forwards bookkeeping
 * to ViewDataBinding and stores the button as given.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {
  public final ImageButton closeButton;

    protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
    }
}
