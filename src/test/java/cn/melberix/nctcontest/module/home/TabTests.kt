package cn.melberix.nctcontest.module.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.android.sketch.utils.UiUtils
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.extensions.lastClickTime
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.LoginByPasswordRequest
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.AppUpdateManager
import cn.melberix.nctcontest.utils.ClickUtils
import cn.melberix.nctcontest.utils.SpUtils
import com.melberix.net.retrofit.ServiceCache
import java.time.Duration
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.X5DWebView

/** The local server and a signed-in stand-in student for the tabs' tests, with small helpers. */
object TabTests {
    const val INSPECTION = "cn.melberix.nctcontest.module.equipmentInspection.EquipmentInspectionActivity"
    const val WAITING = "cn.melberix.nctcontest.module.exam.ExamWaitingActivity"
    const val EXAM = "cn.melberix.nctcontest.module.exam.ExamActivity"

    @JvmOverloads
    fun signIn(mobile: String = "13800000001") {
        LocalServer.start()
        LocalServer.reset()
        // the SDKs as after the privacy consent of the splash screen
        val app = RuntimeEnvironment.getApplication()
        NctApplication.getInstance().initThirdPartyLibrary()
        AccountManager.initPlatform(app)
        AppUpdateManager.instance.initUpdateSdk(app)
        val login = runBlocking {
            ServiceCache.getService(AccountRequest::class.java)
                .loginByPassword(LoginByPasswordRequest(mobile, "abc12345", "nct-staff", "nct_id", "password", 101))
        }
        AccountManager.onLoginSuccess(login.data!!)
    }

    fun url(path: String) = LocalServer.start() + path

    fun exam(id: Long, category: Int = 101): ExamInfo =
        runBlocking { ServiceCache.getService(StudentRequest::class.java).getExam(category) }
            .data!!.examList!!.first { it.examinationId == id }

    /** The last successful device inspection, [days] ago (null: never). */
    fun inspected(days: Int?) {
        val time = if (days == null) 0L else System.currentTimeMillis() - days * 24 * 3600_000L - 60_000L
        SpUtils.getDefault().putLong("last_device_inspection_success_time", time)
    }

    /** Runs the main looper until [done] holds (or, with [orAfterMs], until that time has passed), while the server answers on its own threads. */
    fun await(orAfterMs: Long = 0, done: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!done()) {
            val spent = System.currentTimeMillis() - start
            if (orAfterMs > 0 && spent > orAfterMs) return
            if (spent > 10_000) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A tap after a pause, so the screens' double-tap guards (which outlive a test) let it through. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        lastClickTime = 0L
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1L)
        UiUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row views of a list, laid out. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    fun loadedUrl(page: Activity): String? = find(page.window.decorView, X5DWebView::class.java)?.url
}
