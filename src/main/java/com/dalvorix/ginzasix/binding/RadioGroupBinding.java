/*
 * Abstract base binding for a form with three RadioButton options, a LinearLayout container, a
 * next Button and a nested InputFieldBaseBinding, all public final. The constructor forwards
 * bookkeeping to ViewDataBinding and stores each reference as given.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {

  public final RadioButton secondOption;

  public final RadioButton thirdOption;

  public final Button nextButton;

  /**
   * Holds an included input field's binding rather than a view, so that field's widgets are
   * reached through it.
   */
  public final InputFieldBaseBinding inputField;

  protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstOption, LinearLayout container, RadioButton secondOption,
      RadioButton thirdOption, Button nextButton, InputFieldBaseBinding inputField,
      TextView instructionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstOption = firstOption;
    this.container = container;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.nextButton = nextButton;
    this.inputField = inputField;
  }

  public final RadioButton firstOption;

  public final LinearLayout container;
}
