/*
 * Shows a pooled X5 web page whose address comes from the "url" query parameter of a launch Uri,
 * with the title bar, share icon and loading or error states driven by page callbacks. start()
 * checks that parameter and passes token, user id and isSoft as extras. onCreate sets up the bars,
 * reads those extras in initView, attaches the web clients, registers a token broadcast receiver
 * and injects three JavaScript objects before loading the page. Token, user id and isSoft live in
 * the companion object, so every instance of this screen shares them and they outlive it.
 * onDestroy unregisters the receiver and returns the web view to the pool.
 */
package cn.melberix.nctcontest.module.mine.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.databinding.ActivityAdmissionTicketQueryBinding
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

class AdmissionTicketQueryActivity :
    DataBindingActivity<ActivityAdmissionTicketQueryBinding, BaseViewModel>(),
    PageFinishedListener, WebViewHost, SignUpJsCallback {

    /**
     * Built lazily on the first file request and reused after that; onActivityResult forwards
     * picker results to it.
     */
    private var fileChooser: FileChooser? = null
    private var webView: X5DWebView? = null
    /**
     * Non-null only while the page shows a full-screen custom view; onShowCustomView and
     * onHideCustomView use it to tell the two modes apart.
     */
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    private var url: String? = null
    /**
     * Nothing here sets this, so it stays empty and onReceivedTitle copies the page's own title
     * into the title bar.
     */
    private var title = ""
    private var showTitleBar = true
    private var showShareButton = true

    companion object {
        /**
         * Used both as the broadcast action the receiver listens for and as the log tag for token
         * output.
         */
        const val TOKEN_ACTION = "GeneralWebPage:Token"

        /**
         * These companion fields are static, so a new launch or broadcast overwrites them for
         * every open instance.
         */
        private var token: String? = null
        private var baseUserId: Long? = 0L
        private var isSoft = false

        private fun isHttpUrl(uri: Uri?): Boolean {
            return uri?.getQueryParameter("url")?.startsWith("http") ?: false
        }

        fun getWebToken(): String? = token

        fun setToken(value: String?) {
            token = value
        }

        fun setUserId(value: Long?) {
            baseUserId = value
        }

        /**
         * The "!!" cannot throw here because isHttpUrl already rejected a null Uri. With a null
         * context, the toast or startActivity call gets a null context, or is skipped.
         */
        fun start(context: Context?, uri: Uri?, token: String?, userId: Long, isSoft: Boolean) {
            if (isHttpUrl(uri)) {
                val intent = Intent(context, AdmissionTicketQueryActivity::class.java)
                intent.putExtra("uri", uri!!)
                intent.putExtra("token", token)
                intent.putExtra("userid", userId)
                intent.putExtra("isSoft", isSoft)
                context?.startActivity(intent)
            } else {
                ToastUtils.showLong(context, R.string.chrome_not_installed)
            }
        }
    }

    override val act: AdmissionTicketQueryActivity
        get() = this

    /**
     * Returns the account session token, not the companion token that getWebToken exposes.
     */
    override fun getToken(): String? {
        return AccountSession.instance.getAccessToken()
    }

    override val userID: Long
        get() = baseUserId ?: 0L

    /**
     * Finishes this screen after opening login, so returning from login does not land back on this
     * page.
     */
    override fun toLogin() {
        Router.openLogin(this)
        finish()
    }

    /**
     * Expects a "json" extra holding "token" and "userid". A missing extra returns silently.
     * Malformed JSON is caught. Because the token is stored before the user id, a payload without
     * "userid" still replaces the token.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent == null) return
            try {
                val json: String = intent.getStringExtra("json") ?: return
                val item = JSONObject(json)
                setToken(item.getString("token"))
                setUserId(item.getLong("userid"))
                LogUtil.logDebug(TOKEN_ACTION, getWebToken())
                // The load view covers the page until onPageFinished reports success and hides it.
                showLoading()
                webView?.reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupWebView() {
        webView?.setWebViewClient(CustomWebViewClient(this))
        webView?.setWebChromeClient(object : CustomWebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtil.logVerbose("WEB", consoleMessage?.message() + " : " +
                    consoleMessage?.lineNumber() + " : " + consoleMessage?.sourceId())
                return super.onConsoleMessage(consoleMessage)
            }

            // If a custom view is already up and a callback came with the new request, that
            // request is dismissed at once through its own callback. A null view changes nothing.
            override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, customViewCallback)
                if (customView != null && customViewCallback != null) {
                    customViewCallback.onCustomViewHidden()
                    return
                }
                customView = view
                customView?.let {
                    mBinding.contentFrame.addView(it)
                    this@AdmissionTicketQueryActivity.customViewCallback = customViewCallback
                    mBinding.titleContainer.visibility = View.GONE
                    webView?.visibility = View.GONE
                    mBinding.ivShare.visibility = View.GONE
                    mBinding.ivClose.visibility = View.GONE
                    forceLandscapeScreen()
                }
            }

            // Visibility is restored from the showTitleBar and showShareButton flags, so a
            // fullScreen() choice made earlier still holds. The close icon is always shown again.
            override fun onHideCustomView() {
                webView?.visibility = View.VISIBLE
                mBinding.titleContainer.visibility = if (showTitleBar) View.VISIBLE else View.GONE
                mBinding.ivClose.visibility = View.VISIBLE
                mBinding.ivShare.visibility = if (showShareButton) View.VISIBLE else View.GONE
                customView?.let {
                    it.visibility = View.GONE
                    mBinding.contentFrame.removeView(it)
                }
                customView = null
                forcePortraitScreen()
                // Uses the callback stored in onShowCustomView, not one passed in, since this
                // method receives none.
                customViewCallback?.onCustomViewHidden()
                super.onHideCustomView()
            }

            // Only takes the page title when the activity title is empty.
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                if (TextUtils.isEmpty(this@AdmissionTicketQueryActivity.title)) {
                    mBinding.titleText.text = title ?: ""
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // The cast throws if the web view's context is not a FragmentActivity. If there is
                // no web view and no chooser, this returns false, meaning the request was not
                // handled.
                if (fileChooser == null && webView != null) {
                    fileChooser = FileChooser(webView.context as FragmentActivity)
                }
                return fileChooser?.showFileChooser(webView, filePathCallback, fileChooserParams) ?: false
            }
        })
        // Retry only reloads when connected, so tapping while offline does nothing.
        mBinding.loadView.setReloadListener {
            if (NetworkUtils.isConnected(this)) {
                showLoading()
                webView?.reload()
            }
        }
    }

    private fun handleSystemUiVisibility(activity: AdmissionTicketQueryActivity, visibility: Int) {
        // Reapplies the bar setup only once the fullscreen flag is cleared: visibility 0 triggers
        // it, while a value with SYSTEM_UI_FLAG_FULLSCREEN set does not.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            activity.setupImmersionBar()
        }
    }

    /**
     * Shows the status bar with dark icons and hides the navigation bar on devices that have one.
     * Nothing takes effect until init().
     */
    private fun setupImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        showStatusBar()
        immersionBar.statusBarDarkFont(true)
        if (hasNavigationBar()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        immersionBar.init()
    }

    private fun initView() {
        val uri: Uri? = intent.getParcelableExtra("uri")
        // Relies on the "uri" extra that start() supplies; launching without it throws here.
        url = Router.decodeUrl(uri!!.getQueryParameter("url"))
        showTitleBar = !uri.getBooleanQueryParameter("fullscreen", false)
        setToken(intent.getStringExtra("token"))
        // These extras overwrite the shared companion values for every instance.
        baseUserId = intent.getLongExtra("userid", 0L)
        isSoft = intent.getBooleanExtra("isSoft", false)
        LogUtil.logDebug(TOKEN_ACTION, getWebToken())
        mBinding.titleContainer.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        showShareButton = uri.getBooleanQueryParameter("share", false)
        mBinding.ivShare.visibility = if (showShareButton) View.VISIBLE else View.GONE
        showLoading()
        webView = WebViewPool.getInstance().obtainWebView(this)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView?.layoutParams = params
        // Index 0 puts the web view beneath later children of contentFrame, such as a custom
        // full-screen view.
        mBinding.contentFrame.addView(webView, 0)
        mBinding.titleText.text = title
        mBinding.ivClose.setDebouncedClickListener { onBackPressed() }
    }

    override fun forcePortraitScreen() = setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    override fun forceLandscapeScreen() = setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

    /**
     * Content is made transparent rather than removed, so hideLoading can reveal it again by
     * restoring alpha. The message depends on connectivity at the moment of failure.
     */
    override fun showError() {
        mBinding.contentFrame?.alpha = 0f
        mBinding.loadView?.run {
            this.showError()
            loadStateView?.findViewById<TextView?>(R.id.tv_state)?.run {
                this.setText(getString(if (NetworkUtils.isConnected(this@AdmissionTicketQueryActivity))
                    R.string.jy_server_error else R.string.jy_no_network))
            }
        }
    }

    fun showNoNet() {
        mBinding.contentFrame?.alpha = 0f
        mBinding.loadView.showNoNet()
    }

    fun hiddenTopBar() {
        setupImmersionBar()
    }

    override fun initDataBindConfig(): PageParams = PageParams(R.layout.activity_admission_ticket_query)

    override fun fullScreen() {
        showTitleBar = false
        mBinding.titleContainer.visibility = View.GONE
    }

    override fun showLoading() {
        mBinding.loadView?.showLoading()
    }

    override fun hideLoading() {
        mBinding.contentFrame?.alpha = 1f
        mBinding.loadView?.hide()
    }

    /**
     * A failure with network available shows the error view only for code 100. For example, code
     * 404 leaves the loading view as it was. A failure with no network shows the no-network view.
     */
    override fun onPageFinished(errorCode: Int, success: Boolean) {
        if (success) {
            hideLoading()
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            if (errorCode == 100) {
                showError()
            }
        } else {
            showNoNet()
        }
    }

    fun exitWebview() {
        finish()
    }

    /**
     * Finishes directly instead of stepping back through the web view's history.
     */
    override fun onBackPressed() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupImmersionBar()
        // initView must run before setupWebView because it obtains the web view; otherwise every
        // webView?. call below would be skipped.
        initView()
        setupWebView()
        // Not exported, so only broadcasts from this app or the system reach the receiver.
        ContextCompat.registerReceiver(this, receiver, IntentFilter(TOKEN_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        // All three bridges are added before loadUrl so the page can reach them from its first
        // load. GeneralJS is namespaced "app", while the other two use the null namespace.
        webView?.addJavascriptObject(JsBridge(this), null)
        webView?.addJavascriptObject(GeneralJS(this, url), "app")
        webView?.addJavascriptObject(SignUpWebviewJs(this), null)
        webView?.let {
            val loadUrl = url
            it.loadUrl(loadUrl)
            SensorsDataAutoTrackHelper.loadUrl2(it, loadUrl)
        }
        window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            handleSystemUiVisibility(this, visibility)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        // Returns the web view to the pool for reuse instead of destroying it here.
        WebViewPool.getInstance().recycleWebView(webView)
        ActivityOverlayManager.getSharedInstance().removeOverlay(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileChooser?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, using the isSoft value most recently stored in the companion
        // object.
        ActivityOverlayManager.getSharedInstance().setOverlayDimmed(this, isSoft)
    }
}
