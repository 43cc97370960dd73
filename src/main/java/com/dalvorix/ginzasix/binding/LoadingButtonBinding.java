/*
 * Holds public references to a button, a progress bar, its RelativeLayout and three included list
 * item bindings, all assigned once by a subclass constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingButtonBinding extends ViewDataBinding {
  public final Button button;
  public final ListItemViewBinding firstItem;
  public final ProgressBar progress;
  public final ListItemViewBinding secondItem;
  public final RelativeLayout root;
  public final ListItemViewBinding thirdItem;

  /**
   * spinnerProgressBarLayout is stored as root, and listItemFirst, listItemSecond and
   * listItemThird are stored as firstItem, secondItem and thirdItem.
   */
  protected LoadingButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ListItemViewBinding listItemFirst, ProgressBar spinnerProgressBar,
      ListItemViewBinding listItemSecond, RelativeLayout spinnerProgressBarLayout,
      ListItemViewBinding listItemThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstItem = listItemFirst;
    this.progress = spinnerProgressBar;
    this.secondItem = listItemSecond;
    this.root = spinnerProgressBarLayout;
    this.thirdItem = listItemThird;
  }
}
