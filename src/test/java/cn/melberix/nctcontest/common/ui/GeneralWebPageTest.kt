/*
 * Drives the in-app browser screens as a page would: a link opens them, and JavaScript bridge
 * calls are made on the loaded WebView. open runs a link against a plain caller activity and
 * builds the activity it started. systemWebView finds the first WebView in a window, depth first.
 * call invokes the bridge object the page registered, as its script would, and returns the parsed
 * answer. The tests cover the loaded address, the title and share icon, each bridge method tried,
 * sharing from both browser activities, and a rejected link that is not http.
 */
package cn.melberix.nctcontest.common.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.BuildConfig
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.router.Router
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The in-app browser opened by its deep link, and the page calling its JS bridges. */
@RunWith(RobolectricTestRunner::class)
class GeneralWebPageTest {
    init {
        // the user agreed to the privacy policy (as on the splash screen): guarded calls and the SDKs run
        com.yl.lib.sentry.hook.PrivacySentry.Privacy.updatePrivacyShow()
        NctApplication.getInstance().initThirdPartyLibrary()
    }

    private val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The page address on the configured server; it is passed plainly and also URL-encoded inside
     * deep links.
     */
    private val url = BuildConfig.SERVER_URL + "/h5/notice.html"

    private fun open(link: () -> Unit): GeneralWebPage {
        link()
        // The link starts the browser from caller, and the recorded intent is what builds the
        // page.
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(GeneralWebPage::class.java, intent).setup().get()
    }

    private fun systemWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { systemWebView(v.getChildAt(it)) }
        else -> null
    }

    /** What dsbridge.js does for window.dsBridge.call(name, data). */
    private fun call(page: GeneralWebPage, name: String, data: String = "null"): JSONObject {
        // _dsbridge is the name the page's script looks up; the registered object's call(method,
        // args) is found by reflection from its name and signature.
        val entry = shadowOf(systemWebView(page.window.decorView)).getJavascriptInterface("_dsbridge")
        val answer = entry.javaClass.getMethod("call", String::class.java, String::class.java)
            .invoke(entry, name, "{\"data\":$data}") as String
        // Bridge handlers may post their effects to the main thread, so it is idled before the
        // caller checks toasts, the clipboard or views.
        ShadowLooper.idleMainLooper()
        return JSONObject(answer)
    }

    @Test
    fun browserLinkLoadsThePageAndTheBridgesAnswerIt() {
        val page = open { Router.openBrowser(caller, url, needShare = true, title = "公告") }
        assertEquals(url, shadowOf(systemWebView(page.window.decorView)).lastLoadedUrl)
        assertEquals("公告", page.findViewById<TextView>(R.id.view_status).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rightImage).visibility)

        // Each answer is a JSON object: results are read from its data field, and an unknown
        // method answers with code -1.
        assertEquals(0, call(page, "get_user_id").getInt("data"))
        assertEquals("2.5.0", call(page, "get_app_version").getString("data"))
        call(page, "app.showNativeToast", "{\"msg\":\"你好\"}")
        assertEquals("你好", ShadowToast.getTextOfLatestToast())
        call(page, "copy_link", "{\"url\":\"$url\"}")
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        call(page, "app.fullscreenMode")
        assertEquals(View.GONE, page.findViewById<View>(R.id.leftImage).visibility)
        assertEquals(-1, call(page, "app.noSuchMethod").getInt("code"))

        // The router target is a browser deep link whose url parameter holds the URL-encoded page
        // address; it must start another browser page.
        call(page, "app.routerNavigateTo", "{\"router\":\"melberix://rocket/browser?url=${java.net.URLEncoder.encode(url, "utf-8")}\"}")
        assertEquals(GeneralWebPage::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun theShareButtonOffersThePagesAddress() {
        // The same share=true link is sent to both browser activities; tapping the right-hand icon
        // must start a chooser whose wrapped intent carries the page address as EXTRA_TEXT.
        val link = android.net.Uri.parse("melberix://rocket/browser?url=${java.net.URLEncoder.encode(url, "utf-8")}&share=true")
        GeneralWebPageNoX5.start(caller, link, null, 0L, false)
        val plain = Robolectric.buildActivity(GeneralWebPageNoX5::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        for (page in listOf(plain, open { GeneralWebPage.start(caller, link, null, 0L, false) })) {
            page.findViewById<View>(R.id.rightImage).performClick()
            val shared = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(url, shared.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun aLinkThatIsNotHttpOpensNoPage() {
        // The url parameter decodes to an ftp address; start refuses it, starts nothing and shows
        // the invalid_url message.
        GeneralWebPage.start(caller, android.net.Uri.parse("melberix://rocket/browser?url=ftp%3A%2F%2Fx"), null, 0L, false)
        assertEquals(null, shadowOf(caller).nextStartedActivity)
        assertEquals(caller.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast())
    }
}
