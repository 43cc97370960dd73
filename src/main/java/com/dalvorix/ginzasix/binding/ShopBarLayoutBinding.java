/*
 * Abstract binding for a shop bar, holding six ListItemViewBinding items as public final fields.
 * The shop Button is second in the parameter list, between itemOne and itemTwo, and is not stored,
 * so parameter positions are off by one from the field order.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ShopBarLayoutBinding extends ViewDataBinding {
  public final ListItemViewBinding itemOne;

  public final ListItemViewBinding itemTwo;

  public final ListItemViewBinding itemThree;

  public final ListItemViewBinding itemFour;

  public final ListItemViewBinding itemFive;

  public final ListItemViewBinding itemSix;

  protected ShopBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemViewBinding itemOne, Button shopButton, ListItemViewBinding itemTwo,
      ListItemViewBinding itemThree, ListItemViewBinding itemFour, ListItemViewBinding itemFive,
      ListItemViewBinding itemSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
  }
}
