// Stands in for Glide's com.bumptech.glide.RequestManager.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {
    private final Context context;

    /**
     * Unlike Glide, this stub tracks no activity lifecycle.
     */
    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
