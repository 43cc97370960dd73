/*
 * Holds typed references to an onboarding screen's close button, pager container, page indicator,
 * toolbar and skip text, all final and set once by a subclass.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public abstract class BaseOnboardingBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageButton closeButton;
    public final android.widget.FrameLayout pagerContainer;
    public final com.rd.PageIndicatorView pageIndicator;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView skipText;

    /**
     * The toolbar comes before pageIndicator in this parameter list, so a subclass must pass views
     * in parameter order, not field order.
     */
    protected BaseOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton closeButton, android.widget.FrameLayout pagerContainer, androidx.appcompat.widget.Toolbar toolbar, com.rd.PageIndicatorView pageIndicator, android.widget.TextView skipText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.pagerContainer = pagerContainer;
        this.pageIndicator = pageIndicator;
        this.toolbar = toolbar;
        this.skipText = skipText;
    }

}
