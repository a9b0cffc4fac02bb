/*
 * Drives the ToolsSdk singleton against a ToolsWebView hosted in a plain activity and checks what
 * it loads and how it answers the page. setUp configures the SDK through a chain of builder calls.
 * Its listener records load successes, failure statuses and session events into the lists the
 * tests read, and its permission interceptors answer at once from the mutable granted flag. The
 * tests call native bridge methods as the page would, read async answers from the last evaluated
 * script and idle the paused main looper between steps. They also exercise the WebViewClient's
 * load-error, certificate and local-file handling.
 */
package com.melberix.toolssdk

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.melberix.toolssdk.image_selector.ui.ISListActivity
import com.melberix.toolssdk.manager.CMTEnvMode
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.manager.WebLocalResourceManager
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.permission.PermissionInterceptor
import com.melberix.toolssdk.view.ToolsWebView
import com.melberix.toolssdk.view.WebViewCallback
import localserver.LocalServer
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * ToolsSdk as the exam's kids question drives it, and the JS bridges the tool page calls.
 */
@RunWith(RobolectricTestRunner::class)
class ToolsSdkTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var webView: ToolsWebView
    /**
     * Filled by the WebViewCallback from setUp: one true per finished load, the status of each
     * failure and each session event. Each test gets a new instance, so these lists start empty.
     */
    private val finished = mutableListOf<Boolean>()
    private val failures = mutableListOf<Int>()
    private val events = mutableListOf<ToolsEvent>()
    /**
     * Read each time an interceptor runs, so setting it to false before a call makes that request
     * refused.
     */
    private var granted = true

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        webView = ToolsWebView(activity)
        activity.setContentView(webView)
        ToolsSdk.init(activity)
            .setEnvMode(CMTEnvMode.RELEASE)
            .setWebView(webView)
            .configure("ROKI", "token1234", "3", "123456")
            .setWebViewListener(object : WebViewCallback {
                override fun toolLoadDidFinish() { finished.add(true) }
                override fun toolLoadDidFail(toolsError: IResult<ToolsError>, e: Exception?) { failures.add(toolsError.status) }
                override fun toolSessionEvent(arg: ToolsEvent) { events.add(arg) }
            })
            .setPermissionRequestListener(object : PermissionInterceptor {
                // The callback runs before the method returns, so the permission outcome is known
                // within the same bridge call.
                override fun interceptStorage(callback: (Boolean) -> Unit): Boolean { callback(granted); return true }
                override fun interceptRecord(callback: (Boolean) -> Unit): Boolean { callback(granted); return true }
            })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page calling a native method through the bridge, as dsbridge.js does; cb names its async answer. */
    private fun page(method: String, arg: String, cb: String? = null): JSONObject {
        val entry = shadowOf(webView.dWebView).getJavascriptInterface("_dsbridge")
        val call = entry.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
        val args = JSONObject().put("data", JSONObject(arg))
        // _dscbstub is added only for async calls; the answer then comes back as window.<cb>(...)
        // in the evaluated script.
        cb?.let { args.put("_dscbstub", it) }
        return JSONObject(call.invoke(entry, method, args.toString()) as String)
    }

    /** The last async answer the page got through window[cb]. */
    private fun answer(cb: String): JSONObject {
        val script = shadowOf(webView.dWebView).lastEvaluatedJavascript
        // JSONTokener reads only the first JSON value after window.<cb>(, so the closing bracket
        // and anything after it are ignored. The answer's data field is a string holding JSON,
        // hence the second parse.
        val value = JSONTokener(script.substringAfter("window.$cb(")).nextValue() as JSONObject
        return JSONObject(value.getString("data"))
    }

    @Test
    fun loadsTheWorkAndHandsOnThePageEvents() {
        ToolsSdk.loadUrl(url = "https://files.test/work.bcm")
        val loaded = shadowOf(webView.dWebView).lastLoadedUrl
        // The query keeps configure's arguments in order: toolType ROKI, token token1234, appId 3
        // and signature 123456.
        assertTrue(loaded, loaded.contains("/tools-entry/?toolType=ROKI&token=token1234&appId=3&signature=123456"))
        assertTrue(loaded.contains("fileUrl=https%3A%2F%2Ffiles.test%2Fwork.bcm"))

        page("internal.on", """{"name":"CONFIG_SDK","value":{"status":2000}}""")
        idle()
        // Exactly one load-finished callback follows the successful CONFIG_SDK.
        assertEquals(listOf(true), finished)

        val answer = page("events.on", """{"target":{"id":"ROKI","type":"TOOL"},"name":"BUTTON","value":{"button":"PURPLE_SAVE"}}""")
        // The synchronous reply wraps its result under data with status 2000, and the button value
        // reaches the listener unchanged.
        assertEquals(2000, answer.getJSONObject("data").getInt("status"))
        assertEquals("PURPLE_SAVE", events.single().value["button"])

        // no heartbeat answer within 3 s: the bridge is reported gone
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(failures.contains(7052))
    }

    @Test
    fun exportsTheWorkWithTheUploadTicket() {
        ToolsSdk.loadUrl(url = "https://files.test/work.bcm")
        val urls = mutableListOf<String>()
        // dsinit follows the request, and the exportWork call read afterwards carries the token as
        // ticket in the first element of its data array.
        ToolsSdk.instance.requestTicket(token = "ticket-1", uploadCallback = { urls.add(it) }, qnUploadCallback = { code, _ -> failures.add(code) })
        page("_dsb.dsinit", "{}")
        idle()
        val call = JSONObject(shadowOf(webView.dWebView).lastEvaluatedJavascript.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
        assertEquals("application.exportWork", call.getString("method"))
        assertEquals("ticket-1", JSONArray(call.getString("data")).getJSONObject(0).getString("ticket"))
        // A 2000 answer with body.fileUrl under the call's callbackId is passed to uploadCallback,
        // so urls ends up holding that one URL.
        page("_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":{"status":2000,"body":{"fileUrl":"https://up.test/w.bcm"}}}""")
        idle()
        assertEquals(listOf("https://up.test/w.bcm"), urls)
    }

    @Test
    fun configFailureAndMissingSignatureAreErrors() {
        // This run loads by workId instead of a file URL, and the CONFIG_SDK failure status 7001
        // reaches toolLoadDidFail unchanged.
        ToolsSdk.loadUrl(workId = "42")
        page("internal.on", """{"name":"CONFIG_SDK","value":{"status":7001,"message":"bad"}}""")
        idle()
        assertEquals(listOf(7001), failures)
        // An empty signature makes configure throw, which runCatching records as a failure.
        assertTrue(runCatching { ToolsSdk.configure("ROKI", "t", "app", "") }.isFailure)
    }

    @Test
    fun aFailedLoadIsReportedOnceAndContinueGetsPastACertificateError() {
        ToolsSdk.loadUrl(url = "https://files.test/work.bcm")
        val client = webView.dWebView.webViewClient
        // A main-frame request for the SDK's own current URL, so the error counts as a failed page
        // load; failures must then hold 7001 exactly once.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(ToolsSdk.instance.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(webView.dWebView, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        assertEquals(listOf(7001), failures)

        val answers = mutableListOf<String>()
        // The handler only records which answer the client chose. The SslError argument is null,
        // and the client's AlertDialog must call proceed from its positive button.
        client.onReceivedSslError(webView.dWebView, object : SslErrorHandler() {
            override fun proceed() { answers.add("proceed") }
            override fun cancel() { answers.add("cancel") }
        }, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("proceed"), answers)
    }

    @Suppress("DEPRECATION")
    @Test
    fun aLocalFileUrlServesTheBridgesSavesAndNoOtherFile() {
        // A file under cacheDir/CMTools/compress_images is served when asked for through the
        // local-files host with its absolute path. A file elsewhere, under filesDir, yields null
        // and so leaves the request unintercepted.
        val saved = File(activity.cacheDir, "CMTools/compress_images/image_1.png").apply { parentFile!!.mkdirs(); writeText("png") }
        val other = File(activity.filesDir, "notes.png").apply { writeText("notes") }
        val client = webView.dWebView.webViewClient
        assertNotNull(client.shouldInterceptRequest(webView.dWebView, "https://localfiles.example${saved.path}"))
        assertNull(client.shouldInterceptRequest(webView.dWebView, "https://localfiles.example${other.path}"))
    }

    @Test
    fun recordsForTheGivenDurationAndRefusesWithoutMicrophone() {
        // A 3000 ms recording; idling the looper for 3 s lets it run out before cb1 is answered
        // with the file's local URL.
        page("record.startRecord", """{"duration":3000}""", "cb1")
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val body = answer("cb1").getJSONObject("body")
        // The URL puts the absolute records path under the local-files host and names the file
        // record_<digits>.aac.
        assertTrue(body.getString("url").matches(Regex("https://localfiles.example/.*/CMTools/records/record_\\d+\\.aac")))

        granted = false
        page("record.getPermission", "{}", "cb2")
        idle()
        assertEquals(7102, answer("cb2").getInt("status"))
    }

    @Test
    fun aRecordOfNoLengthAndARefusedAlbumAreAnswered() {
        // A zero duration is still answered with 2000; then, with granted false, picking from the
        // album is answered with 7120.
        page("record.startRecord", """{"duration":0}""", "cb4")
        idle()
        assertEquals(2000, answer("cb4").getInt("status"))

        granted = false
        page("image.selectImage", """{"sourceType":"album","ext":"png"}""", "cb5")
        idle()
        assertEquals(7120, answer("cb5").getInt("status"))
    }

    @Test
    fun picksAnImageScaledIntoTheBox() {
        val picked = File(activity.cacheDir, "big.png")
        // A real 1488×744 PNG, twice as wide as it is tall, so its decoded size can be checked
        // after scaling.
        FileOutputStream(picked).use { Bitmap.createBitmap(1488, 744, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        page("image.selectImage", """{"sourceType":"album","ext":"png"}""", "cb3")
        idle()
        // The album source starts ISListActivity for a result, and its request code is needed to
        // feed the result back.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ISListActivity::class.java.name, started.intent.component!!.className)

        // The picked paths go back in the result string-list extra.
        ToolsSdk.onActivityResult(started.requestCode, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("result", arrayListOf(picked.path)))
        val file = answer("cb3").getJSONObject("body").getJSONArray("files").getJSONObject(0)
        // The image comes back at 744×372, with both sides halved, which keeps the 2:1 ratio.
        assertEquals(744, file.getInt("width"))
        assertEquals(372, file.getInt("height"))
        // Removing the local-files host leaves an absolute path, and the scaled file must exist
        // there.
        assertTrue(File(file.getString("url").removePrefix("https://localfiles.example")).exists())
    }

    @Test
    fun aWebPackageAnsweredWithAnErrorStatusIsAFailedDownload() {
        val outcome = LinkedBlockingQueue<String>()
        // LocalServer.start() returns the local server's base URL. The package path is answered
        // with an error status, which must reach the failure callback and not the success one.
        WebLocalResourceManager.downloadFile(LocalServer.start() + "/web-cache/tools-entry.zip", activity.cacheDir.path, null,
            { outcome.add("saved") }, { outcome.add("failed") })
        // poll waits up to 10 s and returns null if neither callback ran, which fails the check.
        assertEquals("failed", outcome.poll(10, TimeUnit.SECONDS))
    }
}
