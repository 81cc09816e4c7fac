/*
 * Base binding for the splash layout, extended by SplashBindingImpl, and it exposes no view
 * fields, so the icon and text view are reached through the binding's root view.
 */
package com.telvotia.gpscameralocation.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSplashBinding extends ViewDataBinding {
    protected AbstractSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivSplashIcon, AppCompatTextView tvSplashOne) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
