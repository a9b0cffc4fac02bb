/*
 * Tests the creative center's sound flows under Robolectric. These cover recording on
 * RecordSoundActivity, and MaterialActivity's rows opening the upload, recorder and MIDI editor
 * pages. They also cover renaming to a taken name, listing device sounds on UploadAudioActivity,
 * and importing a shared file through ImportAudioActivity. Each test begins with
 * CreativeTestSupport.start and works in a "work" folder under the app's files dir. Results are
 * read from a page's result code and its MaterialActorBean extras. Background work is awaited with
 * the looper's simulated clock or CreativeTestSupport's idle and waitFor helpers. The Sounds
 * provider answers media-store queries with two fixed rows.
 */
package com.melberix.creativecenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.activity.ImportAudioActivity;
import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialRecorderBinding;
import com.melberix.midi.MidiPlayerActivity;
import com.melberix.midi.view.midiview.PianoView;
import com.melberix.creativecenter.activity.RecordSoundActivity;
import com.melberix.creativecenter.customview.CmRecordView;
import com.melberix.creativecenter.util.AudioRecorder;
import com.melberix.creativecenter.activity.UploadAudioActivity;
import com.melberix.creativestore.bean.MaterialActorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sounds for a work: from the sound page's rows, recorded on the recording page, or shared to the app into the upload page. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /** The device's sounds: an MP3 and an AAC file whose type the store doesn't know. */
    public static class Sounds extends PictureTest.Gallery {
        /**
         * Returns the same two rows whatever the arguments, with columns named by the caller's
         * projection. MatrixCursor.addRow throws if that projection does not have exactly five
         * columns. The second row's null last column leaves its type unknown.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"song.mp3", 1L, 1L, 3L, "audio/mpeg"});
            cursor.addRow(new Object[]{"voice.aac", 1L, 2L, 3L, null});
            return cursor;
        }
    }

    @Test
    public void recordsASound() throws Exception {
        Application app = CreativeTestSupport.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // Robolectric's media player refuses a data source with no registered info, so the
        // countdown resource is given a 300 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.creative_countdown),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        File work = new File(app.getFilesDir(), "work");
        // exitName passes a name already present in the work; the assertions below show the page
        // stepping past it.
        Intent intent = new Intent().putExtra("workUid", "1").putExtra("workId", "1")
                .putExtra("path", work.getPath()).putExtra("exitName", "录音1");
        Activity page = Robolectric.buildActivity(RecordSoundActivity.class, intent).setup().get();
        CmRecordView recorder = CreativeTestSupport.find(page.getWindow().getDecorView(), CmRecordView.class);

        // the page counts down and records on its own; the microphone fills the recorder's file
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The recorder's output path is private, so it is read by reflection from the
        // AudioRecorder singleton. Three bytes are then written there in place of microphone data.
        Field output = AudioRecorder.class.getDeclaredField("outputPath");
        output.setAccessible(true);
        String recorded = (String) output.get(AudioRecorder.getInstance());
        Files.write(new File(recorded).toPath(), new byte[]{1, 2, 3});
        // The real sleeps put wall-clock time between start, stop and save, on top of the looper
        // time.
        Thread.sleep(600);
        recorder.findViewById(R.id.stop_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(600);
        recorder.findViewById(R.id.save_button).performClick();
        CreativeTestSupport.idle();

        // Saving ends the page with RESULT_OK and a MaterialActorBean under record_data.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        MaterialActorBean sound = (MaterialActorBean) shadowOf(page).getResultIntent().getSerializableExtra("record_data");
        // "录音1" is taken in the work, so the sound gets the next free name
        assertEquals(app.getString(R.string.default_sound_name) + "2", sound.getName());
        // The recorded file's path ends with the bean's path plus .aac, so the bean's path names
        // the saved file without its extension.
        assertTrue(recorded.endsWith(sound.getPath() + ".aac"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSoundPagesRowsOpenTheUploadTheRecorderAndTheMidiEditorWhoseSoundComesBack() throws Exception {
        Application app = CreativeTestSupport.start();
        // The StatFs registration below gives the data directory 25600 free and available blocks.
        // At ShadowStatFs's 4096-byte block size, that is the 100 MB.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        // a device with 100 MB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 25600, 25600);
        File work = new File(app.getFilesDir(), "work");
        // exitVoiceName holds a name already in the work, which the MIDI result later steps past.
        Intent intent = new Intent("sound").putExtra("workUid", "1").putExtra("workId", "1").putExtra("materialsUrl", "")
                .putExtra("parentPath", work.getPath()).putExtra("exitVoiceName", "MIDI音乐1");
        Activity page = Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
        CreativeTestSupport.idle();
        // Scans the attached children of every RecyclerView for the recorder row's binding, and
        // the last match wins. If none is bound, rows stays null and the first tap fails with a
        // NullPointerException.
        CreativeLayoutMaterialRecorderBinding rows = null;
        for (RecyclerView list : CreativeTestSupport.findAll(page.getWindow().getDecorView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (DataBindingUtil.getBinding(list.getChildAt(i)) instanceof CreativeLayoutMaterialRecorderBinding) {
                    rows = DataBindingUtil.getBinding(list.getChildAt(i));
                }
            }
        }

        // each row is tapped where the page shows it
        CreativeTestSupport.tap(page, (View) rows.ivUpload.getParent());
        // Each tap is checked through the next activity the page started, matched by class name.
        assertEquals(UploadAudioActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        CreativeTestSupport.tap(page, (View) rows.tvRecorder.getParent());
        assertEquals(RecordSoundActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the MIDI row opens the MIDI editor; a note played and saved comes back as the page's sound material
        CreativeTestSupport.tap(page, (View) rows.ivMidi.getParent());
        // The MIDI editor is started for a result, so its intent is taken and the editor activity
        // is built from it by hand.
        Intent editor = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity midi = Robolectric.buildActivity(MidiPlayerActivity.class, editor).setup().get();
        PianoView piano = midi.findViewById(com.melberix.midi.R.id.v_piano);
        // Measuring and laying out the piano at 2000 by 84 gives its keys a size. The click on its
        // eighth child then plays the note before finish saves.
        piano.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(84, View.MeasureSpec.EXACTLY));
        piano.layout(0, 0, 2000, 84);
        piano.getChildAt(7).performClick();
        midi.findViewById(com.melberix.midi.R.id.btn_finish).performClick();
        // The editor's result code and intent are delivered to the sound page by hand, matched to
        // the intent it started for a result.
        shadowOf(page).receiveResult(editor, shadowOf(midi).getResultCode(), shadowOf(midi).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The page hands back a list under actorBeans; its first entry is the MIDI sound.
        MaterialActorBean sound = ((List<MaterialActorBean>) shadowOf(page).getResultIntent().getSerializableExtra("actorBeans")).get(0);
        // "MIDI音乐1" is taken in the work, so the sound gets the next free name
        assertEquals("MIDI音乐2", sound.getName());
        // The .mid file lies in the work's record folder, named by the bean's path.
        assertTrue(new File(work, "record/" + sound.getPath() + ".mid").exists());
    }

    @Test
    public void aNameTakenInTheWorkIsRefusedAlsoWithASpaceAfterIt() throws Exception {
        Application app = CreativeTestSupport.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.creative_countdown),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent intent = new Intent().putExtra("workUid", "1").putExtra("workId", "1")
                .putExtra("path", new File(app.getFilesDir(), "work").getPath()).putExtra("exitName", "录音1");
        Activity page = Robolectric.buildActivity(RecordSoundActivity.class, intent).setup().get();
        page.findViewById(R.id.record_sound_rename).performClick();
        // Two simulated seconds let the rename dialog appear before it is read as the latest
        // dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_name)).setText("录音1 ");
        // The typed text is the taken name with a trailing space. After confirm the title shows
        // 录音2, so the space does not make it a new name.
        input.findViewById(R.id.ibt_confirm).performClick();
        assertEquals("录音2", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theUploadPageListsTheDevicesSoundsAlsoOneOfUnknownType() throws Exception {
        CreativeTestSupport.start();
        com.yl.lib.sentry.hook.PrivacySentry.Privacy.updatePrivacyShow(); // the user agreed to the privacy policy
        // Registers Sounds under MediaStore.AUTHORITY, so media queries from the upload page get
        // its two rows.
        Robolectric.buildContentProvider(Sounds.class).create(MediaStore.AUTHORITY);
        Activity upload = Robolectric.buildActivity(UploadAudioActivity.class).setup().get();
        RecyclerView list = upload.findViewById(R.id.cc_rv_upload);
        // waitFor idles and polls every 20 ms, up to 500 times or about ten seconds. It stops once
        // the adapter holds both rows, the one with a null type included.
        CreativeTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void importsASharedSoundIntoTheWork() throws Exception {
        Application app = CreativeTestSupport.start();
        File work = new File(app.getFilesDir(), "work");
        // The upload page is opened first with saveParentPath, so the import can hand the saved
        // sound back to it.
        Activity upload = Robolectric.buildActivity(UploadAudioActivity.class,
                new Intent().putExtra("saveParentPath", work.getPath())).setup().get();

        File shared = new File(app.getCacheDir(), "song.mp3");
        Files.write(shared.toPath(), new byte[]{1, 2, 3});
        // A file URI typed audio/mpeg, as a share into the app would arrive. The import page acts
        // on it during setup.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "audio/mpeg");
        Activity importer = Robolectric.buildActivity(ImportAudioActivity.class, view).setup().get();
        // The import finishes the upload page, which carries RESULT_OK and a bean named after the
        // file without its extension. The import page is finishing too.
        CreativeTestSupport.waitFor(upload::isFinishing);

        assertTrue(importer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        MaterialActorBean sound = (MaterialActorBean) shadowOf(upload).getResultIntent().getSerializableExtra("record_data");
        assertEquals("song", sound.getName());
        // The shared bytes were copied to record/<path>.mp3 in the work folder.
        assertTrue(new File(work, "record/" + sound.getPath() + ".mp3").exists());
    }

    @Test
    public void aSharedSoundThatCannotBeSavedIsNotHandedBack() throws Exception {
        Application app = CreativeTestSupport.start();
        // the work's folder can't be made: a file stands in its place
        File work = new File(app.getFilesDir(), "work");
        Files.write(work.toPath(), new byte[]{1});
        // The upload page is still built with this path, so the failure only shows when the import
        // tries to save.
        Activity upload = Robolectric.buildActivity(UploadAudioActivity.class,
                new Intent().putExtra("saveParentPath", work.getPath())).setup().get();
        File shared = new File(app.getCacheDir(), "song.mp3");
        Files.write(shared.toPath(), new byte[]{1, 2, 3});
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "audio/mpeg");
        Robolectric.buildActivity(ImportAudioActivity.class, view).setup();
        // The failure is reported by a toast with the upload-fail string, and the upload page
        // stays open.
        CreativeTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.material_music_upload_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }
}
