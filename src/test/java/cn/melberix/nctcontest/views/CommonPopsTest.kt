package cn.melberix.nctcontest.views

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.utils.ToastHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The shared confirm popup, the app's toasts and the loading/empty/error view. */
@RunWith(RobolectricTestRunner::class)
class CommonPopsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun confirmPopupReportsTheTappedButtonAndCloses() {
        val codes = mutableListOf<Int>()
        CommonPopV2(activity).setCenterText("确定删除吗？").setLeftBtnTextRes(R.string.cancel)
            .setRightBtnTextRes(R.string.ok).setCallback { codes += it }.showPop()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定删除吗？", dialog.findViewById<TextView>(R.id.center_text).text.toString())
        assertEquals("确定", dialog.findViewById<TextView>(R.id.right_btn).text.toString())
        dialog.findViewById<View>(R.id.right_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1), codes)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun toastsShowTheirTextAndIconOnTheMainThreadOnly() {
        ToastHelper.showToastText("保存成功", true)
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("保存成功", view.findViewById<TextView>(R.id.tv_toast).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_icon).visibility)

        ShadowToast.reset()
        val worker = Thread { ToastHelper.showToastText("off the main thread") }
        worker.start()
        worker.join()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun loadViewRetriesOnlyWithANetwork() {
        val loadView = LoadView(activity, null)
        var reloads = 0
        loadView.setReloadListener { reloads++ }
        loadView.showError()
        assertEquals(activity.getString(R.string.load_error), loadView.findViewById<TextView>(R.id.tv_state).text.toString())
        val reload = loadView.findViewById<View>(R.id.tv_load)
        reload.performClick()
        assertEquals(1, reloads)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        reload.performClick()
        assertEquals(1, reloads)
        assertEquals(activity.getString(R.string.broken_network), ShadowToast.getTextOfLatestToast())
    }
}
