/*
 * Drives the cut-out flow in a landscape 800 by 480 dp configuration with native graphics, so
 * bitmaps are really drawn. The editor opens on a generated green picture. Picking the cut tool
 * starts ICutActivity for request 1235, with the input bitmap left in EditorBitmapCache. A finger
 * loop drawn over the image enables confirm. Confirming finishes the cut screen and leaves a
 * smaller trimmed bitmap in the same cache, and the editor then receives the result.
 */
package cn.melberix.android.sketch;

import static cn.melberix.android.sketch.SketchTestSupport.click;
import static cn.melberix.android.sketch.SketchTestSupport.idle;
import static cn.melberix.android.sketch.SketchTestSupport.pickTool;
import static cn.melberix.android.sketch.SketchTestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import cn.melberix.android.sketch.activity.ICutActivity;
import cn.melberix.android.sketch.utils.EditorBitmapCache;

/** Cutting a figure out of the drawing: the cut tool opens ICutActivity, whose result goes back to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTest {

    /** One closed loop of the finger around (cx, cy). */
    private static void loop(ICutActivity activity, float cx, float cy, float r) {
        // All events share down time t, and their event times step by 10 ms.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
        // Thirty-six steps of 10 degrees end at angle 2π, back at the start point, closing the
        // loop; step 9 is at (cx, cy + r).
        for (int i = 1; i <= 36; i++) {
            double a = Math.PI * 2 * i / 36;
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
        }
        // The finger lifts 400 ms after the down, 40 ms after the last move, at the start point.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, cx + r, cy, 0));
        idle();
    }

    @Test
    public void cutsTheFigureAndReturnsItToTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SketchLauncher.getInstance().init(app, false, null, false, null);
        File role = picture(app.getCacheDir(), "cut.png", 200, 300, Color.GREEN);
        Intent open = new Intent(app, SketchActivity2.class).putExtra("activity", 1)
                .putExtra("imagePath", role.getPath()).putExtra("savePath", new File(app.getFilesDir(), "c.webp").getPath());
        SketchActivity2 editor = Robolectric.buildActivity(SketchActivity2.class, open).setup().get();
        idle();
        pickTool(editor, 3);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1235, started.requestCode);
        // Captured before the cut so its size can be compared with the trimmed result.
        Bitmap input = EditorBitmapCache.getInstance().get("INPUT_BITMAP");

        ICutActivity cut = Robolectric.buildActivity(ICutActivity.class, started.intent).setup().get();
        idle();
        View image = cut.findViewById(R.id.civ_cartoon_cutout);
        View confirm = cut.findViewById(R.id.tv_ok);
        // Confirm sits at half alpha until a loop is drawn, then at full alpha.
        assertEquals(0.5f, confirm.getAlpha(), 0.01f);
        loop(cut, image.getWidth() / 2f, image.getHeight() / 2f, 40);
        assertEquals(1f, confirm.getAlpha(), 0.01f);

        click(cut.findViewById(R.id.help_btn));
        View decor = cut.getWindow().getDecorView();
        // The help video view is attached to the window's decor, not to the activity's content.
        assertNotNull(decor.findViewById(R.id.videoView));
        click(decor.findViewById(R.id.btn_close));
        assertNull(decor.findViewById(R.id.videoView));

        click(confirm);
        assertTrue(cut.isFinishing());
        assertEquals(1235, shadowOf(cut).getResultCode());
        Bitmap trimmed = EditorBitmapCache.getInstance().get("TRIMMED_BITMAP");
        // The trimmed bitmap is strictly smaller than the input in both width and height.
        assertTrue(trimmed.getWidth() < input.getWidth() && trimmed.getHeight() < input.getHeight());

        // Hands the editor result code 1235 with no data, as ICutActivity set it.
        shadowOf(editor).receiveResult(started.intent, 1235, null);
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sketch_v5).getVisibility());
    }
}
