/*
 * Abstract base for the binding of a layout that exposes no views as fields. Construction goes
 * straight to ViewDataBinding.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {
  protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
