/*
 * Abstract base binding exposing seven views as public final fields, among them an
 * UnderlineTextView and a plain divider View. The constructor takes the component, root and local
 * field count for ViewDataBinding, then the views by position, storing each as given without null
 * checks.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;

public abstract class UnderlineBinding extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final UnderlineTextView linkText;

  public final View divider;

  public final TextView detailText;

  public final TextView captionText;

  /**
   * The parameter order differs from the field declaration order, so subclasses must pass views in
   * this signature's order.
   */
  protected UnderlineBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, View headerDivider, ImageView iconImage, TextView subtitleText,
      UnderlineTextView linkText, View divider, TextView detailText, TextView captionText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.linkText = linkText;
    this.divider = divider;
    this.detailText = detailText;
    this.captionText = captionText;
  }
}
