/*
 * Holds the helpers shared by the exam tests. signIn resets and restarts the local server, points
 * the app's API layer at it and stores a fresh login. call then talks to that server with the
 * saved token. await and click run the main looper so that UI work and server replies meet. signIn
 * must come first, because url is only set there.
 */
package cn.melberix.nctcontest.module.exam

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cn.melberix.android.account.util.PlatformConfig
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.extensions.lastClickTime
import cn.melberix.nctcontest.interceptor.HeaderInterceptor
import cn.melberix.nctcontest.net.bean.response.AccountLoginData
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melberix.net.api.ApiManager
import localserver.LocalServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The local server, a signed-in student and small helpers for the exam flow's tests. */
object ExamTestSupport {
    private val http = OkHttpClient()
    /**
     * Set by signIn; the server is restarted each time, so url is read afresh from each start.
     */
    lateinit var url: String

    /**
     * One default account, so every test starts as the same student on a reset server.
     */
    fun signIn(account: String = "13800000001") {
        LocalServer.reset()
        url = LocalServer.start()
        PlatformConfig.setContext(RuntimeEnvironment.getApplication())
        LogUtil.init("nct", RuntimeEnvironment.getApplication().cacheDir.path, 2, true)
        // ApiManager is configured before login so the activities under test reach the same
        // server.
        ApiManager.configure(url, listOf(HeaderInterceptor()))
        val login = call("POST", "/nct-passport-api/user/login", """{"account":"$account","userPassword":"abc12345"}""")
        AccountSession.saveLoginData(Gson().fromJson(login.get("data"), AccountLoginData::class.java))
    }

    /**
     * Sends a JSON body when given and adds the saved access token as authorization once one
     * exists. The reply is parsed as JSON; its status code is not examined.
     */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(url + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        AccountSession.getAccessToken()?.let { request.header("authorization", it) }
        // use closes the response after the body has been read.
        http.newCall(request.build()).execute().use { return Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
    }

    /** The exam as the home list hands it on. */
    fun exam(id: Long, category: Int = 101): ExamInfo {
        val list = call("GET", "/nct-student-api/app/exam/getExamList?examinationCategory=$category")
            .getAsJsonObject("data").getAsJsonArray("examList")
        // first throws NoSuchElementException if the list has no exam with that id.
        return Gson().fromJson(list.first { it.asJsonObject.get("examinationId").asLong == id }, ExamInfo::class.java)
    }

    /** Runs the main looper until [done] holds, while the server answers on its own threads. */
    fun await(done: () -> Boolean) {
        // Ten seconds of wall-clock time, not virtual looper time, bound the wait.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the server threads time to answer between looper idles.
            Thread.sleep(20)
        }
    }

    fun click(view: View) {
        // The app-wide lastClickTime is zeroed before every click. The looper is idled after it,
        // so work the click posted has run when click returns.
        lastClickTime = 0L
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

    /**
     * Searches depth-first, the root before its children, and returns the first match in child
     * order, or null if there is none.
     */
    fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }
}
