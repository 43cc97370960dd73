/*
 * Exposes the guest my-page screen's register button and underlined login label as final fields,
 * set once by a subclass constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;
import com.dalvorix.ginzasix.ui.profile.WrapContentScrollView;

public abstract class MyPageGuestBaseBinding extends ViewDataBinding {

  public final Button registerButton;

  public final UnderlineTextView loginLabel;

  /**
   * The three benefit text views and the WrapContentScrollView are accepted but kept in no field.
   */
  protected MyPageGuestBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button registerButton, UnderlineTextView loginLabel, TextView guestBenefits1,
      TextView guestBenefits2, TextView guestBenefits3, WrapContentScrollView myPageScrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerButton = registerButton;
    this.loginLabel = loginLabel;
  }
}
