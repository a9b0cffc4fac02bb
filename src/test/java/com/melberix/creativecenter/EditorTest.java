package com.melberix.creativecenter;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.callback.StringCallback;
import app.nemo.util.FileUtils;

import com.melberix.creativecenter.customview.CmSideBarForFragment;
import com.melberix.creativecenter.customview.CmSwitchView;
import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;
import com.melberix.creativecenter.vcs.DefaultVCSBcmActivity;
import com.melberix.creativestore.bean.WorksEvent;
import com.melberix.creativestore.dsbridge.DWebView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melberix.creativecenter.CreativeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The block editor as an exam question opens it: the work, its page, running, undo and saving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreativeTestSupport.RecordingWebView.class)
public class EditorTest {

    @Test
    public void editsRunsUndoesAndSavesAWork() throws Exception {
        Application app = CreativeTestSupport.start();
        CreativeCreateData template = WorkManager.loadAllWorks(true).get(0);
        CreativeCreateData work = WorkManager.createWorkFromData(template, "", "");
        WorksEvent event = new WorksEvent();
        event.type = 1;
        event.name = work.worksName;
        event.srcPath = work.coverPath.replace(".cover", ".bcm");
        Intent intent = DefaultVCSBcmActivity.Companion.createIntent(app, event, false, false, "");
        FragmentActivity activity = Robolectric.buildActivity(DefaultVCSBcmActivity.class, intent).setup().get();
        NewBcmFragment editor = (NewBcmFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // the page gets the work and tells it is loaded
        CreativeTestSupport.Page page = new CreativeTestSupport.Page(find(activity.getWindow().getDecorView(), DWebView.class));
        page.serveUntil(() -> page.bcm != null);
        assertEquals("小猫", page.bcm.getJSONObject("actors").getJSONObject("actors_dict").getJSONObject("actor1").getString("name"));
        assertTrue(page.received.contains("INIT_WEBVIEW_DATA"));

        // in block editing, a block put in the page can be undone
        find(activity.getWindow().getDecorView(), CmSwitchView.class).findViewById(R.id.creative_block).performClick();
        page.serve();
        assertTrue(page.received.contains("TOGGLE_EDITOR"));
        page.addBlock("actor1", "when_start");
        assertTrue(editor.canUndo());
        editor.onUndo();
        page.serve();
        assertTrue(page.received.contains("BLOCK_UNDO"));

        // the side bar's run button runs the work and stops it
        CmSideBarForFragment sideBar = find(activity.getWindow().getDecorView(), CmSideBarForFragment.class);
        sideBar.refreshData();
        page.serve();
        assertTrue(page.running);
        sideBar.refreshData();
        page.serve();
        assertFalse(page.running);

        // saving, as the exam question does on submit, writes the page's blocks into the work's files
        AtomicReference<String> saved = new AtomicReference<>();
        editor.uploadSave(true, new StringCallback() {
            @Override
            public void onSuccess(String name) {
                saved.set(name);
            }

            @Override
            public void onError(String message) {
                saved.set("error " + message);
            }
        });
        page.serveUntil(() -> saved.get() != null);
        assertTrue(event.srcPath.endsWith(saved.get() + ".bcm"));
        assertTrue(FileUtils.readTextFile(event.srcPath).contains("when_start"));
        assertTrue(page.received.contains("SCREEN_SHOT_THEATRE"));

        // back leaves the collaboration editor
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
