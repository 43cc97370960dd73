/*
 * Abstract binding for a floor item row. Of the nine views it is handed, it keeps only the
 * RelativeLayout passed as floorRoot, so the others have to be reached through that view.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FloorItemLayoutBinding extends ViewDataBinding {
  public final RelativeLayout floorRoot;

  protected FloorItemLayoutBinding(Object _bindingComponent, View _root, int  _localFieldCount,
      TextView floorNumber, TextView floorName, RelativeLayout floorRoot, ImageView ic1,
      ImageView ic2, ImageView ic3, ImageView ic4, ImageView ic5, ImageView imgCurrentLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floorRoot = floorRoot;
  }
}
