/*
 * Loads a picture from a string source into an image view through Glide, either plain or with
 * rounded corners, and does nothing when the view is null. The differently named methods forward
 * to these two loaders.
 */
package com.melberix.creativecenter.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads material pictures (files, asset paths or links) into image views through Glide.
 */
public class ImageLoader {

    public static void load(String url, ImageView view) {
        if (view != null) {
            Glide.with(view).load(url).into(view);
        }
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public static void display(String url, ImageView view) {
        load(url, view);
    }

    public static void loadRounded(String url, ImageView view, int radius) {
        if (view != null) {
            // RoundedCorners rejects a radius of 0 or less, so such values become 1 px.
            Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1)))).into(view);
        }
    }

    public static void loadRoundedImage(String url, ImageView view, int radius) {
        loadRounded(url, view, radius);
    }

    public static void displayRounded(String url, ImageView view, int radius) {
        loadRounded(url, view, radius);
    }
}
