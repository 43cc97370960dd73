/*
 * Keeps final references to a disclaimer's yes and no buttons and its text view, set once by a
 * subclass constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DisclaimerBinding extends ViewDataBinding {

  public final Button noButton;

  public final Button yesButton;

  public final TextView disclaimerText;

  /**
   * Six views arrive but only three are stored; registerButtonsLayout, registerScrollView and
   * verticalSeparator are kept in no field.
   */
  protected DisclaimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button noButton, Button yesButton, LinearLayout registerButtonsLayout,
      TextView disclaimerText, ScrollView registerScrollView, View verticalSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.disclaimerText = disclaimerText;
  }
}
