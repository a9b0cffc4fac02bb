package com.melberix.toolssdk.image_selector.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image (path or URL) into a view; the host sets one on GlobalConfig.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
