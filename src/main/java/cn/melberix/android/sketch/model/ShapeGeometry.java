/*
 * Mutable bundle of a shape's geometry, with every field publicly writable: crop offsets, bounds,
 * outline, fill, stroke and clip paths, a clip rectangle, rotation and scale.
 */
package cn.melberix.android.sketch.model;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class ShapeGeometry {
    public float cropX;
    public float cropY;
    /**
     * Each rect and path is created once per instance, so callers can reuse and reset it in place.
     */
    public RectF bounds = new RectF();
    public Path outlinePath = new Path();
    public Path fillPath = new Path();
    public Path strokePath = new Path();
    public Path clipPath = new Path();
    public Rect clipRect = new Rect();
    public float rotation = 0;
    public float scale = 0.0f;

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float s) {
        scale = s;
    }
}
