/*
 * Gives a coupons screen subclass two final view references, set once through the protected
 * constructor: the outer relative layout and the frame that holds coupon content.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CouponsBaseBinding extends ViewDataBinding {

  public final RelativeLayout couponsRoot;

  public final FrameLayout couponsHolder;

  protected CouponsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout couponsRoot, FrameLayout couponsHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponsRoot = couponsRoot;
    this.couponsHolder = couponsHolder;
  }
}
