/*
 * Drives the gallery flow end to end under Robolectric. A fake media-store provider feeds one
 * picture to the multi-image picker. The picker's confirm opens the upload preview, and the
 * preview's edit button opens the sketch editor with that picture's path. Each step is checked
 * through the intent the previous activity started, read from its shadow, and the next activity is
 * built from that same intent. Two further tests open the preview directly with a prepared intent
 * to check the selection counter and the toast shown when a picture cannot be saved.
 */
package com.melberix.creativecenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melberix.creativecenter.activity.MultiImageSelectorActivityV2;
import com.melberix.creativecenter.activity.UploadImgPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.melberix.android.sketch.SketchActivity2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pictures from the gallery: picked, previewed and handed to the sketch editor. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    /** The device's gallery, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Path returned in the first column of the row; the test sets it before the provider is
         * created, and it is static because Robolectric builds the provider from its class.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller asks for, and MatrixCursor.addRow
            // throws when the value count differs from the column count. This fixed eight-value
            // row therefore only fits a query for exactly eight columns in this order. Selection,
            // arguments and sort order are ignored, so every query returns the same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture, "cat.png", 1L, "image/png", 3L, 1L, 1, 1});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksAndPreviewsAPictureForTheSketchEditor() throws Exception {
        Application app = CreativeTestSupport.start();
        // Both the older and the newer image-reading permissions are granted, so the picker's
        // permission check passes whichever one it asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Three bytes are enough for the file to exist; this path is what the provider hands out
        // and what the sketch intent must carry at the end.
        File picture = new File(app.getCacheDir(), "DCIM/cat.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Gallery.picture = picture.getPath();
        // Registering under MediaStore.AUTHORITY makes content-resolver queries to media-store
        // URIs reach Gallery.query.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        // the picker, as the material library opens it for backgrounds (several at once), shows the gallery's picture
        Intent pick = new Intent().putExtra("show_camera", false).putExtra("max_select_count", 9).putExtra("select_count_mode", 1)
                .putExtra("select_type", 3).putExtra("select_path", app.getFilesDir() + "/").putExtra("select_title", "草地")
                .putExtra("extra_work_uid", "1");
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivityV2.class, pick).setup().get();
        GridView grid = CreativeTestSupport.find(picker.getWindow().getDecorView(), GridView.class);
        // The picture list fills asynchronously, so the test polls until the adapter exists and
        // holds at least one item.
        CreativeTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // getView builds the first cell straight from the adapter, so the grid never has to be
        // measured or laid out.
        View cell = grid.getAdapter().getView(0, null, grid);
        // The first image view in the cell with a click listener is taken as the selection toggle;
        // the loop stops after one click so the picture is selected once, not toggled back off.
        for (ImageView view : CreativeTestSupport.findAll(cell, ImageView.class)) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            }
        }
        picker.findViewById(R.id.confirm_button).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(UploadImgPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // the preview hands the picture to the sketch editor
        Activity previewer = Robolectric.buildActivity(UploadImgPreviewActivity.class, preview).setup().get();
        // The preview is built from the very intent the picker sent, so it sees the picker's
        // selection and extras.
        previewer.findViewById(R.id.edit_button).performClick();
        Intent sketch = shadowOf(previewer).getNextStartedActivity();
        assertEquals(SketchActivity2.class.getName(), sketch.getComponent().getClassName());
        // The path must equal the one the provider returned, which shows the selection passed
        // unchanged through both activities.
        assertEquals(picture.getPath(), sketch.getStringExtra("imagePath"));
    }

    @Test
    public void aTenthPictureAddedInThePreviewComesOutAgain() throws Exception {
        Application app = CreativeTestSupport.start();
        // Nine paths, p0 to p8, form the existing selection; chooseImg names a tenth, p9, as the
        // picture on show. None of these files is written.
        ArrayList<String> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(app.getCacheDir() + "/p" + i + ".png");
        }
        Intent preview = new Intent().putStringArrayListExtra("imgs", nine).putExtra("chooseImg", app.getCacheDir() + "/p9.png")
                .putExtra("select_type", 3).putExtra("select_path", app.getFilesDir() + "/").putExtra("extra_work_uid", "1");
        Activity previewer = Robolectric.buildActivity(UploadImgPreviewActivity.class, preview).setup().get();
        // the previewed picture is added as the tenth, then taken out again
        previewer.findViewById(R.id.select_button).performClick();
        // Idling the main looper for a second runs any delayed work the first click posted before
        // the second click arrives.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(500);
        previewer.findViewById(R.id.select_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one add and one removal, the confirm label must show the count of nine again,
        // formatted from the same string resource.
        assertEquals(app.getString(R.string.creative_preview_confirm_count, 9),
                ((TextView) previewer.findViewById(R.id.confirm_button)).getText().toString());
    }

    @Test
    public void anEditedPictureThatCannotBeCopiedIsReportedAsNotSaved() throws Exception {
        Application app = CreativeTestSupport.start();
        // The only picture is a path under the files folder that the test never writes, so there
        // is nothing to copy.
        ArrayList<String> gone = new ArrayList<>(List.of(app.getFilesDir() + "/nemocache/gone.jpg"));
        Intent preview = new Intent().putStringArrayListExtra("imgs", gone).putExtra("chooseImg", gone.get(0))
                .putExtra("select_type", 3).putExtra("select_path", app.getFilesDir() + "/nemo_users_db/1/").putExtra("extra_work_uid", "1");
        Activity previewer = Robolectric.buildActivity(UploadImgPreviewActivity.class, preview).setup().get();
        // Confirming makes the preview save its picture; the looper is idled afterwards so the
        // resulting toast gets posted.
        previewer.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.creative_image_save_failed), ShadowToast.getTextOfLatestToast());
    }
}
