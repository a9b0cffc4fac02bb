/*
 * Shows a web page inside this activity. The page's http address comes from the `url` query
 * parameter of a launch Uri, and the activity adds a title bar, a loading and error overlay and an
 * optional share icon. `start` checks the Uri and puts it in the Intent along with the token, user
 * id and `isSoft`. `onCreate` then sets up the bars and runs `initView`, which reads the extras
 * and takes a WebView from `WebViewPool`. It then calls `initWebView` to attach the clients,
 * registers the token receiver, adds the JS objects and loads the url. `token`, `baseUserId` and
 * `isSoft` live in the companion object, so every instance and every outside caller share them.
 * `onDestroy` unregisters the receiver, gives the WebView back to the pool and removes the
 * overlay.
 */
package cn.melberix.nctcontest.common.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.LayoutGeneralWebBinding
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.NetworkUtils
import cn.melberix.nctcontest.utils.ToastUtils
import cn.melberix.nctcontest.utils.overlay.ActivityOverlayManager
import cn.melberix.nctcontest.web.CustomWebChromeClient
import cn.melberix.nctcontest.web.CustomWebViewClient
import cn.melberix.nctcontest.web.FileChooser
import cn.melberix.nctcontest.web.GeneralJS
import cn.melberix.nctcontest.web.JsBridge
import cn.melberix.nctcontest.web.PageFinishedListener
import cn.melberix.nctcontest.web.WebViewHost
import cn.melberix.nctcontest.web.WebViewPool

import cn.melberix.nctcontest.componentbase.log.LogUtil

import com.melberix.base.common.ViewBindingActivity
import com.melberix.net.base.BaseViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import org.json.JSONObject

import wendu.dsbridge.X5DWebView

class GeneralWebPage :
    ViewBindingActivity<LayoutGeneralWebBinding, BaseViewModel>(LayoutGeneralWebBinding::inflate),
    PageFinishedListener, View.OnClickListener, WebViewHost {

    /**
     * Null until `initView` takes a WebView from `WebViewPool`, so every use goes through `?.`.
     * `onDestroy` hands it back to the pool.
     */
    private var webView: X5DWebView? = null
    private var url: String? = null
    /**
     * When the launch Uri supplies a non-empty title, it stays in `statusText`. `onReceivedTitle`
     * only writes the page's own title when this is empty.
     */
    private var title: String? = null
    /**
     * These two flags record the chosen visibility so that `onHideCustomView` can restore the
     * title group and share icon after a full-screen custom view.
     */
    private var titleBarVisible = true
    private var shareVisible = true
    private var fileChooser: FileChooser? = null
    /**
     * A non-null `customView` means a custom view (for example full-screen video) is showing. Its
     * callback is kept so it can be told when the view is hidden.
     */
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null

    companion object {
        /**
         * These are shared by all instances. Opening another page overwrites them through
         * `initView` or the token receiver.
         */
        private var token: String? = null
        /**
         * Starts at 0, but `setUserId` accepts null. `userID` then reports 0.
         */
        private var baseUserId: Long? = 0
        private var isSoft: Boolean = false

        /**
         * Only launches when `isValidUrl` passes and shows a toast otherwise. If `context` is
         * null, the Intent is built but no activity starts.
         */
        fun start(context: Context?, uri: Uri?, token: String?, userId: Long, isSoft: Boolean) {
            if (isValidUrl(uri)) {
                val intent = Intent(context, GeneralWebPage::class.java)
                intent.putExtra("uri", uri)
                intent.putExtra("token", token)
                intent.putExtra("userid", userId)
                intent.putExtra("isSoft", isSoft)
                context?.startActivity(intent)
            } else {
                ToastUtils.showLong(context, R.string.invalid_url)
            }
        }

        private fun isValidUrl(uri: Uri?): Boolean {
            return uri != null && uri.getQueryParameter("url")?.startsWith("http") == true
        }

        /**
         * The receiver is registered for this action as not exported, so it only receives this
         * app's broadcasts.
         */
        const val TOKEN_ACTION = "GeneralWebPage:Token"

        fun setToken(token: String?) {
            this.token = token
        }

        fun getToken(): String? {
            return token
        }

        fun setUserId(userId: Long?) {
            this.baseUserId = userId
        }

        fun isSoft(): Boolean {
            return isSoft
        }
    }

    /**
     * Attaches the page-load client and an anonymous chrome client that manages titles, custom
     * views, file choosing and console logging. Also sets the overlay's reload action.
     */
    private fun initWebView() {
        webView?.setWebViewClient(CustomWebViewClient(this))
        webView?.setWebChromeClient(
            object : CustomWebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // The outer `title` has to be qualified here because the parameter `title`
                    // shadows it.
                    if (TextUtils.isEmpty(this@GeneralWebPage.title)) {
                        mBinding.statusText.text = title ?: ""
                    }
                }

                override fun onHideCustomView() {
                    webView?.setVisibility(View.VISIBLE)
                    mBinding.groupTitle.visibility =
                        if (titleBarVisible) View.VISIBLE else View.GONE
                    mBinding.leftImage.visibility = View.VISIBLE
                    mBinding.ivShare.visibility = if (shareVisible) View.VISIBLE else View.GONE
                    // Removes the custom view from `contentFrame` and clears it, so the next
                    // `onShowCustomView` is accepted again. Orientation always goes back to
                    // portrait.
                    customView?.let {
                        it.setVisibility(View.GONE)
                        mBinding.contentFrame.removeView(it)
                    }
                    customView = null
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    customViewCallback?.onCustomViewHidden()
                    super.onHideCustomView()
                }

                override fun onShowCustomView(
                    view: View?,
                    callback: IX5WebChromeClient.CustomViewCallback?
                ) {
                    super.onShowCustomView(view, callback)
                    // If a custom view is already showing, the new one is refused by calling its
                    // callback's `onCustomViewHidden` at once. When `view` is null, nothing is
                    // stored and the callback is not kept.
                    customView?.let { callback?.onCustomViewHidden() } ?: run {
                        customView = view
                        customView?.run {
                            // The custom view is appended after the WebView, which sits at index
                            // 0, so it draws on top.
                            mBinding.contentFrame.addView(this)
                            customViewCallback = callback
                            mBinding.groupTitle.visibility = View.GONE
                            webView?.setVisibility(View.GONE)
                            mBinding.ivShare.visibility = View.GONE
                            mBinding.leftImage.visibility = View.GONE
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        }
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    // The chooser is made once and reused for the activity's life. This needs the
                    // WebView's context to be a `FragmentActivity`. Returning false, when there is
                    // no chooser, reports the request as unhandled.
                    if (fileChooser == null && webView != null) {
                        fileChooser = FileChooser(webView.context as FragmentActivity)
                    }
                    return fileChooser?.showFileChooser(
                        webView, filePathCallback, fileChooserParams
                    ) ?: false
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    // Logs each console message as "message : line : source" under the tag WEB.
                    LogUtil.log(
                        "WEB",
                        "${consoleMessage?.message()} : ${consoleMessage?.lineNumber()} : ${consoleMessage?.sourceId()}"
                    )
                    return super.onConsoleMessage(consoleMessage)
                }
            }
        )
        mBinding.loadView.setReloadListener {
            // Without a connection, tapping reload does nothing.
            if (NetworkUtils.isNetworkConnected(this@GeneralWebPage)) {
                mBinding.loadView.showLoading()
                webView?.reload()
            }
        }

    }

    private fun applyImmersiveBar() {
        // Shows the status bar with dark text, and hides the navigation bar only on devices that
        // have one. `init()` applies these settings.
        val immersionBar = ImmersionBar.with(this)
        showStatusBar()
        immersionBar.statusBarDarkFont(true)
        if (hasNavigationBar()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        immersionBar.init()
    }

    private fun initView() {
        val uri = intent.getParcelableExtra<Uri>("uri")
        // The values pass through `Router.decodeUrl` after the Uri's own decoding. If the Uri is
        // null, both the title bar and share icon end up hidden. `fullscreen=true` hides the title
        // bar.
        url = Router.decodeUrl(uri?.getQueryParameter("url"))
        title = Router.decodeUrl(uri?.getQueryParameter("title"))
        titleBarVisible = uri != null && !uri.getBooleanQueryParameter("fullscreen", false)
        // These intent extras overwrite the shared companion values. A missing `userid` becomes 0
        // and a missing `isSoft` becomes false.
        token = intent.getStringExtra("token")
        baseUserId = intent.getLongExtra("userid", 0L)
        isSoft = intent.getBooleanExtra("isSoft", false)
        LogUtil.logDebug("GeneralWebPage:Token", token)
        mBinding.groupTitle.visibility = if (titleBarVisible) View.VISIBLE else View.GONE
        shareVisible = uri != null && uri.getBooleanQueryParameter("share", false)
        mBinding.ivShare.visibility = if (shareVisible) View.VISIBLE else View.GONE
        showLoading()
        webView = WebViewPool.getInstance().obtainWebView(this)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView?.setLayoutParams(layoutParams)

        // Index 0 keeps the WebView under any other children of `contentFrame`.
        mBinding.contentFrame.addView(webView, 0)
        mBinding.statusText.text = title
        mBinding.leftImage.setOnClickListener(this)
        mBinding.ivShare.setOnClickListener(this)
    }

    /**
     * When an outside url was opened, the overlay is simply hidden. Otherwise, with a network
     * available, only error code 100 shows the error view and other codes leave the overlay as it
     * is. With no network, the no-network view is shown.
     */
    override fun onPageFinished(errorCode: Int, outSideUrlOpened: Boolean) {
        if (outSideUrlOpened) {
            hideLoading()
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (errorCode == 100) {
                    showError()
                }
            } else {
                showNoNet()
            }
        }
    }

    override fun forceLandscapeScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    override fun forcePortraitScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override val userID: Long
        get() = baseUserId ?: 0

    override fun hideLoading() {
        // `showError` and `showNoNet` set alpha to 0 so the content is hidden behind the overlay.
        // This restores it to 1.
        mBinding.contentFrame.alpha = 1f
        mBinding.loadView.hide()
    }

    override fun showLoading() {
        mBinding.loadView.showLoading()
    }

    override fun showError() {
        mBinding.contentFrame.alpha = 0f
        mBinding.loadView.showError()
        // The message text depends on connectivity. When connected it reads "page not available";
        // otherwise it reads "network error".
        if (mBinding.loadView.loadStateView
                ?.findViewById<TextView>(R.id.load_error_text)
            != null
        ) {
            mBinding.loadView.loadStateView
                ?.findViewById<TextView>(R.id.load_error_text)
                ?.setText(
                    getString(
                        if (NetworkUtils.isNetworkConnected(this)) R.string.the_page_is_not_available
                        else R.string.network_error
                    )
                )
        }
    }

    private fun showNoNet() {
        mBinding.contentFrame.alpha = 0f
        mBinding.loadView.showNoNet()
    }

    fun exitWebview() {
        finish()
    }

    fun hiddenTopBar() {
        applyImmersiveBar()
    }

    /**
     * Clearing the flag also keeps the title bar hidden after a later `onHideCustomView`.
     */
    override fun fullScreen() {
        titleBarVisible = false
        mBinding.groupTitle.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so that `fileChooser` can return the picked files to the page.
        fileChooser?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back always finishes the activity and never steps back through the WebView's history.
     */
    override fun onBackPressed() {
        exitWebview()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImage -> {
                onBackPressed()
            }

            // Share offers the page's address through the system share sheet.
            R.id.rightImage -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), title))

            else -> {}
        }
        // The click is tracked for every view, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Re-applies the immersive bars once the system bars become visible again.
    private fun onSystemUiChange(that: GeneralWebPage, visibility: Int) {
        // The fullscreen flag is clear, which means the status bar is visible again.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            that.applyImmersiveBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyImmersiveBar()
        initView()
        initWebView()
        // Registering here is matched by `unregisterReceiver` in `onDestroy`.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(TOKEN_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // `JsBridge` is added with a null namespace and `GeneralJS` under "app". Both go in before
        // `loadUrl`, so the first page load can already reach them.
        webView?.addJavascriptObject(JsBridge(this), null)
        webView?.addJavascriptObject(GeneralJS(this, url), "app")
        webView?.let {
            it.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(it, url)
        }
        window?.decorView?.let {
            it.setOnSystemUiVisibilityChangeListener { visibility: Int ->
                onSystemUiChange(
                    this,
                    visibility
                )
            }
        }
    }

    override fun onDestroy() {
        // Order: unregister the receiver, return the WebView to the pool, then drop this
        // activity's overlay.
        super.onDestroy()
        unregisterReceiver(receiver)
        WebViewPool.getInstance().recycleWebView(webView)
        ActivityOverlayManager.getSharedInstance().removeOverlay(act)
    }

    override fun onResume() {
        super.onResume()
        // Dims the overlay according to the shared `isSoft` flag each time the page resumes.
        ActivityOverlayManager.getSharedInstance().setOverlayDimmed(act, isSoft)
    }

    override val act: GeneralWebPage
        get() = this

    /**
     * Expects a "json" extra such as `{"token":"t","userid":7}`. With that extra, it stores the
     * token and id and reloads the page with the loader shown. A missing key throws, which is
     * caught. If only `userid` is missing, the token is already updated but no reload happens.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            try {
                val json = intent?.getStringExtra("json")
                if (json != null) {
                    val jsonObject = JSONObject(json)
                    token = jsonObject.getString("token")
                    baseUserId = jsonObject.getLong("userid")
                    LogUtil.logDebug("GeneralWebPage:Token", token)
                    showLoading()
                    webView?.reload()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
