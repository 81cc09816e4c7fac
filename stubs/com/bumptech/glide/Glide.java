// Stands in for Glide's com.bumptech.glide.Glide: the entry point for loading images into views.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
