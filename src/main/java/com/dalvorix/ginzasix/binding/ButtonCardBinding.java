/*
 * Abstract base binding that holds the views of a card layout as public final fields: two images,
 * a LinearLayout container, a title text and an action button.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonCardBinding extends ViewDataBinding {

  public final ImageView iconImage;

  public final LinearLayout container;

  public final TextView titleText;

  public final Button actionButton;

  public final ImageView closeImage;

  /**
   * The subclass looks the views up and passes them in. Each one is stored exactly as given, with
   * no null check, after the bookkeeping arguments go to ViewDataBinding.
   */
  protected ButtonCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayout container, TextView titleText, Button actionButton, ImageView closeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.container = container;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
  }
}
