package cn.melberix.nctcontest.module.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.utils.SpUtils
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** What the sign-in screens' tests share: the server stand-in, waiting for its answers, and reading the screen. */
object SignInTestSupport {

    /** A clean server and no session, the privacy agreement accepted (as SplashActivity does on agree). */
    fun freshStart() {
        LocalServer.start()
        LocalServer.reset()
        AccountSession.clearLogin()
        // SpUtils keeps its preferences for the JVM; a new install starts without the saved error counts
        (SpUtils::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        NctApplication.getInstance().initThirdPartyLibrary()
    }

    inline fun <reified A : Activity> open(intent: Intent? = null): A {
        val controller = if (intent == null) Robolectric.buildActivity(A::class.java)
        else Robolectric.buildActivity(A::class.java, intent)
        return controller.setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main thread until the server has answered and [done] holds. */
    fun <T> await(done: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not get there")
    }

    inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F =
        await { activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.view != null } }

    /** The activity the screen started next, once it has. */
    fun next(activity: Activity): Intent = await { shadowOf(activity).nextStartedActivity }

    fun type(view: TextView, text: String) = view.setText(text)

    private var lastClick = 0L

    /** Clicks as a user would, more than the screens' 500 ms click throttle after the last click. */
    fun click(view: View) {
        val wait = lastClick + 510 - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
        view.performClick()
        lastClick = System.currentTimeMillis()
        idle()
    }

    /** The text of the last toast (ToastHelper puts it in its own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.let {
        it.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The view of the latest popup or dialog that shows [text] (a button or a line). */
    fun dialogText(text: String): TextView? = dialog()?.window?.decorView?.let { find(it, text) }

    /** The first view in [root] that shows [text]. */
    fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString().contains(text) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
