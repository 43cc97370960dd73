/*
 * Holds final references to a merge dialog's title, instruction, input field, buttons,
 * merged-result views and progress bar, set once by a subclass constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MergeDialogBaseBinding extends ViewDataBinding {

  public final ImageView dialogBtncancel;

  public final TextView dialogBtnok;

  public final TextView dialogBtnpositive;

  public final TextView dialogInstruction;

  public final TextView dialogTitle;

  public final EditText etMerge;

  public final ImageView mergedImage;

  public final TextView labelMerged;

  public final TextView memberIdMerged;

  public final ProgressBar progressBar;

  /**
   * Eleven views are passed and ten are kept; textMerged, the last parameter, is stored in no
   * field. The cancel control is typed as an ImageView, and the ok and positive controls as
   * TextView, not Button.
   */
  protected MergeDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogBtncancel, TextView dialogBtnok, TextView dialogBtnpositive,
      TextView dialogInstruction, TextView dialogTitle, EditText etMerge,
      ImageView mergedImage, TextView labelMerged, TextView memberIdMerged,
      ProgressBar progressBar, TextView textMerged) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogBtncancel = dialogBtncancel;
    this.dialogBtnok = dialogBtnok;
    this.dialogBtnpositive = dialogBtnpositive;
    this.dialogInstruction = dialogInstruction;
    this.dialogTitle = dialogTitle;
    this.etMerge = etMerge;
    this.mergedImage = mergedImage;
    this.labelMerged = labelMerged;
    this.memberIdMerged = memberIdMerged;
    this.progressBar = progressBar;
  }
}
