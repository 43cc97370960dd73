/*
 * Loads one page into a WebView with scripts and DOM storage turned on, and toggles the progress
 * bar from the WebViewClient callbacks. The URL comes from the fragment arguments, with a string
 * resource as fallback. navigateBack picks what back does from the web history and from which
 * activity hosts the fragment.
 */
package com.dalvorix.ginzasix.ui.vip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.WebViewLayoutBinding;
import com.dalvorix.ginzasix.ui.top.TopActivity;

/**
 * The VIP pages in a web view: the page of the "url" argument, or the VIP top page without one.
 * Shown as the VIP tab of the top screen and inside {@link VipActivity}.
 */
public class VipFragment extends BaseFragment {

    private WebViewLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip, container, false);

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay inside the tab; the progress bar shows while a page loads.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                applyVisibility(View.VISIBLE, binding.progressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                applyVisibility(View.GONE, binding.progressBar);
            }
        });

        // Shown before loading begins, so the bar is already visible before the first
        // onPageStarted arrives.
        applyVisibility(View.VISIBLE, binding.progressBar);
        binding.webView.loadUrl(getPageUrl());
        return binding.getRoot();
    }

    private String getPageUrl() {
        Bundle args = getArguments();
        String url = args != null ? args.getString("url") : null;
        // A missing or empty url argument falls back to the vip_url string.
        return TextUtils.isEmpty(url) ? getString(R.string.vip_url) : url;
    }

    /**
     * The back key inside the VIP pages: one page back, or, on the first page, back to the home
     * tab of the top screen (any other host closes).
     */
    public void navigateBack() {
        // The binding is null before the view exists; in that case, or when there is no history,
        // the host activity decides.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).selectHomeTab();
        } else if (getActivity() != null) {
            // Any host other than the top screen, such as VipActivity, is closed.
            getActivity().finish();
        }
    }
}
