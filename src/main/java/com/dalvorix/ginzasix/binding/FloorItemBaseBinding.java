/*
 * Gives a floor list item subclass a single stored view, the root relative layout; the three text
 * views and four icons passed in are not kept in fields.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FloorItemBaseBinding extends ViewDataBinding {

  public final RelativeLayout rootLayout;

  protected FloorItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView floorName, TextView floorNumber, TextView floorSubName,
      RelativeLayout rootLayout, ImageView ic1, ImageView ic2, ImageView ic3, ImageView imgCurrentLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
