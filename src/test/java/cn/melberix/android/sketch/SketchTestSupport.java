/*
 * Helpers the sketch tests share for driving the editor as a user would, and for making and
 * inspecting picture files. Clicks and strokes each end by running the main looper, so a test can
 * assert straight after them. click also waits out the editor's click throttle in real time.
 */
package cn.melberix.android.sketch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Touches, clicks and picture files for the sketch editor tests. */
final class SketchTestSupport {
    private SketchTestSupport() {
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The editor drops a second click within 500 ms of wall time. */
    static void click(View view) throws InterruptedException {
        // 520 ms clears the 500 ms window with a margin. The throttle goes by wall time, so
        // advancing the looper's clock would not be enough.
        Thread.sleep(520);
        view.performClick();
        idle();
    }

    static void pickTool(Activity activity, int index) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.sketch_tool_panel_paint_list);
        // The index counts laid-out children, not adapter positions, and the click goes to the
        // first child inside that cell.
        click(((ViewGroup) list.getChildAt(index)).getChildAt(0));
    }

    /** A straight finger stroke, dispatched to the window as a user's would be. */
    static void stroke(Activity activity, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The stroke moves in ten equal steps: from x 0 to 100 it passes 10, 20, ... 100, 10 ms
        // apart, and lifts at 120 ms.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Draws the view's next frames, as the screen does before a touch reaches what it shows. */
    static void frame(View view) {
        // The view must already be laid out, since a bitmap with zero width or height cannot be
        // created.
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.draw(canvas);
    }

    static File picture(File dir, String name, int w, int h, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Any existing file is overwritten; PNG is lossless, so the quality argument has no
        // effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap read(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Yields null when the bytes do not decode as a picture.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Whether some pixel of the picture is close to the colour. */
    static boolean contains(Bitmap bitmap, int color) {
        // Only every second row and column is sampled, a quarter of the pixels, so a mark one
        // pixel thin can be missed.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                // Red, green and blue may each differ by up to 11, and alpha is ignored, so lossy
                // output still matches. For example, 0xFFF50A00 matches pure red with gaps of 10.
                if (Math.abs(((p >> 16) & 0xFF) - ((color >> 16) & 0xFF)) < 12
                        && Math.abs(((p >> 8) & 0xFF) - ((color >> 8) & 0xFF)) < 12
                        && Math.abs((p & 0xFF) - (color & 0xFF)) < 12) {
                    return true;
                }
            }
        }
        return false;
    }
}
