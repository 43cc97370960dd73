/*
 * Holds typed references to a confirm dialog's buttons and text views, for a concrete subclass to
 * fill once in its constructor; the base binds no data itself.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

  public final Button negativeButton;

  public final Button positiveButton;

  public final TextView footerText;

  public final TextView messageText;

  public final TextView noteText;

  public final TextView detailText2;

  public final TextView titleText;

  /**
   * Eleven views are passed in and seven are kept in fields; footerLayout, noteText2, detailText
   * and detailText3 are accepted but stored nowhere.
   */
  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button negativeButton, Button positiveButton, LinearLayout footerLayout,
      TextView footerText, TextView messageText, TextView noteText2,
      TextView noteText, TextView detailText2, TextView detailText,
      TextView detailText3, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.footerText = footerText;
    this.messageText = messageText;
    this.noteText = noteText;
    this.detailText2 = detailText2;
    this.titleText = titleText;
  }
}
