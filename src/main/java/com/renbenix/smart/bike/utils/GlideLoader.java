/*
 * Starts a Glide load bound to the ImageView's context, from a URL string or a drawable resource
 * id, and shows the result in that view.
 */
package com.renbenix.smart.bike.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture into an ImageView through Glide.
 */
public class GlideLoader {

    public static void into(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void into(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }
}
