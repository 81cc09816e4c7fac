/*
 * Base binding for a layout holding a progress bar and a WebView, and WebViewBindingImpl fills
 * both in from the mapped views so callers can drive the page load and its progress directly.
 */
package com.telvotia.gpscameralocation.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final WebView webView;

    protected AbstractWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar2, WebView webView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar2;
        this.webView = webView2;
    }
}
