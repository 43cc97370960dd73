/*
 * Abstract binding for a web page screen, keeping the progress bar, the FrameLayout container and
 * the WebView as public final fields set once by the constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final FrameLayout webContainer;

  public final WebView webView;

  protected WebViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, FrameLayout webContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webContainer = webContainer;
    this.webView = webView;
  }
}
