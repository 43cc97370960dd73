/*
 * Abstract base binding exposing an icon image, a title text, a content text and a LinearLayout
 * container of a card header. The constructor forwards the binding component, root view and local
 * field count to ViewDataBinding, then stores the views it keeps.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {

  public final ImageView iconImage;

  public final TextView titleText;

  public final TextView contentText;

  protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView contentText, TextView subtitleText,
      TextView captionText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.contentText = contentText;
    this.container = container;
  }

  /**
   * Declared below the constructor, yet Java still requires that constructor to assign it exactly
   * once, which it does.
   */
  public final LinearLayout container;
}
