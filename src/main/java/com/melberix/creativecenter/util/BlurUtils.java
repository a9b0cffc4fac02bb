/*
 * Makes blurred images by shrinking a source by SCALE and box blurring the small copy. One path
 * blurs a given bitmap into an ImageView; the other draws the activity's window into a small
 * bitmap and sets it as a view's background. reset and release undo each.
 */
package com.melberix.creativecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Frosted backgrounds behind the editor's popups: a shrunk picture of what lies behind, box
 * blurred.
 */
public class BlurUtils {
    private static final int SCALE = 8;

    /**
     * Shows the blurred bitmap in the image view.
     */
    public static void blur(Bitmap bitmap, int radius, ImageView view, Context context) {
        if (bitmap == null || view == null) {
            return;
        }
        // Blurring an eighth-size copy cuts the work: a 1080 x 1920 bitmap becomes 135 x 240, and
        // Math.max keeps each side at least 1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / SCALE), Math.max(1, bitmap.getHeight() / SCALE), true);
        // The radius shrinks with the picture, e.g. 25 becomes 3; anything under 16 becomes 1.
        view.setImageBitmap(boxBlur(small, Math.max(1, radius / SCALE)));
    }

    /**
     * Lays a blurred picture of the activity's window behind the view.
     */
    public static void blur(Activity activity, View view) {
        blurBackground(activity, view);
    }

    public static void blurBackground(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth() / SCALE);
        int height = Math.max(1, decor.getHeight() / SCALE);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // Scaling the canvas by 1/8 lets the full-size window draw into the small bitmap.
        canvas.scale(1f / SCALE, 1f / SCALE);
        decor.draw(canvas);
        view.setBackground(new BitmapDrawable(view.getResources(), boxBlur(shot, 3)));
    }

    public static void reset(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    public static void clearBlur(View view) {
        release(view);
    }

    public static void release(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // Doubles while halving again keeps both sides at or above the request: 4000 x 3000 for
        // 1000 x 700 gives 2, then 4, and stops because 500 is below 1000.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Each pixel averages a (2r+1)-square window, so r=3 reads 49 pixels per output
                // pixel.
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Out-of-range samples clamp to the edge, so borders average repeated edge
                        // pixels and n is always (2r+1) squared.
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = in[py * w + px];
                        // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each average is 0 to 255, so the shifted channels never overlap.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
