/*
 * Renders a frosted copy of the blurred view. setBlurredView only stores the target and schedules
 * a redraw, and all the work happens in onDraw, which allocates, fills and recycles a fresh bitmap
 * on every pass.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (the blurred view): that view is drawn into a bitmap an
 * eighth of this view's size, box-blurred there and scaled back up.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 2;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    /**
     * Set while the blurred view draws into the small bitmap. If this view sits inside that view's
     * hierarchy, its nested onDraw returns early instead of recursing.
     */
    private boolean drawing;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || drawing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A 1080x600 view gives a 135x75 bitmap. The max with 1 keeps a view narrower than 8 px
        // from asking createBitmap for a zero size, which it rejects.
        int w = Math.max(1, getWidth() / DOWNSAMPLE), h = Math.max(1, getHeight() / DOWNSAMPLE);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        int[] mine = new int[2], theirs = new int[2];
        getLocationInWindow(mine);
        blurredView.getLocationInWindow(theirs);
        // The scale comes before the translate, so the window offset between the two views is
        // given in full-size pixels and shrunk along with the drawing. An 80 px offset lands 10 px
        // into the bitmap.
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        smallCanvas.translate(theirs[0] - mine[0], theirs[1] - mine[1]);
        drawing = true;
        blurredView.draw(smallCanvas);
        drawing = false;
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        small.setPixels(boxBlur(px, w, h), 0, w, 0, 0, w, h);
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        small.recycle();
    }

    /**
     * Averages each channel over a 5x5 window (RADIUS 2) clipped at the edges. n is 25 inside, 15
     * along an edge and 9 in a corner, and never 0 because the centre pixel always counts.
     */
    private static int[] boxBlur(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = src[yy * w + xx];
                        a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                    }
                }
                // Alpha was read with an unsigned shift, so its average stays within 0..255 and
                // shifts back cleanly into the top byte.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
