package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * The base class for the data binding layout.
 */
public abstract class WebViewBinding extends ViewDataBinding {

    /**
     * The view for the ProgressBar.
     */
    public final ProgressBar progressBar;
    /**
     * The included layout for the toolbar.
     */
    public final BaseToolbarBinding toolbarInclude;
    /**
     * The view for the ContainerLayout.
     */
    public final FrameLayout containerLayout;
    /**
     * The view for the WebView.
     */
    public final WebView webView;


    /**
     * toolbarInclude is a nested binding, not a view, and comes second after progressBar.
     */
    protected WebViewBinding(Object bindingComponent, View root, int
        localFieldCount, ProgressBar progressBar, BaseToolbarBinding
        toolbarInclude, FrameLayout containerLayout, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.toolbarInclude = toolbarInclude;
        this.containerLayout = containerLayout;
        this.webView = webView;
    }

}
