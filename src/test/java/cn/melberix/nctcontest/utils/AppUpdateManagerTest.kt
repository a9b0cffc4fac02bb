/*
 * Runs the update dialog against a local server whose answers are set through system properties.
 * localserver.update.versionCode offers a build, and localserver.update.minVersion makes it
 * forced. Each test fakes the network type, calls checkUpdate with a weak reference to its
 * activity, waits on the main looper for the dialog and clicks its views by id. Both init and
 * @After clear FileProvider's static root cache. @After also clears the properties and closes the
 * dialog, so no test sees the previous one's files or server answers.
 */
package cn.melberix.nctcontest.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.lang.ref.WeakReference

/** The update dialog: check with the update server, download with progress, install; forced updates. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateManagerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server is started once for the whole class; init only resets it before each
            // test.
            LocalServer.start()
        }
    }

    init {
        forgetFileProviderRoots()
        LocalServer.reset()
        NctApplication.getInstance().initThirdPartyLibrary()
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun plainServer() {
        System.clearProperty("localserver.update.versionCode")
        System.clearProperty("localserver.update.minVersion")
        AppUpdateManager.instance.dismissDialog()
        forgetFileProviderRoots()
    }

    /** FileProvider keeps each authority's roots in a static cache, while every test has its own files dir. */
    private fun forgetFileProviderRoots() {
        // getDeclaredField with isAccessible reaches a field that is not public, and get(null)
        // reads it as a static.
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Polls the condition for up to 10 s, running pending main-looper tasks and sleeping 10 ms
     * between checks so that work from other threads can post back. When time runs out, check
     * throws an IllegalStateException with "no answer in time".
     */
    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "no answer in time" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun wifi(on: Boolean) {
        // false reports mobile data instead of Wi-Fi; the network is marked connected either way,
        // so only its type changes.
        val type = if (on) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun view(id: Int): View? = dialog().findViewById(id)

    @Test
    fun newerVersionIsOfferedDownloadedWithProgressAndInstalled() {
        System.setProperty("localserver.update.versionCode", "2600")
        wifi(true)
        // With versionCode 2600 on the server, the check ends in a shown dialog whose version text
        // ends in 2.5.0 and whose skip button is visible.
        AppUpdateManager.instance.checkUpdate(WeakReference<Activity>(activity))
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue((view(R.id.tv_version_name) as TextView).text.endsWith("2.5.0"))
        assertEquals(View.VISIBLE, view(R.id.tv_skip)!!.visibility)

        // On Wi-Fi, tv_reload leads straight to the download, and tv_install_now appears once it
        // has finished.
        view(R.id.tv_reload)!!.performClick()
        await { view(R.id.tv_install_now) != null }
        // The dialog is kept before the install click, so the assertion checks this one and not
        // whatever dialog is latest afterwards.
        val ready = dialog()
        view(R.id.tv_install_now)!!.performClick()
        // the update SDK hands the package to the installer (its own test follows it there); the dialog closes
        assertTrue(!ready.isShowing)
    }

    @Test
    fun aForcedUpdateOffersNoSkipUpToTheInstall() {
        System.setProperty("localserver.update.versionCode", "2600")
        // minVersion equal to versionCode makes this a forced update.
        System.setProperty("localserver.update.minVersion", "2600")
        wifi(true)
        AppUpdateManager.instance.checkUpdate(WeakReference<Activity>(activity))
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, view(R.id.tv_skip)!!.visibility)
        view(R.id.tv_reload)!!.performClick()
        await { view(R.id.tv_install_now) != null }
        // Skip stays hidden after the download too, not only on the first screen.
        assertEquals(View.GONE, view(R.id.tv_skip)!!.visibility)
    }

    @Test
    fun onMobileDataTheDownloadSizeIsShownFirst() {
        System.setProperty("localserver.update.versionCode", "2600")
        wifi(false)
        AppUpdateManager.instance.checkUpdate(WeakReference<Activity>(activity))
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        view(R.id.tv_reload)!!.performClick()
        // the package of a few bytes, rounded up to a tenth of a MB
        assertTrue((view(R.id.tv_message) as TextView).text.contains("0.1M"))
        // On mobile data, tv_reload shows the size and a download button in place of update-now
        // instead of starting at once.
        assertEquals(View.VISIBLE, view(R.id.tv_download)!!.visibility)
        assertEquals(View.GONE, view(R.id.tv_update_now)!!.visibility)
    }

    @Test
    fun noNewerVersionShowsNoDialog() {
        var dismissed = false
        // No version property is set, so nothing newer is offered; the trailing lambda passed to
        // checkUpdate is what tells the test the check has ended.
        AppUpdateManager.instance.checkUpdate(WeakReference<Activity>(activity)) { dismissed = true }
        await { dismissed }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }
}
