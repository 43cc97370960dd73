/*
 * Holds public references to the views of an input field row. A subclass constructor fills them
 * once from its mapped views, and they are never reassigned.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InputFieldBaseBinding extends ViewDataBinding {
  public final TextView action;

  public final LinearLayout root;

  public final TextView error;

  public final TextView label;

  public final AutoCompleteTextView normalInput;

  public final AutoCompleteTextView numberInput;

  public final View underline;

  /**
   * Parameter names differ from the field names: inputFieldAction is kept as action,
   * inputFieldRoot as root, inputFieldNormal as normalInput and inputFieldNumber as numberInput.
   */
  protected InputFieldBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFieldAction, TextView inputFieldAction, LinearLayout inputFieldRoot,
      TextView inputFieldError, TextView inputFieldLabel, AutoCompleteTextView inputFieldNormal,
      AutoCompleteTextView inputFieldNumber, View inputFieldUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = inputFieldAction;
    this.root = inputFieldRoot;
    this.error = inputFieldError;
    this.label = inputFieldLabel;
    this.normalInput = inputFieldNormal;
    this.numberInput = inputFieldNumber;
    this.underline = inputFieldUnderline;
  }
}
