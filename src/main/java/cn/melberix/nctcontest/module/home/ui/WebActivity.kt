/*
 * Shows one web page in a pooled X5 web view, with the target URL and display options read from a
 * launch Uri and intent extras. onCreate runs in a fixed order: it applies the system bars, reads
 * the launch data and attaches the web view, installs the clients, registers the token receiver,
 * adds the JS objects and only then loads the URL. The web token, user id and overlay flag live in
 * companion fields shared by every instance, and a TOKEN_ACTION broadcast replaces the token and
 * user id and reloads the page. Load progress reported through onPageFinished drives the loading,
 * error and no-network states. Fullscreen video swaps places with the web view, and onDestroy
 * hands the web view back to the pool.
 */
package cn.melberix.nctcontest.module.home.ui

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
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.databinding.ActivityWebBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.home.SignUpJsCallback
import cn.melberix.nctcontest.module.home.SignUpWebviewJs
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
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import wendu.dsbridge.X5DWebView

/**
 * Implements the page-finished, host and sign-up callback interfaces, so the web clients and JS
 * objects created below can call back into this activity.
 */
class WebActivity : DataBindingActivity<ActivityWebBinding, BaseViewModel>(), PageFinishedListener, WebViewHost,
    SignUpJsCallback {
    /**
     * Decoded from the Uri's "url" query parameter in initView, then given to GeneralJS and loaded
     * in onCreate.
     */
    private var url: String? = null

    override fun toLogin() {
        Router.openLogin(this)
        finish()
    }

    override fun getToken(): String? = AccountSession.instance.getAccessToken()

    /**
     * Falls back to 0 when the shared baseUserId is null.
     */
    override val userID: Long
        get() = baseUserId ?: 0

    override val act: WebActivity
        get() = this

    private var title = ""

    private var showTitleBar: Boolean = true

    private var showShareButton: Boolean = true

    private var webView: X5DWebView? = null

    private var fileChooser: FileChooser? = null

    /**
     * fileChooser exists only after the page has asked for a file chooser, so results that arrive
     * earlier are only passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileChooser?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Expects a "json" extra holding "token" and "userid". If "userid" is missing, webToken has
     * already been replaced when getLong throws, and no reload happens.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent != null) {
                try {
                    val json = intent.getStringExtra("json")
                    if (json != null) {
                        val tokenInfo = JSONObject(json)
                        webToken = tokenInfo.getString("token")
                        baseUserId = tokenInfo.getLong("userid")
                        LogUtil.logDebug(TOKEN_ACTION, webToken)
                        showLoading()
                        webView?.reload()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setupWebView() {
        webView?.setWebViewClient(CustomWebViewClient(this))
        webView?.setWebChromeClient(object : CustomWebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A page title fills the title view only while the activity's own title is empty.
                if (TextUtils.isEmpty(this@WebActivity.title)) {
                    mBinding.titleView.text = title ?: ""
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtil.logVerbose("WEB", "${consoleMessage?.message()} : ${consoleMessage?.lineNumber()} : ${consoleMessage?.sourceId()}")
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // FileChooser is created once, using the web view's context cast to
                // FragmentActivity; with no web view the chooser stays null and false is returned.
                if (fileChooser == null && webView != null) {
                    fileChooser = FileChooser(webView.context as FragmentActivity)
                }
                return fileChooser?.showFileChooser(webView, filePathCallback, fileChooserParams) ?: false
            }

            override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, customViewCallback)
                // If a custom view is already showing, the new request is dismissed at once
                // through its own callback.
                if (customView != null && customViewCallback != null) {
                    customViewCallback.onCustomViewHidden()
                } else {
                    // Otherwise the view is added on top of the content container, all page chrome
                    // is hidden and the screen turns landscape.
                    customView = view
                    customView?.let {
                        mBinding.contentContainer.addView(it)
                        this@WebActivity.customViewCallback = customViewCallback
                        mBinding.titleContainer.visibility = View.GONE
                        webView?.visibility = View.GONE
                        mBinding.ivShare.visibility = View.GONE
                        mBinding.ivClose.visibility = View.GONE
                        forceLandscapeScreen()
                    }
                }
            }

            override fun onHideCustomView() {
                webView?.visibility = View.VISIBLE
                // Visibility is restored from the flags, so a title bar hidden by fullScreen() or
                // the "fullscreen" parameter stays hidden.
                mBinding.titleContainer.visibility = if (showTitleBar) View.VISIBLE else View.GONE
                mBinding.ivClose.visibility = View.VISIBLE
                mBinding.ivShare.visibility = if (showShareButton) View.VISIBLE else View.GONE
                customView?.let {
                    it.visibility = View.GONE
                    mBinding.contentContainer.removeView(it)
                }
                customView = null
                forcePortraitScreen()
                // The callback is told only after the view is removed and portrait is requested.
                customViewCallback?.onCustomViewHidden()
                super.onHideCustomView()
            }
        })
        mBinding.loadView.setReloadListener {
            // Retry does nothing while no network is available.
            if (NetworkUtils.isNetworkAvailable(this)) {
                mBinding.loadView?.showLoading()
                webView?.reload()
            }
        }
    }

    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * Gives the status bar dark text and hides the navigation bar on devices that have one. It is
     * also reapplied when the system UI leaves fullscreen.
     */
    private fun applyImmersiveBar() {
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        showStatusBar()
        immersionBar.statusBarDarkFont(true)
        if (hasNavigationBar()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        immersionBar.init()
    }

    private fun initView() {
        // Throws if the activity was started without a "uri" extra, for example not through
        // start().
        val uri = intent.getParcelableExtra<Uri>("uri")!!
        url = Router.decodeUrl(uri.getQueryParameter("url"))
        // Both options default to off. For example, "?url=...&fullscreen=true&share=true" hides
        // the title bar and shows the share button.
        showTitleBar = !uri.getBooleanQueryParameter("fullscreen", false)
        // Each launch overwrites the shared companion values, and a missing userid becomes 0.
        webToken = intent.getStringExtra("token")
        baseUserId = intent.getLongExtra("userid", 0)
        isSoft = intent.getBooleanExtra("isSoft", false)
        LogUtil.logDebug(TOKEN_ACTION, webToken)
        mBinding.titleContainer.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        showShareButton = uri.getBooleanQueryParameter("share", false)
        mBinding.ivShare.visibility = if (showShareButton) View.VISIBLE else View.GONE
        showLoading()
        webView = WebViewPool.getInstance().obtainWebView(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView?.setLayoutParams(params)
        // Inserted at index 0, so it sits below any other children of the container, including a
        // custom view added later.
        mBinding.contentContainer.addView(webView, 0)
        mBinding.titleView.text = title
        mBinding.ivClose.setDebouncedClickListener { onBackPressed() }
    }

    override fun initDataBindConfig(): PageParams = PageParams(R.layout.activity_web)

    /**
     * Closes the activity directly instead of going back through the web view's history, and the
     * close button takes the same path.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyImmersiveBar()
        initView()
        setupWebView()
        // Registered as not exported, so broadcasts from other apps are not received. It is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(TOKEN_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // JS objects are attached before loadUrl so the first page load can reach them. GeneralJS
        // is registered under the "app" namespace and the other two with a null namespace.
        webView?.addJavascriptObject(JsBridge(this), null)
        webView?.addJavascriptObject(GeneralJS(this, url), "app")
        webView?.addJavascriptObject(SignUpWebviewJs(this), null)
        webView?.let {
            it.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(it, url)
        }

        // Runs whenever the system bar visibility changes, for example when a transient bar is
        // hidden again.
        window?.decorView?.setOnSystemUiVisibilityChangeListener {
            onSystemUiVisibilityChange(this, it)
        }
    }

    private fun onSystemUiVisibilityChange(activity: WebActivity, i: Int) {
        // Only when the fullscreen bit is clear, meaning the status bar is visible again, are the
        // bar settings reapplied.
        if (i and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            activity.applyImmersiveBar()
        }
    }

    override fun forceLandscapeScreen() {
        // 强制横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun forcePortraitScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun fullScreen() {
        // Because this clears the flag, onHideCustomView keeps the title bar hidden afterwards.
        showTitleBar = false
        mBinding.titleContainer.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Dims the overlay according to the shared isSoft value from the last launch.
        ActivityOverlayManager.getSharedInstance().setOverlayDimmed(this, isSoft)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        // The pooled web view is given back here, after the receiver that could reload it has been
        // unregistered.
        WebViewPool.getInstance().recycleWebView(webView)
        ActivityOverlayManager.getSharedInstance().removeOverlay(this)
    }

    /**
     * When isLoadFinish is false and the device is connected, only progress 100 shows the error,
     * so a report such as progress 60 leaves the loading view as it is. With no connection, the
     * no-network state is shown regardless of progress.
     */
    override fun onPageFinished(progress: Int, isLoadFinish: Boolean) {
        if (isLoadFinish) {
            hideLoading()
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                if (progress == 100) {
                    showError()
                }
            } else {
                showNoNet()
            }
        }
    }

    override fun hideLoading() {
        // Restores the alpha that showError and showNoNet set to 0.
        mBinding.contentContainer?.alpha = 1f
        mBinding.loadView?.hide()
    }

    override fun showLoading() {
        mBinding.loadView.showLoading()
    }

    override fun showError() {
        mBinding.contentContainer?.alpha = 0f
        mBinding.loadView?.showError()
        mBinding.loadView.loadStateView?.findViewById<TextView>(R.id.tv_state)
            ?.text = getString(if (NetworkUtils.isNetworkAvailable(this)) R.string.error_200010 else R.string.error_200014)
    }

    fun showNoNet() {
        mBinding.contentContainer?.alpha = 0f
        mBinding.loadView.showNoNet()
    }

    fun exitWebview() = finish()

    fun hiddenTopBar() = applyImmersiveBar()

    companion object {
        // 加载web 专用token
        var webToken: String? = null
        // Shared by all instances, so a token broadcast or a new launch changes the value every
        // open page reads through userID.
        var baseUserId: Long? = 0
        var isSoft: Boolean = false

        //token 刷新action
        const val TOKEN_ACTION = "GeneralWebPage:Token"

        // startActivity is skipped when context is null, and a URL that fails validation only
        // shows a toast.
        fun start(context: Context?, uri: Uri?, token: String?, userId: Long, isSoft: Boolean) {
            if (isValidUrl(uri)) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("uri", uri)
                intent.putExtra("token", token)
                intent.putExtra("userid", userId)
                intent.putExtra("isSoft", isSoft)
                context?.startActivity(intent)
            } else {
                ToastUtils.showLong(context, R.string.error_200039)
            }
        }

        private fun isValidUrl(uri: Uri?): Boolean =
            if (uri != null) {
                val url = uri.getQueryParameter("url")
                url?.startsWith("http") ?: false
            } else {
                false
            }
    }
}
