/*
 * Runs the sketch editor end to end under Robolectric. A throwaway host activity calls
 * SketchLauncher, the intent it starts for a result is captured, and that intent opens
 * SketchActivity2. Each test drives the real screen with the clicks and strokes from
 * SketchTestSupport. It then checks the canvas lists, undo state, popups, stored preferences, the
 * activity result and the saved file. The class config fixes a landscape 800 x 480 dp screen so
 * the canvas and panels lay out the same every run, and native graphics mode gives bitmaps real
 * pixels so saved output can be inspected.
 */
package cn.melberix.android.sketch;

import static cn.melberix.android.sketch.SketchTestSupport.click;
import static cn.melberix.android.sketch.SketchTestSupport.contains;
import static cn.melberix.android.sketch.SketchTestSupport.idle;
import static cn.melberix.android.sketch.SketchTestSupport.pickTool;
import static cn.melberix.android.sketch.SketchTestSupport.picture;
import static cn.melberix.android.sketch.SketchTestSupport.read;
import static cn.melberix.android.sketch.SketchTestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.function.Consumer;

import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.popup.builder.PopupBuilder;
import cn.melberix.android.sketch.utils.SketchConfig;
import cn.melberix.android.sketch.view.SketchViewV5;
import cn.melberix.android.sketch.view.dialog.QuiteSketchDialog;
import cn.melberix.android.sketch.view.tool.BrushTool;

/** The sketch editor (SketchActivity2) opened through SketchLauncher as the block-coding host opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchEditorTest {
    private Application app;
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The launcher is set up again before every test, so each launch starts from the same
        // configuration.
        SketchLauncher.getInstance().init(app, false, null, false, null);
        // A solid red 100 x 160 PNG that most tests open as the picture to edit; it is written
        // anew for each test.
        picture = picture(app.getCacheDir(), "role.png", 100, 160, Color.RED);
    }

    /**
     * Robolectric does not start the editor when the host calls for it; it records the intent
     * instead. This returns that record so a test can check its request code and open the editor
     * from it.
     */
    private ShadowActivity.IntentForResult start(Consumer<Activity> launch) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /**
     * setup() carries the editor through create, start and resume. The idle afterwards runs work
     * the editor posts to the main looper, so its views and canvas are ready before the test
     * touches them.
     */
    private SketchActivity2 open(ShadowActivity.IntentForResult started) {
        SketchActivity2 editor = Robolectric.buildActivity(SketchActivity2.class, started.intent).setup().get();
        idle();
        return editor;
    }

    private static SketchViewV5 canvas(Activity editor) {
        return editor.findViewById(R.id.sketch_v5);
    }

    @Test
    public void drawsARoleUndoesRedoesAndHandsThePictureBack() throws Exception {
        // The background is solid blue, so its absence from the saved role can be checked by
        // colour.
        File background = picture(app.getCacheDir(), "bg.png", 300, 480, Color.BLUE);
        File out = new File(app.getFilesDir(), "works/role.webp");
        ShadowActivity.IntentForResult started = start(host -> SketchLauncher.getInstance()
                .startRoleEdit(host, picture.getPath(), background.getPath(), "cat", out.getPath(), false));
        // startRoleEdit is expected to ask for request code 7777.
        assertEquals(7777, started.requestCode);
        SketchActivity2 editor = open(started);
        SketchViewV5 view = canvas(editor);
        // The brush is the tool armed on opening, so the stroke below draws without picking a
        // tool.
        assertTrue(view.getCurIPaint() instanceof BrushTool);

        // The stroke runs from just inside the canvas's left edge to just inside its right,
        // dropping 30 as it goes, and lands on the canvas as one drawing.
        RectF c = view.getCanvasRect();
        stroke(editor, c.left + 10, c.centerY(), c.right - 10, c.centerY() + 30);
        assertEquals(1, view.getmDrawingList().size());
        // Here the view with id item_lock takes the stroke off the list and item_visible puts it
        // back, so the count goes 1, 0, 1.
        click(editor.findViewById(R.id.item_lock));
        assertEquals(0, view.getmDrawingList().size());
        click(editor.findViewById(R.id.item_visible));
        assertEquals(1, view.getmDrawingList().size());

        // Saving finishes the editor with RESULT_OK and a serialised ResultInfo under
        // "resultInfo". It carries the output path, the role name given at launch and the success
        // code.
        click(editor.findViewById(R.id.save));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ResultInfo info = (ResultInfo) shadowOf(editor).getResultIntent().getSerializableExtra("resultInfo");
        assertEquals(out.getPath(), info.getFilePath());
        assertEquals("cat", info.getRoleName());
        assertEquals(ResultInfo.RESULT_CODE_SUCCESS, info.getResultCode());
        // The output is decoded and sampled by colour. The listed colour and the role picture's
        // red must be there and the blue must not, so the background never ends up in the role
        // file.
        android.graphics.Bitmap saved = read(out);
        assertTrue(contains(saved, 0xFF884FEB));
        assertTrue(contains(saved, Color.RED));
        assertFalse(contains(saved, Color.BLUE));
    }

    @Test
    public void textPopupPutsTheTypedTextOnTheCanvas() throws Exception {
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startImageEdit(host, picture.getPath(), new File(app.getFilesDir(), "a.jpg").getPath(), true)));
        // Tool 4 opens a text popup attached to the window, so its fields are found from the decor
        // view rather than the editor's content.
        pickTool(editor, 4);
        View decor = editor.getWindow().getDecorView();
        EditText input = decor.findViewById(R.id.edit_Text);
        // The spaces around the text are typed on purpose; the canvas keeps only the trimmed text.
        input.setText("  你好 ");
        click(decor.findViewById(R.id.btn_finish));
        // After finishing, the popup's field is gone from the window and the first text item holds
        // the trimmed string.
        assertNull(decor.findViewById(R.id.edit_Text));
        assertEquals("你好", canvas(editor).getmTextList().get(0).getText());
    }

    @Test
    public void leavingWithEditsAsksFirst() throws Exception {
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startRoleEdit(host, picture.getPath(), null, "cat", new File(app.getFilesDir(), "r.webp").getPath(), false)));
        RectF c = canvas(editor).getCanvasRect();
        // One stroke is enough to count as an edit, so Back asks before leaving.
        stroke(editor, c.left + 10, c.top + 20, c.right - 10, c.top + 40);
        editor.onBackPressed();
        View decor = editor.getWindow().getDecorView();
        // In this dialog the positive button keeps the user editing: the dialog closes and the
        // editor stays open.
        click(decor.findViewById(R.id.positive_button));
        assertNull(decor.findViewById(R.id.positive_button));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        // The negative button leaves, finishing the editor with RESULT_CANCELED.
        click(decor.findViewById(R.id.negative_button));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void aPopupShownAgainWhileLeavingStaysOnScreen() throws Exception {
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startImageEdit(host, picture.getPath(), new File(app.getFilesDir(), "c.jpg").getPath(), true)));
        // The dialog is built through PopupBuilder directly, without a back press, so show,
        // dismiss and show again can run in quick succession.
        QuiteSketchDialog popup = new PopupBuilder(editor).asCustom(new QuiteSketchDialog(editor));
        popup.show();
        idle();
        // The second show comes straight after dismiss, before the looper runs. The dismissal's
        // pending work must not take the new showing off screen, so the positive button must still
        // be in the window after the idle.
        popup.dismiss();
        popup.show();
        idle();
        assertNotNull(editor.getWindow().getDecorView().findViewById(R.id.positive_button));
    }

    @Test
    public void quittingFigureEditingAsksUntilTicked() throws Exception {
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startImageEdit(host, picture.getPath(), new File(app.getFilesDir(), "b.jpg").getPath(), true)));
        // Tool 5 is the figure tool; its panel has a quit button that asks first unless told not
        // to.
        pickTool(editor, 5);
        View decor = editor.getWindow().getDecorView();
        click(editor.findViewById(R.id.sketch_tool_panel_quit));
        // Ticking the box and confirming stores false under "show_quite" in SketchConfig. The next
        // quit then goes through with no dialog, so no check box appears.
        click(decor.findViewById(R.id.check_box));
        click(decor.findViewById(R.id.positive_button));
        assertFalse(SketchConfig.getBoolean(app, "show_quite"));
        click(editor.findViewById(R.id.sketch_tool_panel_quit));
        assertNull(decor.findViewById(R.id.check_box));
    }

    @Test
    public void undoingAShapesMoveWithTheFreeRectangleArmedPutsItBack() throws Exception {
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startImageEdit(host, picture.getPath(), new File(app.getFilesDir(), "f.jpg").getPath(), true)));
        SketchViewV5 view = canvas(editor);
        pickTool(editor, 5);
        androidx.recyclerview.widget.RecyclerView shapes = editor.findViewById(R.id.sketch_tool_panel_figure_list);
        // Adapter position 3 of the figure list adds the shape held here as the selection. Its
        // centre x is kept as the place the undo must return it to.
        click(shapes.findViewHolderForAdapterPosition(3).itemView);
        cn.melberix.android.sketch.model.SketchSticker square = view.getSelectFigureInfo().selection;
        float x = square.getBounds().centerX();
        // Position 0 then arms the free rectangle, the state in which the undo must still work.
        click(shapes.findViewHolderForAdapterPosition(0).itemView);
        // the canvas hands the tool its touches in sketch coordinates, once it has drawn the square's frame
        SketchTestSupport.frame(view);
        // The touches go straight to the current tool in sketch coordinates, starting at the
        // square's own centre, rather than through the window.
        cn.melberix.android.sketch.view.tool.Tool select = view.getCurIPaint();
        float y = square.getBounds().centerY();
        long t = android.os.SystemClock.uptimeMillis();
        // One down, ten moves of 15 each and an up drag the square 150 to the right. It must move
        // more than 50 for the drag to count, and the figure undo must bring its centre back to
        // within 1 of x.
        select.handleTouch(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0), null);
        for (int i = 1; i <= 10; i++) {
            select.handleTouch(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + 15 * i, y, 0), null);
        }
        select.handleTouch(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x + 150, y, 0), null);
        assertTrue(square.getBounds().centerX() > x + 50);
        view.getFigureUndoRedoManager().undo();
        assertEquals(x, square.getBounds().centerX(), 1f);
    }

    @Test
    public void scrawlModeDrawsWithTheChosenEffect() throws Exception {
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startImageEdit(host, picture.getPath(), new File(app.getFilesDir(), "c.jpg").getPath(), true)));
        SketchViewV5 view = canvas(editor);
        RectF c = view.getCanvasRect();
        // A tap at the centre with the default brush comes first. Only one entry is expected after
        // the scrawl stroke, so the tap must leave no drawing of its own.
        stroke(editor, c.centerX(), c.centerY(), c.centerX(), c.centerY());
        // Tool 2 shows the scrawl effects menu with five effects, and the second visible cell is
        // chosen before drawing.
        pickTool(editor, 2);
        androidx.recyclerview.widget.RecyclerView strokes = editor.findViewById(R.id.scrawl_menu);
        assertEquals(View.VISIBLE, strokes.getVisibility());
        assertEquals(5, strokes.getAdapter().getItemCount());
        click(strokes.getChildAt(1));
        // A 300-wide stroke across the centre with that effect must add exactly one drawing.
        stroke(editor, c.centerX() - 150, c.centerY(), c.centerX() + 150, c.centerY());
        assertEquals(1, view.getmDrawingList().size());
    }

    @Test
    public void colourWheelOffersTheShadesOfTheCentredColourForThePen() throws Exception {
        // A role edit with no background and no role name, used only to reach the pen's colour
        // menu.
        SketchActivity2 editor = open(start(host -> SketchLauncher.getInstance()
                .startRoleEdit(host, picture.getPath(), null, null, new File(app.getFilesDir(), "w.webp").getPath(), false)));
        cn.melberix.android.sketch.view.menu.ColorMenu menu = editor.findViewById(R.id.color_menu);
        // The stick_color button opens the colour picker as a popup window; the wheel and the
        // shade list are found in its content view.
        click(editor.findViewById(R.id.stick_color));
        View picker = menu.getColorPop().getContentView();
        assertTrue(menu.getColorPop().isShowing());
        View wheel = picker.findViewById(R.id.v_wheel_color);
        // a tap on the cell two to the right of the indicator turns the wheel to it
        float cell = 14 * app.getResources().getDisplayMetrics().density, y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, cell * 14.5f, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, cell * 14.5f, y, 0));
        idle();
        // Once the wheel turns, the shade list shows the group that colorGroups keeps under the
        // listed colour. Its third cell must carry the group's third colour, and clicking it must
        // make that the canvas pen's colour.
        androidx.recyclerview.widget.RecyclerView shades = picker.findViewById(R.id.rv_colors);
        java.util.List<Integer> group = cn.melberix.android.sketch.view.PickColorView.colorGroups.get(0xFFFEE803);
        cn.melberix.android.sketch.view.CircleColorView shade = (cn.melberix.android.sketch.view.CircleColorView) shades.getChildAt(2);
        assertEquals(group.get(2).intValue(), shade.getColor());
        click(shade);
        assertEquals(group.get(2).intValue(), canvas(editor).getCurPaint().getColor());
    }

    @Test
    public void backgroundEditSavesOnlyWhenMirrored() throws Exception {
        File out = new File(app.getFilesDir(), "bg.jpg");
        ShadowActivity.IntentForResult started = start(host -> SketchLauncher.getInstance()
                .startBackgroundEdit(host, picture.getPath(), out.getPath(), 6548, true));
        // The request code given to startBackgroundEdit comes back unchanged on the started
        // intent.
        assertEquals(6548, started.requestCode);
        SketchActivity2 untouched = open(started);
        // Saving with no change finishes the editor but writes no file.
        click(untouched.findViewById(R.id.save));
        assertTrue(untouched.isFinishing());
        assertFalse(out.exists());

        // A second editor opens from the same recorded intent. In a background edit the mirror
        // menu is visible, and one left-right flip is enough for save to return RESULT_OK and
        // write a file that decodes.
        SketchActivity2 editor = open(started);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mirror_menu).getVisibility());
        click(editor.findViewById(R.id.iv_flip_left_right));
        click(editor.findViewById(R.id.save));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertNotNull(read(out));
    }
}
