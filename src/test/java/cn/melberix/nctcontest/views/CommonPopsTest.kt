/*
 * Covers the shared popups and feedback views on a plain AppCompatActivity: CommonPopV2,
 * GeneralPop, the prompt that PermissionUtil shows, ToastHelper, and LoadView. Each test shows
 * something, idles the main looper so that posted work runs, then finds views by id in the latest
 * dialog, toast or view. It clicks them and checks the callbacks, texts and visibility that
 * follow. The permission test writes its own preference before asking, so its result does not
 * depend on earlier runs.
 */
package cn.melberix.nctcontest.views

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.utils.PermissionUtil
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.pop.GeneralPop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.net.ConnectivityManager
import android.content.Context
import android.Manifest
import android.provider.Settings

/** The shared confirm popup, the app's toasts and the loading/empty/error view. */
@RunWith(RobolectricTestRunner::class)
class CommonPopsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun confirmPopupReportsTheTappedButtonAndCloses() {
        val codes = mutableListOf<Int>()
        // Each setter returns the popup, so showPop comes last; the callback receives a code for
        // the tapped button.
        CommonPopV2(activity).setCenterText("确定删除吗？").setLeftBtnTextRes(R.string.cancel)
            .setRightBtnTextRes(R.string.ok).setCallback { codes += it }.showPop()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定删除吗？", dialog.findViewById<TextView>(R.id.center_text).text.toString())
        // The right button shows the text of R.string.ok, set through the resource setter.
        assertEquals("确定", dialog.findViewById<TextView>(R.id.right_btn).text.toString())
        dialog.findViewById<View>(R.id.right_btn).performClick()
        ShadowLooper.idleMainLooper()
        // A tap on the right button reports exactly one code, 1, and the popup closes by itself.
        assertEquals(listOf(1), codes)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun generalPopShowsItsTextsAndEachButtonCallsItsHandlerAndClosesAsTheFlagSays() {
        val clicks = mutableListOf<String>()
        val pop = GeneralPop(activity).apply {
            // Each text is shown only with its show flag set. The right button has no flag here
            // and is clicked below, so it shows without one.
            showTitle = true; titleString = "提示"; showContent = true; contentString = "确定提交吗？"
            showLeftBtn = true; leftString = "取消"; rightString = "提交"
            leftClick = { clicks += "left" }; rightClick = { clicks += "right" }
        }
        pop.show()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定提交吗？", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("取消", dialog.findViewById<TextView>(R.id.tv_left).text.toString())
        dialog.findViewById<View>(R.id.tv_left).performClick()
        // autoDismiss is left at its default for the left click, and the dialog stays open after
        // it.
        assertTrue(dialog.isShowing)
        // Changing the flag after show still applies, since the right click below closes the
        // dialog.
        pop.autoDismiss = true
        dialog.findViewById<View>(R.id.tv_right).performClick()
        // One second of looper time lets the close run before isShowing is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("left", "right"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun thePermissionGateSendsADeniedPermissionToTheAppsSettingsPage() {
        // asked and declined before: the gate asks the user to turn it on in the settings
        SpUtils.getDefault().putBoolean(Manifest.permission.RECORD_AUDIO, true)
        // With the permission already marked as asked, the prompt's right_btn opens the system
        // settings page instead of asking again.
        PermissionUtil.checkPermission(activity, "请求申请录音权限", "需要录音权限", arrayOf(Manifest.permission.RECORD_AUDIO), null) {}
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_btn).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The package URI makes the details page open on this app.
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun toastsShowTheirTextAndIconOnTheMainThreadOnly() {
        ToastHelper.showToastText("保存成功", true)
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("保存成功", view.findViewById<TextView>(R.id.tv_toast).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_icon).visibility)

        // reset clears the recorded toasts, so the null check below sees only what the worker
        // thread did.
        ShadowToast.reset()
        val worker = Thread { ToastHelper.showToastText("off the main thread") }
        worker.start()
        // join ensures the call has returned before the check; a call off the main thread leaves
        // no toast recorded.
        worker.join()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun loadViewRetriesOnlyWithANetwork() {
        // null attrs leave the view with its default state texts.
        val loadView = LoadView(activity, null)
        var reloads = 0
        loadView.setReloadListener { reloads++ }
        loadView.showError()
        assertEquals(activity.getString(R.string.load_error), loadView.findViewById<TextView>(R.id.tv_state).text.toString())
        val reload = loadView.findViewById<View>(R.id.tv_load)
        // With the default connected network, the click reaches the listener and the count becomes
        // 1.
        reload.performClick()
        assertEquals(1, reloads)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the next click is refused with the broken-network toast and the
        // count stays at 1.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        reload.performClick()
        assertEquals(1, reloads)
        assertEquals(activity.getString(R.string.broken_network), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loadViewErrorKeepsItsOwnTextWhenTheLayoutSetsTheNoNetworkText() {
        // Only the no-network text is set from the layout, and showError must still show
        // load_error, so the two states keep separate texts.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.loading_no_net_text_resource, "@string/load_no_net").build()
        val loadView = LoadView(activity, attrs)
        loadView.showError()
        assertEquals(activity.getString(R.string.load_error), loadView.findViewById<TextView>(R.id.tv_state).text.toString())
        loadView.showNoNet()
        assertEquals(activity.getString(R.string.load_no_net), loadView.findViewById<TextView>(R.id.tv_state).text.toString())
    }
}
