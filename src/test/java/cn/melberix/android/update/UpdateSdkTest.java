/*
 * Drives the update SDK against a local test server: build the singleton, check for a version,
 * download the package while progress is posted to a main-looper handler, then start the
 * installer. A system property tells the server which version code to offer, so each test chooses
 * whether an update exists. Work finishes off the test thread, so await spins the main looper
 * until a result, a failure code or a progress value arrives.
 */
package cn.melberix.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.melberix.android.update.callback.Callback;
import cn.melberix.android.update.util.UrlConfig;
import cn.melberix.android.update.vo.UpdateResultVO;
import cn.melberix.nctcontest.BuildConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The update SDK as AppUpdateManager drives it: build, check, download with progress, install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateSdkTest {
    private Application app;
    /**
     * Progress values arrive as message.what on the main looper. The list keeps every one, so a
     * test can wait for 100 or for a failure code.
     */
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    private final Handler progressHandler = new Handler(Looper.getMainLooper(), message -> {
        progress.add(message.what);
        return true;
    });

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, then reset before each test.
        LocalServer.start();
    }

    @Before
    public void buildSdk() {
        LocalServer.reset();
        System.setProperty("localserver.update.versionCode", "2600"); // newer than the app's 2500
        app = RuntimeEnvironment.getApplication();
        // The singleton is cleared first so build makes a fresh instance for every test, free of
        // the last test's state.
        MelberixUpdate.instance = null;
        new MelberixUpdate.Builder(app).channel("test").debug(false).appKey("10001").env(1).pid("nctcontest").build();
    }

    @After
    public void plainServer() {
        System.clearProperty("localserver.update.versionCode");
    }

    static void await(BooleanSupplier done) {
        // Gives up after ten seconds of wall time. Each pass runs the due main-looper tasks, so
        // messages posted from other threads get delivered, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private UpdateResultVO check(Integer[] failure) {
        // One-element arrays let the anonymous callback hand out its values. A failure arrives
        // through onProgress, so this returns null when the check failed.
        UpdateResultVO[] result = new UpdateResultVO[1];
        MelberixUpdate.instance.checkUpdate(new Callback<UpdateResultVO>() {
            @Override
            public void onResult(UpdateResultVO response) {
                result[0] = response;
            }

            @Override
            public void onProgress(int code) {
                failure[0] = code;
            }
        });
        await(() -> result[0] != null || failure[0] != null);
        return result[0];
    }

    private File apk(UpdateResultVO result) {
        // The package is expected in the app's external Downloads folder, named from the app name,
        // an underscore, the new version and .apk.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), result.getAppName() + "_" + result.getNewVersion() + ".apk");
    }

    @Test
    public void newerVersionDownloadsWithProgressAndInstallsThroughTheFileProvider() {
        UpdateResultVO result = check(new Integer[1]);
        assertEquals(2600, result.getVersionCode());
        assertNotNull(result.getPkgUrl());

        MelberixUpdate.instance.download(progressHandler);
        await(() -> progress.contains(100));
        assertTrue(apk(result).length() > 0);

        MelberixUpdate.instance.install();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Install must go through the file provider's content URI, with the package's file name
        // under update_apk, rather than a plain file path.
        assertEquals("content://cn.melberix.nctcontest.update.fileprovider/update_apk/" + apk(result).getName(), install.getDataString());
    }

    @Test
    public void leftoverBytesAreReplacedWhenTheServerSendsTheWholePackage() throws Exception {
        UpdateResultVO result = check(new Integer[1]);
        // 100 zero bytes are left at the package path beforehand. After the download the file
        // length equals the package size, so those bytes were replaced rather than kept in front.
        Files.write(apk(result).toPath(), new byte[100]);
        MelberixUpdate.instance.download(progressHandler);
        await(() -> progress.contains(100));
        assertEquals((long) result.getPkgSize(), apk(result).length());
    }

    @Test
    public void appAlreadyCurrentGetsNoPackage() {
        System.clearProperty("localserver.update.versionCode"); // data.json offers the app's own version
        UpdateResultVO result = check(new Integer[1]);
        assertNull(result.getPkgUrl());
        assertEquals(2500, result.getVersionCode());
    }

    @Test
    public void failedCheckAndFailedDownloadAreReported() {
        UrlConfig.updateUrl = BuildConfig.SERVER_URL + "/no/such/api"; // the check answers 404
        Integer[] failure = new Integer[1];
        // The failed check reaches onProgress with 900001 and never reaches onResult.
        assertNull(check(failure));
        assertEquals(900001, (int) failure[0]);

        // Rebuilding must point the check back at a working endpoint, since the next check has to
        // return a result.
        buildSdk();
        UpdateResultVO result = check(new Integer[1]);
        // A directory made at the package path stops the file from being written, and the download
        // then posts 900002 to the handler.
        assertTrue(apk(result).mkdirs()); // the package cannot be written
        MelberixUpdate.instance.download(progressHandler);
        await(() -> progress.contains(900002));
    }
}
