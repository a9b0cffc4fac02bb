/*
 * Tests the collaboration editor, DefaultVCSBcmActivity, with the RecordingWebView shadow in
 * place, so that CreativeTestSupport.Page can read the scripts the editor runs in its web view.
 * The open helper wraps a url in a help-request WorksEvent and starts the activity from the
 * companion's intent. One test uploads a local work to get a real url, then lets Page answer the
 * web view's bridge until the work is loaded, and then opens the help center from the menu. The
 * other two use a url for missing.bcm on the local server: one waits for the load error, the other
 * drives the assistor list's adapter directly.
 */
package com.melberix.creativecenter;

import android.app.Application;
import android.content.Intent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.network.callback.UploadCallback;
import com.melberix.creativecenter.pop.FullScreenHelperCenter;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;
import com.melberix.creativecenter.vcs.DefaultVCSBcmActivity;
import com.melberix.creativecenter.vcs.DefaultVCSBcmFragment;
import com.melberix.creativecenter.vcs.adapter.VSCAssistInfoAdapter;
import com.melberix.creativecenter.vcs.bean.AssistantInfoBean;
import com.melberix.creativecenter.vcs.callback.ItemCallback;
import com.melberix.creativecenter.vcs.pop.FullScreenLoadErrorPop;
import com.melberix.creativestore.bean.WorksEvent;
import com.melberix.creativestore.dsbridge.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.melberix.creativecenter.CreativeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The collaboration editor: a helper opens the asker's work from its url; its menu; a work it can't fetch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreativeTestSupport.RecordingWebView.class)
public class CollaborationTest {

    /**
     * Only bcmUrl differs between callers. The type, the name and createIntent's flags and empty
     * string are the same in every test.
     */
    private FragmentActivity open(Application app, String bcmUrl) {
        WorksEvent event = new WorksEvent();
        event.type = 1;
        event.name = "求助作品";
        event.bcmUrl = bcmUrl;
        Intent intent = DefaultVCSBcmActivity.Companion.createIntent(app, event, true, false, "");
        return Robolectric.buildActivity(DefaultVCSBcmActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheAskersWorkAndItsMenu() throws Exception {
        Application app = CreativeTestSupport.start();
        // Creates a new work from the first locally loaded work's data. If no works load, get(0)
        // throws before anything is uploaded.
        CreativeCreateData work = WorkManager.createWorkFromData(WorkManager.loadAllWorks(true).get(0), "", "");
        AtomicReference<String> url = new AtomicReference<>();
        // Only onUploadSuccess stores anything, the url the editor will fetch. An upload error
        // leaves it null, and waitFor then fails after about ten seconds.
        WorkManager.startWorkUpload(false, false, WorkManager.loadWorkByPath(work.coverPath), false, 1, new UploadCallback() {
            @Override
            public void onUploadStart(String target) {
            }

            @Override
            public void onUploadSuccess(String workId, String name, String bcmUrl) {
                url.set(bcmUrl);
            }

            @Override
            public void onUploadFinish() {
            }

            @Override
            public void onError(String error) {
            }
        });
        CreativeTestSupport.waitFor(() -> url.get() != null);

        FragmentActivity activity = open(app, url.get());
        // Page hooks the editor's DWebView bridge. serveUntil answers its messages, keeping the
        // work sent with LOAD_BCM in page.bcm, for up to 750 rounds of 20 ms, about fifteen
        // seconds.
        CreativeTestSupport.Page page = new CreativeTestSupport.Page(find(activity.getWindow().getDecorView(), DWebView.class));
        page.serveUntil(() -> page.bcm != null);
        // The loaded work must name its actor1 under actors.actors_dict as 小猫.
        assertEquals("小猫", page.bcm.getJSONObject("actors").getJSONObject("actors_dict").getJSONObject("actor1").getString("name"));

        // the menu's help entry opens the help center
        activity.findViewById(R.id.document_image_view).performClick();
        // One second of looper time plus a real 600 ms pause lets the menu dialog appear before
        // its help entry is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_bcm_help).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The help center is looked for in the window of the newest dialog, the one the help entry
        // opened.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FullScreenHelperCenter.class));
    }

    @Test
    public void aWorkItCannotFetchShowsTheLoadError() throws Exception {
        Application app = CreativeTestSupport.start();
        // waitFor polls until the newest dialog exists and holds a FullScreenLoadErrorPop, failing
        // after about ten seconds.
        FragmentActivity activity = open(app, CreativeTestSupport.server + "/files/works/missing.bcm");
        CreativeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FullScreenLoadErrorPop.class) != null);
    }

    @Test
    public void anAssistorsWorkFromAnOlderEditorOpens() throws Exception {
        Application app = CreativeTestSupport.start();
        // The activity only supplies a context; the list is built here and not taken from the
        // page.
        FragmentActivity activity = open(app, CreativeTestSupport.server + "/files/works/missing.bcm");
        List<Integer> opened = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A single assistor entry is listed. A row click that opens the work reports through the
        // callback's onItemRemoved, whose positions are collected in opened.
        list.setAdapter(new VSCAssistInfoAdapter(activity, Collections.singletonList(
                new AssistantInfoBean("0.16.0", null, "a1", 0L, 1, "小明", null, null, false, false)), new ItemCallback() {
            @Override
            public void onItemSelected(int position) {
            }

            @Override
            public void onItemRemoved(int position) {
                opened.add(position);
            }
        }));
        // Measuring and laying out the list at 800 by 600 makes it bind its row, so getChildAt(0)
        // is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        // the editor here is 0.16.2 (webview/version.json): the helper's 0.16.0 work opens, no upgrade asked
        list.getChildAt(0).performClick();
        // A single callback, for position 0, is the only outcome accepted.
        assertEquals(Collections.singletonList(0), opened);
    }
}
