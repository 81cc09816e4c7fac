/*
 * Shows a fixed web page in a WebView with a progress bar that tracks loading. onCreate inflates
 * the data-binding layout, then setupWebView enables JavaScript and DOM storage, disables caching,
 * attaches both clients and starts the load. ProgressChromeClient moves the bar and hides it once
 * loading completes.
 */
package com.telvotia.gpscameralocation.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.databinding.AbstractWebBinding;

public final class WebViewActivity extends BasePermissionActivity {
    /**
     * Set in onCreate before setupWebView, which depends on it.
     */
    private AbstractWebBinding activityWebViewBinding;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        activityWebViewBinding.progressBar.setVisibility(View.VISIBLE);
        activityWebViewBinding.webView.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network instead of being served from the cache.
        activityWebViewBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        activityWebViewBinding.webView.getSettings().setDomStorageEnabled(true);

        activityWebViewBinding.webView.setWebChromeClient(new ProgressChromeClient());
        activityWebViewBinding.webView.setWebViewClient(new PolicyWebViewClient());

        activityWebViewBinding.webView.loadUrl("https://privacy-policy.example/2021/02/privacy-policy.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityWebViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        setupWebView();
    }

    /**
     * Has no overrides; attaching any WebViewClient keeps link navigation inside this WebView
     * instead of handing it to another app.
     */
    private final class PolicyWebViewClient extends WebViewClient {
    }

    private final class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            activityWebViewBinding.progressBar.setProgress(progress);
            if (progress == 100) {
                activityWebViewBinding.progressBar.setVisibility(View.GONE);
            } else {
                activityWebViewBinding.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
