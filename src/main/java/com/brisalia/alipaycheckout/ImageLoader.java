/*
 * Static entry points that get Glide request managers for a Context or a support Fragment, cast to
 * the app's GlideRequests type.
 */
package com.brisalia.alipaycheckout;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    // Typed entry points to the application's Glide requests
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
