/*
 * Abstract binding for the events layout. It keeps the container, the card and two included-layout
 * bindings as public fields. The card background, its image and the ticket separator arrive as
 * parameters but are not stored.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class EventsLayoutBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final CardView cardView;

  /**
   * Binding of the included request-content layout. The subclass registers it with
   * setContainedBinding and refreshes it in its own passes.
   */
  public final EventsRequestContentLayoutBinding requestContentBinding;

  public final ItemDateRangeBinding mainContentBinding;

  protected EventsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CardView cardView, RelativeLayout cardViewBackground,
      ImageView cardViewBackImg, EventsRequestContentLayoutBinding requestContentBinding,
      ItemDateRangeBinding mainContentBinding, LinearLayout ticketSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cardView = cardView;
    this.requestContentBinding = requestContentBinding;
    this.mainContentBinding = mainContentBinding;
  }
}
