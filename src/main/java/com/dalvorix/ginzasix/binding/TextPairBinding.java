/*
 * Abstract base binding exposing two TextViews and a nested EventsRequestContentLayoutBinding as
 * public final fields, which EventsMainBinding fills from its bindings array. The constructor
 * forwards bookkeeping to ViewDataBinding and stores the three references.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

  public final TextView subtitleView;

  public final TextView locationView;

  public final EventsRequestContentLayoutBinding contentBinding;

  protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomMargin, TextView subtitleView, TextView locationView,
      EventsRequestContentLayoutBinding contentBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subtitleView;
    this.locationView = locationView;
    this.contentBinding = contentBinding;
  }
}
