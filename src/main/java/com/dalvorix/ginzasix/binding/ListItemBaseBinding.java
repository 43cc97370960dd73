/*
 * Holds final references to a list item's texts, images, header and footer layouts, divider and
 * frame container, assigned once by a subclass constructor; it binds no data itself.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBaseBinding extends ViewDataBinding {

  public final TextView titleText;

  public final TextView descriptionText;

  public final LinearLayout headerLayout;

  public final TextView dateText;

  public final TextView countText;

  public final TextView statusText;

  public final ImageView arrowImage;

  public final TextView labelText;

  public final LinearLayout footerLayout;

  public final View dividerView;

  public final FrameLayout frameContainer;

  public final ImageView iconImage;

  public final ImageView badgeImage;

  /**
   * Fifteen views come in and thirteen are kept; contentLayout and bindingRoot are accepted but
   * stored nowhere, so a subclass that needs either has to hold it itself. Argument order differs
   * from field order: frameContainer is passed first and dividerView fourteenth.
   */
  protected ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, LinearLayout headerLayout, TextView titleText,
      ImageView iconImage, TextView descriptionText, TextView dateText, TextView countText,
      TextView statusText, ImageView badgeImage, ImageView arrowImage, RelativeLayout contentLayout,
      TextView labelText, LinearLayout footerLayout, View dividerView, FrameLayout bindingRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.countText = countText;
    this.statusText = statusText;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.labelText = labelText;
    this.footerLayout = footerLayout;
    this.dividerView = dividerView;
  }
}
