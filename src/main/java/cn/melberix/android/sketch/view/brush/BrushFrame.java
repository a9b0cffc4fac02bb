/*
 * Holds one brush image decoded from a drawable resource, with its nominal width, height and gap.
 * The getters multiply by the current scale, so a width of 36 at scale 2 reads as 72. Gap is the
 * distance from the previous frame's centre.
 */
package cn.melberix.android.sketch.view.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BrushFrame {
    private Bitmap bitmap;
    private float scale = 1f;
    private float width, height;
    private float gap, offset;

    public BrushFrame(Context context, int drawable, float width, float height,
                      float gap, float offset) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
        this.width = width;
        this.height = height;
        this.gap = gap;
        this.offset = offset;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getGap() {
        return gap * scale;
    }

    public float getHeight() {
        return height * scale;
    }

    public float getWidth() {
        return width * scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
