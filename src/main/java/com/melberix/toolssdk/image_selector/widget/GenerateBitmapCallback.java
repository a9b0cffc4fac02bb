package com.melberix.toolssdk.image_selector.widget;

/** The page that owns a cut-out view gives it its bitmap again once the view has lost it (low memory). */
public interface GenerateBitmapCallback {
    void onGenerateBitmap();

    /** What the view calls. */
    default void generateBitmap() {
        onGenerateBitmap();
    }
}
