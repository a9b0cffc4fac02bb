/*
 * Checks the rules beneath the editor screen on bare objects. These are ActionManager's undo and
 * redo stack on a SketchViewV5 built with no activity, the cropping done by BitmapUtils, and the
 * mirror flips of a background edit opened from a hand-built intent. The history tests add a
 * sticker to the view's drawing list before recording the matching DrawingToggleCommand, and a
 * listener records each change in what can be undone and redone. The flip tests hold the drawing's
 * own points across flips, which shows the points are moved in place.
 */
package cn.melberix.android.sketch;

import static cn.melberix.android.sketch.SketchTestSupport.click;
import static cn.melberix.android.sketch.SketchTestSupport.idle;
import static cn.melberix.android.sketch.SketchTestSupport.picture;
import static cn.melberix.android.sketch.SketchTestSupport.stroke;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.melberix.android.sketch.action.ActionManager;
import cn.melberix.android.sketch.action.ColorCommand;
import cn.melberix.android.sketch.action.DrawingToggleCommand;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.view.SketchViewV5;
import cn.melberix.android.sketch.view.tool.PenTool;

/** The rules under the editor: the undo/redo stack, mirror mode and trimming. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SketchRulesTest {

    @Test
    public void aNewActionDropsWhatCouldBeRedone() {
        SketchViewV5 view = new SketchViewV5(RuntimeEnvironment.getApplication(), null);
        ActionManager history = new ActionManager(view);
        List<String> states = new ArrayList<>();
        // Each notification is stored as "canUndo/canRedo", so the list at the end is the full
        // sequence of states.
        history.addListener((canUndo, canRedo) -> states.add(canUndo + "/" + canRedo));
        SketchSticker first = new SketchSticker(99), second = new SketchSticker(99), third = new SketchSticker(99);
        for (SketchSticker s : new SketchSticker[]{first, second}) {
            view.getmDrawingList().add(s);
            history.addAction(new DrawingToggleCommand(s, true));
        }
        // Trace: the two adds gave true/false twice. The first undo gives true/true and the second
        // false/true; the third, with nothing left to undo, changes nothing and adds no state.
        history.undo();
        history.undo();
        history.undo();
        assertTrue(view.getmDrawingList().isEmpty());
        // Redo brings back the first sticker only (true/true). Recording a new action then gives
        // true/false and drops the second sticker's redo, so the redo after it does nothing.
        history.redo();
        assertEquals(List.of(first), view.getmDrawingList());
        view.getmDrawingList().add(third);
        history.addAction(new DrawingToggleCommand(third, true));
        history.redo();
        assertEquals(List.of(first, third), view.getmDrawingList());
        assertEquals(List.of("true/false", "true/false", "true/true", "false/true", "true/true", "true/false"), states);
        // clear empties both sides, so nothing is left in the history.
        history.clear();
        assertFalse(history.hasHistory());
    }

    @Test
    public void anUndoneChangeKeepsThePictureOfAStickerOnTheCanvas() {
        SketchViewV5 view = new SketchViewV5(RuntimeEnvironment.getApplication(), null);
        ActionManager history = new ActionManager(view);
        SketchSticker sticker = new SketchSticker(99);
        sticker.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.getmDrawingList().add(sticker);
        // Undoing the colour change and then recording a new action drops that change from the
        // redo side. The sticker is still on the canvas, so its bitmap must stay.
        history.addAction(new ColorCommand(sticker, Color.BLACK, Color.RED));
        history.undo();
        history.addAction(new DrawingToggleCommand(new SketchSticker(99), true));
        assertNotNull(sticker.getBitmap());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trimmingKeepsTheLastOpaqueColumnAndRow() {
        // Two red pixels on a transparent 10 x 10 bitmap, both in column 4, at rows 2 and 6.
        Bitmap drawing = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawing.setPixel(4, 2, Color.RED);
        drawing.setPixel(4, 6, Color.RED);
        // The crop keeps every row and column holding an opaque pixel, the last ones included.
        // Column 4 alone gives width 1, and rows 2 to 6 give height 5.
        Bitmap trimmed = BitmapUtils.trimTransparent(drawing);
        assertEquals(1, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
    }

    /** Opens the editor on a 200 x 200 white background, as a background edit does. */
    private static SketchActivity2 openBackgroundEdit(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SketchLauncher.getInstance().init(app, false, null, false, null);
        File picture = picture(app.getCacheDir(), name + ".png", 200, 200, Color.WHITE);
        // The editor is opened without SketchLauncher, so the intent carries the background-edit
        // flag and the picture and save paths under the extra names the editor reads.
        Intent open = new Intent(app, SketchActivity2.class).putExtra("activity", 3).putExtra("isBackGroundEdit", true)
                .putExtra("imagePath", picture.getPath()).putExtra("savePath", new File(app.getFilesDir(), name + ".jpg").getPath());
        SketchActivity2 editor = Robolectric.buildActivity(SketchActivity2.class, open).setup().get();
        idle();
        return editor;
    }

    @Test
    public void mirrorFlipsTheDrawingAroundTheSketchCentre() throws Exception {
        SketchActivity2 editor = openBackgroundEdit("m");
        SketchViewV5 view = editor.findViewById(R.id.sketch_v5);
        SketchTestSupport.pickTool(editor, 1);
        RectF c = view.getCanvasRect();
        stroke(editor, c.centerX() - 60, c.centerY() - 20, c.centerX() - 20, c.centerY() + 20);
        // The first vertex is kept by reference, so each assertion reads the same point after the
        // flips.
        FloatPoint start = view.getmDrawingList().get(0).getVertices().get(0);
        float x = start.x, y = start.y, centre = view.getSketchWidth() / 2f;
        SketchTestSupport.pickTool(editor, 0);
        // Left-right maps x to 2 * centre - x and keeps y; for example, a centre of 100 and an x
        // of 40 give 160.
        click(editor.findViewById(R.id.iv_flip_left_right));
        assertArrayEquals(new float[]{2 * centre - x, y}, new float[]{start.x, start.y}, 1f);
        // Up-down and then left-right again send x back to where it started and map y to the
        // sketch height minus y.
        click(editor.findViewById(R.id.iv_flip_up_down));
        click(editor.findViewById(R.id.iv_flip_left_right));
        assertArrayEquals(new float[]{x, view.getSketchHeight() - y}, new float[]{start.x, start.y}, 1f);
    }

    @Test
    public void flippingUpDownMirrorsAPenShapeAboutTheSketchMiddle() throws Exception {
        SketchActivity2 editor = openBackgroundEdit("p");
        SketchViewV5 view = editor.findViewById(R.id.sketch_v5);
        SketchTestSupport.pickTool(editor, 3);
        // Tool 3 arms the pen, which draws a shape with bounds and a topLeft point.
        assertTrue(view.getCurIPaint() instanceof PenTool);
        RectF c = view.getCanvasRect();
        stroke(editor, c.centerX() - 60, c.centerY() - 20, c.centerX() - 20, c.centerY() + 20);
        SketchSticker shape = view.getmDrawingList().get(0);
        float top = shape.getBounds().top;
        SketchTestSupport.pickTool(editor, 0);
        // After an up-down flip, topLeft.y is expected at the sketch height minus the old top. So
        // the corner point itself is mirrored rather than reset to the new upper edge.
        click(editor.findViewById(R.id.iv_flip_up_down));
        assertEquals(view.getSketchHeight() - top, shape.topLeft.y, 1f);
    }
}
