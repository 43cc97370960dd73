/*
 * Reads url, title and data from the launch intent, sets up the toolbar and a WebView, and loads
 * the page as a GET or a POST. The binding is shared by onCreate, the WebViewClient callbacks and
 * onBackPressed. Back presses walk the web view's history before they close the screen.
 */
package com.dalvorix.ginzasix.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.WebViewBinding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Shows the web page of the "url" extra inside the app, with the "title" extra in the toolbar.
 * With a "data" extra (the member payload of the restaurant reservation) the page is requested
 * with a POST that carries it as the form field "data".
 */
public class WebActivity extends BaseActivity {

    private WebViewBinding binding;

    @Override
    public WebViewBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A non-null data extra, even an empty one, switches the request to a POST.
        String data = getIntent().getStringExtra("data");

        setSupportActionBar(binding.toolbarInclude.toolbar);
        if (getSupportActionBar() != null) {
            // The action bar's own title is hidden, so only the custom title text or image shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        // Without a title, the toolbar keeps its title image and no text is shown.
        if (!TextUtils.isEmpty(title)) {
            binding.toolbarInclude.titleText.setText(title);
            binding.toolbarInclude.titleText.setVisibility(View.VISIBLE);
            binding.toolbarInclude.titleImage.setVisibility(View.GONE);
            fitViewToToolbar(binding.toolbarInclude.titleText, binding.toolbarInclude.toolbar);
        }

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links are followed inside this screen; the progress bar shows while a page loads.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
            }
        });

        // Without a URL nothing is loaded, and the screen stays blank with the bar hidden.
        if (TextUtils.isEmpty(url)) {
            binding.progressBar.setVisibility(View.GONE);
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        if (data != null) {
            // postUrl sends the bytes as a form POST; for example, a payload of "a b&c" goes out
            // as data=a+b%26c.
            binding.webView.postUrl(url, buildPostData(data));
        } else {
            binding.webView.loadUrl(url);
        }
    }

    /**
     * The form body of the POST: data=&lt;URL-encoded payload&gt;.
     */
    private static byte[] buildPostData(String data) {
        try {
            // URLEncoder turns spaces into + and escapes & and =, so the payload stays inside the
            // single form field.
            return ("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Back steps back through the pages visited here before it closes the screen.
     */
    @Override
    public void onBackPressed() {
        // binding is null only if back arrives before setContentView has run.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
