/*
 * Exercises work storage through WorkManager, FileUtils and ScanController against the test
 * server. Works are created from a template and copied, uploaded to get a file URL, and downloaded
 * back into a question folder. Callbacks arrive asynchronously, so each helper stores the outcome
 * in an AtomicReference and the test polls it with CreativeTestSupport.waitFor. One test
 * subscribes the test instance itself on EventBus so that a second download starts while the first
 * is still fetching. Other tests check per-student work folders and two FileUtils edge cases.
 */
package com.melberix.creativecenter;

import android.app.Application;

import app.nemo.core.adapter.ScanController;
import app.nemo.util.FileUtils;
import cn.melberix.nctcontest.account.AccountManager;
import cn.melberix.nctcontest.account.AccountSession;
import cn.melberix.nctcontest.module.home.TabTests;

import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.network.model.Size;
import com.melberix.creativecenter.network.callback.CreativeCreateCallback;
import com.melberix.creativecenter.network.callback.UploadCallback;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;
import com.melberix.creativestore.bean.BcmVO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Works on disk and on the server: new from a template, copies, upload and a question's download. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    @Test
    public void createsCopiesUploadsAndDownloadsAWork() throws Exception {
        Application app = CreativeTestSupport.start();
        // The first entry of the template list serves as the template; each test that does this
        // assumes the list is non-empty.
        CreativeCreateData template = WorkManager.loadAllWorks(true).get(0);
        CreativeCreateData work = WorkManager.createWorkFromData(template, "", "");
        // Copying a work that was itself copied must still produce a fresh name and a fresh cover
        // path.
        CreativeCreateData copy = WorkManager.createWorkFromData(work, "", "");
        assertNotEquals(work.worksName, copy.worksName);
        assertNotEquals(work.coverPath, copy.coverPath);
        // The work's content file sits beside its cover, with .bcm in place of .cover. It must
        // still hold the template's style_cat style after two copies.
        String bcm = FileUtils.readTextFile(copy.coverPath.replace(".cover", ".bcm"));
        assertTrue(bcm.contains("style_cat"));

        // the upload (as an exam answer, one at a time) puts the work file in the store and gives its url
        String bcmUrl = upload(copy);
        // The URL doubles as the failure message, so an "error ..." value from the upload helper
        // shows up in the report.
        assertTrue(bcmUrl, bcmUrl.startsWith(CreativeTestSupport.server + "/files/"));

        // a question's work is downloaded from its url into the question's folder
        AtomicReference<Object> downloaded = new AtomicReference<>();
        download(bcmUrl, app.getCacheDir() + "/nemo/7/7", downloaded);
        CreativeTestSupport.waitFor(() -> downloaded.get() != null);
        CreativeCreateData question = (CreativeCreateData) downloaded.get();
        // The target path gains a .bcm suffix, so "/nemo/7/7" becomes "/nemo/7/7.bcm", and the
        // file there holds the uploaded content.
        assertEquals(app.getCacheDir() + "/nemo/7/7.bcm", question.coverPath);
        assertTrue(FileUtils.readTextFile(question.coverPath).contains("style_cat"));
    }

    /**
     * Uploads the work reloaded from its cover path and blocks until a callback reports. The
     * result is either the URL or "error " followed by the message.
     */
    private static String upload(CreativeCreateData work) throws InterruptedException {
        AtomicReference<String> uploaded = new AtomicReference<>();
        WorkManager.startWorkUpload(false, true, WorkManager.loadWorkByPath(work.coverPath), false, 1, new UploadCallback() {
            @Override
            public void onUploadStart(String target) {
            }

            @Override
            public void onUploadSuccess(String workId, String name, String url) {
                uploaded.set(url);
            }

            @Override
            public void onUploadFinish() {
            }

            @Override
            public void onError(String error) {
                // The prefix keeps an error apart from a URL and still fills the reference, so the
                // wait below also ends on failure.
                uploaded.set("error " + error);
            }
        });
        CreativeTestSupport.waitFor(() -> uploaded.get() != null);
        return uploaded.get();
    }

    /** Downloads a question's work as the scan does; the work or the error message lands in result. */
    private static void download(String bcmUrl, String path, AtomicReference<Object> result) {
        ScanController.createWork("", bcmUrl, "", path, new CreativeCreateCallback() {
            @Override
            public void onSuccess(CreativeCreateData data) {
                result.set(data);
            }

            @Override
            public void onError(String message) {
                result.set(message);
            }
        });
    }

    /**
     * Counts Size events across both downloads of one test; JUnit creates a new instance per test,
     * so the count starts at zero each time.
     */
    private final AtomicInteger sizes = new AtomicInteger();
    /**
     * Must be set before this instance is registered on EventBus, since the first Size event runs
     * it.
     */
    private Runnable onFirstSize;

    /** The first download's count of resources to fetch starts the second download, and waits for the second's count. */
    @Subscribe
    public void onSize(Size size) throws InterruptedException {
        // Only the first event starts the second download; later events just raise the count.
        if (sizes.incrementAndGet() == 1) {
            onFirstSize.run();
            // A plain @Subscribe runs on the posting thread, so this holds the first download
            // mid-fetch until a second Size is counted, forcing both downloads to overlap. The
            // loop has no time limit and ends only when another Size arrives.
            while (sizes.get() == 1) {
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void aWorkDownloadedWhileAnotherFetchesItsPicturesFinishesToo() throws Exception {
        Application app = CreativeTestSupport.start();
        CreativeCreateData work = WorkManager.createWorkFromData(WorkManager.loadAllWorks(true).get(0), "", "");
        String bcmPath = work.coverPath.replace(".cover", ".bcm");
        BcmVO bcm = FileUtils.readJsonFileByPath(bcmPath, BcmVO.class);
        // Points the style_cat picture at an image on the test server, so downloading this work
        // means fetching a picture as well.
        bcm.getStyles().getStyles_dict().get("style_cat").setUrl(CreativeTestSupport.server + "/files/images/ai-cat.png");
        FileUtils.writeTextFile(bcmPath, bcm.toString());
        String bcmUrl = upload(work);
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        // The second download writes to its own folder, /nemo/9/2, apart from the first one's
        // /nemo/9/1.
        onFirstSize = () -> download(bcmUrl, app.getCacheDir() + "/nemo/9/2", second);
        EventBus.getDefault().register(this);
        download(bcmUrl, app.getCacheDir() + "/nemo/9/1", first);
        CreativeTestSupport.waitFor(() -> first.get() != null && second.get() != null);
        // Unregistering keeps this instance from receiving Size events posted by later tests on
        // the shared default bus.
        EventBus.getDefault().unregister(this);
        // Both downloads must finish as works; an error message string would fail the instanceof
        // check.
        assertTrue(first.get() instanceof CreativeCreateData && second.get() instanceof CreativeCreateData);
    }

    @Test
    public void aSignedInStudentsWorksAreListedOpenedAndDeleted() throws Exception {
        CreativeTestSupport.start();
        TabTests.INSTANCE.signIn();
        CreativeCreateData template = WorkManager.loadAllWorks(true).get(0);
        CreativeCreateData first = WorkManager.createWorkFromData(template, "", "");
        CreativeCreateData second = WorkManager.createWorkFromData(first, "", "");
        // A signed-in student's works go under nemo_users_db, then the user's id, then user_works.
        assertTrue(first.coverPath, first.coverPath.contains("/nemo_users_db/" + AccountSession.INSTANCE.getUserId() + "/user_works/"));
        // The listing holds the template alongside the user's works; both sides are sorted, so
        // listing order is not part of the check.
        assertEquals(List.of(template.worksName, first.worksName, second.worksName).stream().sorted().collect(Collectors.toList()),
                names(WorkManager.loadAllWorks(false)));
        assertEquals(first.worksName, WorkManager.loadWorkByPath(first.coverPath).worksName);
        // deleteWork reports success with true, and the deleted copy then drops out of the
        // listing.
        assertTrue(WorkManager.deleteWork(second));
        assertEquals(List.of(template.worksName, first.worksName).stream().sorted().collect(Collectors.toList()),
                names(WorkManager.loadAllWorks(false)));
        // signed out, the student's works are no longer listed
        AccountManager.INSTANCE.logout();
        assertEquals(List.of(template.worksName), names(WorkManager.loadAllWorks(false)));
        // another student signs in: a new work is theirs, in their own folder
        TabTests.INSTANCE.signIn("13800000002");
        CreativeCreateData theirs = WorkManager.createWorkFromData(template, "", "");
        // The second student's works go under user id 10002, a folder apart from the first
        // student's.
        assertTrue(theirs.coverPath, theirs.coverPath.contains("/nemo_users_db/10002/user_works/"));
        assertEquals(List.of(template.worksName, theirs.worksName).stream().sorted().collect(Collectors.toList()),
                names(WorkManager.loadAllWorks(false)));
    }

    @Test
    public void aFolderNamedWithoutATrailingSlashIsCopiedFileByFile() throws Exception {
        Application app = CreativeTestSupport.start();
        File from = new File(app.getCacheDir(), "record");
        FileUtils.writeTextFile(from + "/1.mid", "notes");
        File to = new File(app.getCacheDir(), "copied");
        // The source path has no trailing slash, yet the file inside must still arrive at the same
        // relative path, copied/1.mid.
        FileUtils.copyPath(from.getPath(), to.getPath(), false);
        assertEquals("notes", FileUtils.readTextFile(to + "/1.mid"));
    }

    @Test
    public void aCharacterAcrossTheFirstKilobyteIsReadWhole() throws Exception {
        Application app = CreativeTestSupport.start();
        // If the text is stored as UTF-8, the 1023 letters take bytes 0 to 1022 and the three-byte
        // character takes bytes 1023 to 1025. That straddles the 1024-byte mark, so reading must
        // not split the character there.
        String text = "a".repeat(1023) + "猫";
        FileUtils.writeTextFile(app.getCacheDir() + "/cat.bcm", text);
        assertEquals(text, FileUtils.readTextFile(app.getCacheDir() + "/cat.bcm"));
    }

    private static List<String> names(List<CreativeCreateData> works) {
        // Sorting the names lets comparisons ignore the order loadAllWorks returns.
        return works.stream().map(w -> w.worksName).sorted().collect(Collectors.toList());
    }

    @Test
    public void aQuestionWorkNotOnTheServerFailsItsDownload() throws Exception {
        Application app = CreativeTestSupport.start();
        AtomicReference<Object> result = new AtomicReference<>();
        // Nothing was uploaded under this name, so the server has no file at this URL.
        download(CreativeTestSupport.server + "/files/works/missing.bcm", app.getCacheDir() + "/nemo/8/8", result);
        CreativeTestSupport.waitFor(() -> result.get() != null);
        // The callback's onError message, not a work, lands in the result.
        assertEquals("未知错误", result.get());
    }
}
