/*
 * Glide bitmap transformation that redraws the source image inside a rounded rectangle and strokes
 * a coloured border along the same rounded edge. In transform, a pooled ARGB bitmap the size of
 * the source is obtained, the source is wrapped in a BitmapShader, and drawBorder fills the
 * rounded rectangle with that shader and then strokes it with the border paint. Glide's caches
 * compare transformations through equals, hashCode and updateDiskCacheKey, and all three use the
 * same fields: color, borderWidth and radius. Two instances with equal values therefore share
 * cached results.
 */
package cn.melberix.nctcontest.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide border image
 */
public class BorderCornersTransformation extends BitmapTransformation {

    public int borderWidth;
    public final int color;
    public int radius;
    public float inset;
    public Paint paint;
    private static String cacheKey = "cn.melberix.android.kids.lite.utils.glide.BorderCornersTransformation.1";

    public BorderCornersTransformation(int borderWidth, int color, int round) {
        this.borderWidth = borderWidth;
        this.color = color;
        this.radius = round;
        // The stroke is centred on the path, so insetting by half the width keeps the whole border
        // inside the bitmap; for example, borderWidth 8 gives inset 4, and the stroke covers 0 to
        // 8 pixels from each edge. The inset and the paint's stroke width are computed only here.
        this.inset = borderWidth / 2.f;
        this.paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.borderWidth);
    }

    /**
     * Both rectangles have the same bounds, so the image fill and the border share one rounded
     * outline. The border is drawn second so that it covers the image's edge pixels.
     */
    private void drawBorder(Canvas canvas, Paint paintImage, float width, float height) {
        RectF imageRect = new RectF(0 + inset, 0 + inset, width - inset, height - inset);
        canvas.drawRoundRect(imageRect, radius, radius, paintImage);
        RectF borderRect = new RectF(0 + inset, 0 + inset, width - inset, height - inset);
        canvas.drawRoundRect(borderRect, radius, radius, paint);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key has to change whenever any value used by equals changes, or Glide would
        // serve a bitmap drawn with other settings.
        String key = cacheKey + color + borderWidth + radius;
        messageDigest.update(key.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BorderCornersTransformation) {
            BorderCornersTransformation cornerTransform = (BorderCornersTransformation) obj;
            return cornerTransform.color == color && cornerTransform.borderWidth == borderWidth && cornerTransform.radius == radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses only the fields that equals compares, so equal transformations always give
        // equal hashes.
        return cacheKey.hashCode() + radius * 1000 + borderWidth * 100 + color * 10;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The source size is used rather than outWidth and outHeight, so the output has the same
        // dimensions as the input bitmap.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is enabled so the areas outside the rounded rectangle stay transparent and are not
        // treated as opaque.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paintImage = new Paint();
        paintImage.setAntiAlias(true);
        // The output has the source's size and the shader has no matrix, so each source pixel
        // lands at the same coordinates.
        paintImage.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        drawBorder(canvas, paintImage, width, height);

        return bitmap;
    }
}
