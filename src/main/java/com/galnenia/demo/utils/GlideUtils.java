/*
 * Loads an image URL into a view with Glide, bound to the view's context; the single shared
 * instance holds no state.
 */
package com.galnenia.demo.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void intoImageView(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
