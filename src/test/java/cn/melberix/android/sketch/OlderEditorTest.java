/*
 * Exercises the older sketch editor screens in a portrait 480 by 800 dp configuration with native
 * graphics. Each test starts from a fresh launcher setup, granted storage permissions and a
 * generated picture. Screens are opened through open and driven by clicks and strokes from
 * SketchTestSupport. Outcomes are checked through Robolectric shadows: result codes, result
 * intents and the files written to the save path.
 */
package cn.melberix.android.sketch;

import static cn.melberix.android.sketch.SketchTestSupport.click;
import static cn.melberix.android.sketch.SketchTestSupport.frame;
import static cn.melberix.android.sketch.SketchTestSupport.idle;
import static cn.melberix.android.sketch.SketchTestSupport.picture;
import static cn.melberix.android.sketch.SketchTestSupport.read;
import static cn.melberix.android.sketch.SketchTestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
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

import cn.melberix.android.sketch.activity.BackgroundActivity;
import cn.melberix.android.sketch.activity.CenterPointEditActivity;
import cn.melberix.android.sketch.activity.EditActivity;
import cn.melberix.android.sketch.activity.ShareBitmapEditActivity;
import cn.melberix.android.sketch.activity.ShareBitmapEditActivityPortrait;
import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.model.TextVO;
import cn.melberix.android.sketch.view.SketchViewV4;

/** The older editor (SketchActivity and its subclasses), its text screen and the share-picture crop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderEditorTest {
    private Application app;
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SketchLauncher.getInstance().init(app, false, null, false, null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        picture = picture(app.getCacheDir(), "old.png", 200, 300, Color.GREEN);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity to resumed and visible; idle then runs the work it posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void drawsNamesAndSavesARoleWithText() throws Exception {
        File out = new File(app.getFilesDir(), "old.webp");
        SketchActivity editor = open(SketchActivity.class, new Intent(app, SketchActivity.class).putExtra("savePath", out.getPath()));
        click(editor.findViewById(R.id.cb_paint));
        SketchViewV4 view = editor.findViewById(R.id.picture_edit_view);
        frame(view);
        // A horizontal stroke across the middle third at half height; a view 600 pixels wide gives
        // 200 to 400.
        stroke(editor, view.getWidth() / 3f, view.getHeight() / 2f, view.getWidth() * 2 / 3f, view.getHeight() / 2f);

        click(editor.findViewById(R.id.cb_text));
        // The text tool starts EditActivity with request code 1234, which EditActivity also
        // returns as its result code.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1234, started.requestCode);
        EditActivity text = open(EditActivity.class, started.intent);
        ((EditText) text.findViewById(R.id.et_content)).setText("hi");
        click(text.findViewById(R.id.btn_finish));
        assertEquals(1234, shadowOf(text).getResultCode());
        Intent typed = shadowOf(text).getResultIntent();
        assertEquals("hi", ((TextVO) typed.getSerializableExtra("text")).getText());
        // The typed TextVO is handed back to the editor with the same code and intent.
        shadowOf(editor).receiveResult(started.intent, 1234, typed);
        idle();

        ((EditText) editor.findViewById(R.id.et_text)).setText("dog");
        // Confirm returns RESULT_OK with a ResultInfo carrying the role name from et_text and the
        // save path, and writes the file.
        click(editor.findViewById(R.id.confirmidleLy));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ResultInfo info = (ResultInfo) shadowOf(editor).getResultIntent().getSerializableExtra("resultInfo");
        assertEquals("dog", info.getRoleName());
        assertEquals(out.getPath(), info.getFilePath());
        assertNotNull(read(out));
    }

    @Test
    public void confirmWithoutASavePathUnlocksTheScreen() throws Exception {
        SketchActivity editor = open(SketchActivity.class, new Intent(app, SketchActivity.class));
        click(editor.findViewById(R.id.cb_paint));
        SketchViewV4 view = editor.findViewById(R.id.picture_edit_view);
        frame(view);
        stroke(editor, view.getWidth() / 3f, view.getHeight() / 2f, view.getWidth() * 2 / 3f, view.getHeight() / 2f);
        // With no savePath, confirm does not finish the screen; the test waits 1.7 s of real time
        // and an idle for the confirm view to take clicks again.
        click(editor.findViewById(R.id.confirmidleLy));
        assertFalse(editor.isFinishing());
        Thread.sleep(1700);
        idle();
        assertTrue(editor.findViewById(R.id.confirmidleLy).isClickable());
    }

    @Test
    public void backspaceAtTheEndOfAnOverlongTextKeepsTheCursorInside() {
        TextVO saved = new TextVO();
        saved.setText("a".repeat(202));
        EditText field = open(EditActivity.class, new Intent(app, EditActivity.class).putExtra("text", saved)).findViewById(R.id.et_content);
        // setSelection(202) would throw if the field held fewer than 202 characters, so this also
        // shows the whole saved text was loaded.
        field.setSelection(202);
        // Deleting the last character with the cursor at the end must leave the cursor at 201, the
        // new end.
        field.getText().delete(201, 202);
        assertEquals(201, field.getSelectionStart());
    }

    @Test
    public void subclassesOpenOnTheSameScreen() throws Exception {
        // Each copy made with new Intent(withPicture) keeps the picture and role name; setClass
        // only picks the screen.
        Intent withPicture = new Intent().putExtra("imagePath", picture.getPath()).putExtra("roleName", "dog");
        CenterPointEditActivity center = open(CenterPointEditActivity.class, new Intent(withPicture).setClass(app, CenterPointEditActivity.class));
        // The center-point screen shows its own title string.
        assertEquals(app.getString(R.string.title_center_point_editor), ((android.widget.TextView) center.findViewById(R.id.title_tv)).getText());
        BackgroundActivity background = open(BackgroundActivity.class, new Intent(withPicture).setClass(app, BackgroundActivity.class));
        frame(background.findViewById(R.id.picture_edit_view));
        click(background.findViewById(R.id.bt_rotate));
        // The rotate button brings up the rotate panel.
        assertTrue(background.findViewById(R.id.ly_rotate).isShown());
    }

    @Test
    public void cropsTheSharePictureAndReturnsItsPlace() throws Exception {
        File out = new File(app.getFilesDir(), "share.jpg");
        ShareBitmapEditActivityPortrait crop = open(ShareBitmapEditActivityPortrait.class,
                new Intent(app, ShareBitmapEditActivityPortrait.class).putExtra("imagePath", picture.getPath()).putExtra("savePath", out.getPath()));
        // The portrait screen saves with btn_save and the landscape one with iv_save; both end
        // with RESULT_OK and a readable file.
        click(crop.findViewById(R.id.btn_save));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertNotNull(shadowOf(crop).getResultIntent().getSerializableExtra("resultInfo"));
        assertNotNull(read(out));
    }

    @Test
    public void savesTheLandscapeSharePictureIntoNewFolders() throws Exception {
        // Nothing creates share/new beforehand, so the save has to make the folders.
        File out = new File(app.getFilesDir(), "share/new/bg.jpg");
        ShareBitmapEditActivity crop = open(ShareBitmapEditActivity.class,
                new Intent(app, ShareBitmapEditActivity.class).putExtra("imagePath", picture.getPath()).putExtra("savePath", out.getPath()));
        click(crop.findViewById(R.id.iv_save));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertNotNull(read(out));
    }
}
