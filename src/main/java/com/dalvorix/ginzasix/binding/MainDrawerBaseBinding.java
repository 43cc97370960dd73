/*
 * Holds final references to the main screen's drawer, two navigation views, toolbar parts,
 * progress bar, bottom navigation and content container, set once by a subclass constructor. These
 * fields give screen code typed access to each view without looking it up by id.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public abstract class MainDrawerBaseBinding extends ViewDataBinding {

  public final DrawerLayout drawerLayout;

  public final NavigationView navView;

  public final NavigationView navViewSub;

  public final ProgressBar progressBar;

  public final ImageView toolbarLogo;

  public final FrameLayout toolbarNewsLayout;

  public final TextView toolbarNewsUnseen;

  public final TextView toolbarTitle;

  public final BottomNavigation topBottomNavigation;

  public final FrameLayout topContentContainer;

  public final RelativeLayout topLayout;

  public final Toolbar topToolbar;

  /**
   * Thirteen views are passed and twelve are kept; toolbarNewsImage is accepted but stored in no
   * field. Parameters run alphabetically by name, not by position in the layout, so a subclass
   * must match each cast to the parameter at its position, for example the two NavigationView
   * arguments in a row for navView and then navViewSub.
   */
  protected MainDrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, NavigationView navView, NavigationView navViewSub,
      ProgressBar progressBar, ImageView toolbarLogo, ImageView toolbarNewsImage,
      FrameLayout toolbarNewsLayout, TextView toolbarNewsUnseen, TextView toolbarTitle,
      BottomNavigation topBottomNavigation, FrameLayout topContentContainer,
      RelativeLayout topLayout, Toolbar topToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.navViewSub = navViewSub;
    this.progressBar = progressBar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarNewsLayout = toolbarNewsLayout;
    this.toolbarNewsUnseen = toolbarNewsUnseen;
    this.toolbarTitle = toolbarTitle;
    this.topBottomNavigation = topBottomNavigation;
    this.topContentContainer = topContentContainer;
    this.topLayout = topLayout;
    this.topToolbar = topToolbar;
  }
}
