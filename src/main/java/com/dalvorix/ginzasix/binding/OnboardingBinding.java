/*
 * Binding base for the onboarding screen. Its constructor receives a menu view, the
 * CoordinatorLayout, a FrameLayout, a Toolbar and a title TextView. It hands the component, root
 * and field count to ViewDataBinding and keeps only the CoordinatorLayout, as onboardingLayout.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding extends ViewDataBinding {
    public final CoordinatorLayout onboardingLayout;

    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, ActionMenuView amvMenu, CoordinatorLayout onboardingLayout, FrameLayout onboardingFragment, Toolbar onboardingToolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onboardingLayout = onboardingLayout;
    }
}
