/*
 * Gives a toolbar screen subclass final references to its close button, content root layout and
 * frame container, set once through the protected constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBaseBinding extends ViewDataBinding {

  public final ImageButton closeButton;

  public final RelativeLayout contentRoot;

  public final FrameLayout frameContainer;

  /**
   * The Toolbar and title TextView are accepted but stored in no field; Toolbar here is
   * android.widget.Toolbar.
   */
  protected ToolbarLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, RelativeLayout contentRoot, FrameLayout frameContainer, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentRoot = contentRoot;
    this.frameContainer = frameContainer;
  }
}
