/*
 * Abstract binding for the profile edit screen, keeping the back button, the toolbar's
 * RelativeLayout root and the profile container. The Toolbar and its title text are passed in but
 * not stored.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileEditLayoutBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final RelativeLayout toolbarRoot;

  public final FrameLayout profileContainer;

  protected ProfileEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, RelativeLayout toolbarRoot, Toolbar toolbar,
      FrameLayout profileContainer, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.toolbarRoot = toolbarRoot;
    this.profileContainer = profileContainer;
  }
}
