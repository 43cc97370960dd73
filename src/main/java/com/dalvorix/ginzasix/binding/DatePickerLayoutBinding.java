/*
 * Abstract binding for a layout holding a DatePicker, kept in a public final field that the
 * subclass fills from its mapped views.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.ViewDataBinding;

public abstract class DatePickerLayoutBinding extends ViewDataBinding {
  public final DatePicker datePicker;

  protected DatePickerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DatePicker datePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
  }
}
