/*
 * Drives MaterialActivity in its actor and sound modes, finding tiles through their data bindings
 * and the MaterialActorBean each tile holds as its tag. The static soundTile and picked helpers
 * are also used by the editor's sound-chooser test, so their waits and result checks are shared.
 * Actor tests open the page with openActors; sound tests go through dingPlaying, which registers a
 * media length for the raw ding file and starts its playback. The remaining tests exercise the
 * collection uploader, a drawer popup, a binding variable and the cutout helper.
 */
package com.melberix.creativecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import audio.AudioPlayer;

import cn.melberix.nctcontest.module.home.TabTests;
import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.customview.CircleProgressView;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialActorBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundBinding;
import com.melberix.creativecenter.file.ActorUploadRequest;
import com.melberix.creativecenter.file.ActorUploader;
import com.melberix.creativecenter.file.StyleUploadItem;
import com.melberix.creativecenter.pop.MaterialDrawerPop;
import com.melberix.creativecenter.util.CutoutHelper;
import com.melberix.creativecenter.util.CutoutStrategy;
import com.lanreza.commonui.xpopup.XPopup;
import com.lanreza.commonui.xpopup.enums.PopupPosition;
import com.melberix.creativestore.bean.MaterialActorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The material library: the actors of the bundled index and the student's collected ones, picked and handed back to the stage; the sounds of the base materials, previewed and picked. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    private static Activity openActors() {
        // Actor mode comes from the action "actor"; the work extras are all "1", with an empty
        // materials URL and a landscape stage.
        Intent intent = new Intent().setAction("actor").putExtra("name", "1").putExtra("workId", "1")
                .putExtra("workUid", "1").putExtra("materialsUrl", "").putExtra("isLandscapeStage", true);
        Activity activity = Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
        // Idles before returning so the lists are laid out and tile can find their children.
        CreativeTestSupport.idle();
        return activity;
    }

    /** The tile of the named material, as the lists lay it out on the page; null when it isn't shown. */
    private static View tile(Activity activity, String name) {
        View tile = null;
        for (RecyclerView list : CreativeTestSupport.findAll(activity.getWindow().getDecorView(), RecyclerView.class)) {
            // The tile == null check ends this loop and every later list's loop, so the first
            // match is kept.
            for (int i = 0; i < list.getChildCount() && tile == null; i++) {
                Object binding = androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(i));
                // Only children bound as actor tiles are compared, by the name of the bean in
                // their container's tag; an item without a child view is not found.
                if (binding instanceof CreativeItemAdapterMaterialActorBinding
                        && name.equals(((MaterialActorBean) ((CreativeItemAdapterMaterialActorBinding) binding).container.getTag()).getName())) {
                    tile = ((CreativeItemAdapterMaterialActorBinding) binding).container;
                }
            }
        }
        return tile;
    }

    /** The sound page's tile of the named sound, once the base materials have been fetched and it shows. */
    static CreativeLayoutMaterialSoundBinding soundTile(Activity page, String name) throws InterruptedException {
        // A holder is needed because the lambda below sets it.
        AtomicReference<CreativeLayoutMaterialSoundBinding> tile = new AtomicReference<>();
        CreativeTestSupport.waitFor(() -> {
            for (View row : CreativeTestSupport.findAll(page.getWindow().getDecorView(), View.class)) {
                Object sound = androidx.databinding.DataBindingUtil.getBinding(row);
                // getWidth() > 0 requires the row to be laid out, so a bound row not yet measured
                // does not count; a later match overwrites an earlier one.
                if (sound instanceof CreativeLayoutMaterialSoundBinding && row.getWidth() > 0
                        && name.equals(((MaterialActorBean) ((CreativeLayoutMaterialSoundBinding) sound).rootLayout.getTag()).getName())) {
                    tile.set((CreativeLayoutMaterialSoundBinding) sound);
                }
            }
            return tile.get() != null;
        });
        return tile.get();
    }

    /** The confirm button tapped where the page shows it hands the picked materials back. */
    @SuppressWarnings("unchecked")
    static String picked(Activity activity) {
        // Taps btn_select, requires RESULT_OK, and returns the name of the first bean in
        // actorBeans without checking the list's size.
        CreativeTestSupport.tap(activity, activity.findViewById(R.id.btn_select));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra comes back as Serializable and is cast to the list unchecked, which the
        // method's annotation quiets.
        return ((List<MaterialActorBean>) shadowOf(activity).getResultIntent().getSerializableExtra("actorBeans")).get(0).getName();
    }

    @Test
    public void picksAnActorForTheStage() throws Exception {
        CreativeTestSupport.start();
        Activity activity = openActors();
        CreativeTestSupport.tap(activity, tile(activity, "Cat"));
        assertEquals("Cat", picked(activity));
        // the page's back icon, tapped where it shows, leaves it
        Activity left = openActors();
        CreativeTestSupport.tap(left, left.findViewById(R.id.iv_cancel));
        assertTrue(left.isFinishing());
    }

    @Test
    public void anUnpickedActorInThePickedDrawerIsPickedByATap() throws Exception {
        CreativeTestSupport.start();
        Activity activity = openActors();
        // The bean comes from the tile's tag, so the drawer holds the same object the page shows.
        MaterialActorBean cat = (MaterialActorBean) tile(activity, "Cat").getTag();
        MaterialDrawerPop drawer = new MaterialDrawerPop(activity, new ObservableField<>(new ArrayList<>(List.of(cat))), false);
        // Shown from the right without a shadow background.
        new XPopup.Builder(activity).popupPosition(PopupPosition.Right).hasShadowBg(false).asCustom(drawer).show();
        CreativeTestSupport.idle();
        RecyclerView list = drawer.findViewById(R.id.common_list);
        ((CreativeItemAdapterMaterialActorBinding) androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(0))).container.performClick();
        assertTrue(cat.isSelected());
    }

    /** The sound page, with the base materials' Ding, of the given length in ms, playing from its tile's play control. */
    private static Activity dingPlaying(int length) throws Exception {
        CreativeTestSupport.start();
        TabTests.INSTANCE.signIn();
        String ding = CreativeCenterUtils.getInstance().rawDir + "ding.wav";
        // Registers the given length in ms for ding.wav's data source; ShadowMediaPlayer needs
        // this media info to prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ding), new ShadowMediaPlayer.MediaInfo(length, 0));
        Activity page = Robolectric.buildActivity(MaterialActivity.class, new Intent("sound").putExtra("workUid", "1")
                .putExtra("workId", "1").putExtra("materialsUrl", "").putExtra("parentPath", "")).setup().get();
        // Waits until ding.wav exists in rawDir, which the page fills from the base materials.
        CreativeTestSupport.waitFor(() -> new File(ding).exists());
        CreativeTestSupport.tap(page, soundTile(page, "Ding").playMusic.findViewById(R.id.ivPlay));
        // Playback is checked under the key res/raw/ding.wav, not the rawDir file path.
        CreativeTestSupport.waitFor(() -> AudioPlayer.getInstance().isPlaying("res/raw/ding.wav"));
        return page;
    }

    @Test
    public void previewsAndPicksASoundOfTheBaseMaterials() throws Exception {
        // 100 ms is enough here, as the test needs only playback to have started.
        Activity page = dingPlaying(100);
        // a tap on the tile beside its play control picks the sound, and the confirm button hands it back
        CreativeTestSupport.tap(page, soundTile(page, "Ding").rootLayout);
        assertEquals("Ding", picked(page));
    }

    @Test
    public void aPlayingSoundsRingShowsHowFarItHasPlayed() throws Exception {
        Activity page = dingPlaying(10000);
        // Advances the main looper two seconds so the progress updates run: 2000 of 10000 ms gives
        // 20.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // two seconds into ten, the ring is a fifth full
        assertEquals(20, ((CircleProgressView) soundTile(page, "Ding").playMusic.findViewById(R.id.progressView)).getProgress());
    }

    @Test
    public void anActorTileTakesNightThroughItsVariableId() throws Exception {
        Application app = CreativeTestSupport.start();
        CreativeItemAdapterMaterialActorBinding tile = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(app),
                R.layout.creative_item_adapter_material_actor, null, false);
        // setVariable returns true only when the binding has a variable with that id, so this
        // checks the layout declares night.
        assertTrue(tile.setVariable(BindingIds.night, true));
        tile.executePendingBindings();
        // getPaddingTop gives pixels, so the dimension is truncated to int before comparing.
        assertEquals((int) app.getResources().getDimension(R.dimen.creative_dp_20), tile.nameText.getPaddingTop());
    }

    @Test
    public void showsTheActorsTheStudentCollectedUnderMyCollection() throws Exception {
        Application app = CreativeTestSupport.start();
        TabTests.INSTANCE.signIn();
        // an actor collected on the stage: its picture goes to the store, and a copy is kept on the device
        File picture = new File(app.getFilesDir(), "deer.png");
        // Three bytes are enough, as the test needs only a file at that path.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // One style given only by its local path, with the other two fields null.
        ArrayList<StyleUploadItem> styles = new ArrayList<>(List.of(new StyleUploadItem(null, picture.getPath(), null)));
        AtomicReference<Boolean> collected = new AtomicReference<>();
        // The callback records its boolean and returns null to satisfy its return type.
        ActorUploader.INSTANCE.submitCollection(List.of(new ActorUploadRequest("actor2", "小鹿", 1, styles)), (ok, message) -> {
            collected.set(ok);
            return null;
        });
        CreativeTestSupport.waitFor(() -> collected.get() != null);
        assertTrue(collected.get());

        Activity activity = openActors();
        // Waits until the scene list shows the collection label, so the collected actor's tile
        // exists before it is looked for.
        CreativeTestSupport.waitFor(() -> CreativeTestSupport.findAll(activity.findViewById(R.id.recycler_scenes), TextView.class)
                .stream().anyMatch(label -> "我的收藏".contentEquals(label.getText())));
        CreativeTestSupport.tap(activity, tile(activity, "小鹿"));
        assertEquals("小鹿", picked(activity));
    }

    @Test
    public void aCollectedPictureTheStoreLacksIsReportedFailed() throws Exception {
        CreativeTestSupport.start();
        AtomicReference<String> outcome = new AtomicReference<>();
        // Only the per-item outcome is recorded; batch callbacks and onItemStarted do nothing.
        ActorUploader.INSTANCE.setListener(new ActorUploader.DownloadListener() {
            public void onAllSucceeded() {}
            public void onBatchFailed() {}
            public void onItemStarted(ActorUploadRequest item) {}
            public void onItemCompleted(ActorUploadRequest item) { outcome.set("completed"); }
            public void onItemFailed(ActorUploadRequest item) { outcome.set("failed"); }
        });
        // A single style pointing at gone.png on the test server, with no local copy.
        ArrayList<StyleUploadItem> styles = new ArrayList<>(List.of(new StyleUploadItem(CreativeTestSupport.server + "/files/gone.png", null, null)));
        // enqueue reports through the listener set above rather than a callback.
        ActorUploader.INSTANCE.enqueue(new ActorUploadRequest("actor9", "Gone", 1, styles));
        CreativeTestSupport.waitFor(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
    }

    @Test
    public void aScreenWithoutACutoutIsNotReportedNotched() throws Exception {
        CreativeTestSupport.start();
        AtomicReference<CutoutStrategy.CutoutResult> result = new AtomicReference<>();
        // A freshly opened actor page is passed, and result::set receives the CutoutResult.
        CutoutHelper.getInstance().requestCutouts(openActors(), result::set);
        CreativeTestSupport.waitFor(() -> result.get() != null);
        // The test display is expected to report no notch.
        assertFalse(result.get().notched);
    }
}
