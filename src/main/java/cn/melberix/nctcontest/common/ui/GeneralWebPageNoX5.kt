/*
 * Shows an http(s) page, taken from the "url" query parameter of a routing Uri, in a WebView built
 * at runtime with a loading and error overlay. start checks the Uri and passes it, with token,
 * user id and isSoft, as extras. onCreate then sets the system bars, reads the extras, adds the
 * WebView, wires listeners and the token receiver, attaches two JavaScript bridges and loads the
 * page. Token, user id and isSoft live in the companion object, so every instance shares them and
 * the latest launch or broadcast wins.
 */
package cn.melberix.nctcontest.common.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.databinding.LayoutGeneralWebBinding
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.NetworkUtils
import cn.melberix.nctcontest.utils.ToastUtils
import cn.melberix.nctcontest.utils.overlay.ActivityOverlayManager
import cn.melberix.nctcontest.web.FileChooser
import cn.melberix.nctcontest.web.GeneralJS
import cn.melberix.nctcontest.web.JsBridge
import cn.melberix.nctcontest.web.PageFinishedListener
import cn.melberix.nctcontest.web.WebViewHost
import com.melberix.base.common.ViewBindingActivity
import com.melberix.net.base.BaseViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import org.json.JSONObject

class GeneralWebPageNoX5 : ViewBindingActivity<LayoutGeneralWebBinding, BaseViewModel>(LayoutGeneralWebBinding::inflate),
    PageFinishedListener, View.OnClickListener, WebViewHost {
    companion object {
        /**
         * Action the receiver listens on; it is registered as not exported, so only broadcasts
         * from inside the app reach it.
         */
        const val TOKEN_ACTION: String = "GeneralWebPage:Token"

        /**
         * Set from the launch extras in initView and replaced by each token broadcast.
         */
        var token: String? = null

        /**
         * Nullable, but read through userID, which turns null into 0.
         */
        var baseUserId: Long? = 0L

        var isSoft: Boolean = false

        /**
         * True only when the Uri has a "url" parameter starting with "http", which covers both
         * http and https; a null Uri or a missing parameter gives false.
         */
        private fun hasHttpUrl(uri: Uri?): Boolean {
            return uri?.getQueryParameter("url")?.let { it.startsWith("http") } ?: false
        }

        /**
         * Launches only for http addresses; otherwise it shows a long toast and starts nothing. A
         * null context also starts nothing because of the safe call.
         */
        fun start(context: Context?, uri: Uri?, token: String?, userid: Long, isSoft: Boolean) {
            if (hasHttpUrl(uri)) {
                val intent = Intent(context, GeneralWebPageNoX5::class.java)
                intent.putExtra("uri", uri)
                intent.putExtra("token", token)
                intent.putExtra("userid", userid)
                intent.putExtra("isSoft", isSoft)
                context?.startActivity(intent)
            } else {
                ToastUtils.showLong(context, R.string.common_webview_toast_open_inappwebview_failed)
            }
        }
    }

    private var url: String? = null
    private var title: String? = null
    private var showTitleBar = true
    private var shareEnabled: Boolean = true

    private var activityResultHandler: FileChooser? = null

    /**
     * Created in initView and nulled in onDestroy; every use goes through a safe call, so calls
     * after destruction do nothing.
     */
    private var webView: WebView? = null

    // Receives a refreshed token/user id and reloads the page with it
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // Expects a "json" extra holding "token" and "userid". Malformed JSON or a missing
                // key throws and is caught below. If "token" is read but "userid" is missing, the
                // new token stays but the page is not reloaded.
                intent?.getStringExtra("json")?.apply {
                    JSONObject(this).run {
                        token = getString("token")
                        baseUserId = getLong("userid")
                        LogUtil.logDebug("GeneralWebPage:Token", token)
                        showLoading()
                        webView?.reload()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupListeners() {
        // The client reduces each finish to the view's progress: exactly 100 counts as finished,
        // and any lower value is reported as unfinished.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.let {
                    if (it.progress == 100) {
                        onPageFinished(it.progress, true)
                    } else {
                        onPageFinished(it.progress, false)
                    }
                }
            }
        }
        // Retry reloads only while a network is available; otherwise the tap does nothing.
        mBinding.loadView.setReloadListener {
            if (NetworkUtils.isNetworkAvailable(this)) {
                mBinding.loadView.showLoading()
                webView?.reload()
            }
        }
    }


    /**
     * The client above reports false only with progress below 100, so from that path an unfinished
     * load shows nothing while connected and the no-network view when offline.
     */
    override fun onPageFinished(progress: Int, isFinished: Boolean) {
        if (isFinished) {
            hideLoading()
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                if (progress == 100) showError()
            } else showNoNet()
        }
    }


    override fun showLoading() {
        mBinding.loadView.showLoading()
    }


    override fun hideLoading() {
        // Restores the content that showError and showNoNet made transparent.
        mBinding.contentFrame.alpha = 1f
        mBinding.loadView.hide()
    }

    override fun showError() {
        mBinding.contentFrame.alpha = 0f
        mBinding.loadView.run {
            showError()
            // The hint text is chosen when the error appears. With a network available it shows
            // the generic load failure hint; without one it shows the network-unavailable text.
            loadStateView?.findViewById<TextView>(R.id.loadFailureHint)?.text =
                if (NetworkUtils.isNetworkAvailable(this@GeneralWebPageNoX5))
                    getString(R.string.load_failure_hint)
                else
                    getString(R.string.network_not_available)
        }
    }

    fun showNoNet() {
        mBinding.contentFrame.alpha = 0f
        mBinding.loadView.showNoNet()
    }

    /**
     * Hides the title group for the rest of the activity's life; nothing here shows it again.
     */
    override fun fullScreen() {
        showTitleBar = false
        mBinding.groupTitle.visibility = View.GONE
    }


    /**
     * Keeps the status bar visible with dark icons and hides only the navigation bar, and only on
     * devices that have one.
     */
    private fun hideSystemBars() {
        ImmersionBar.with(this).apply {
            this@GeneralWebPageNoX5.showStatusBar()
            statusBarDarkFont(true)
            if (this@GeneralWebPageNoX5.hasNavigationBar()) {
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            }
        }.init()
    }


    private fun initView() {
        // The activity must be started with a "uri" extra, as start does; without it the force
        // unwrap throws.
        val it = intent.getParcelableExtra<Uri>("uri")!!
        url = Router.decodeUrl(it.getQueryParameter("url"))
        title = Router.decodeUrl(it.getQueryParameter("title"))
        // Both query flags default to false. For example "?url=https%3A...&share=true" keeps the
        // title bar and shows the share icon, while "fullscreen=true" hides the title group.
        showTitleBar = !it.getBooleanQueryParameter("fullscreen", false)
        token = intent.getStringExtra("token")
        baseUserId = intent.getLongExtra("userid", 0L)
        isSoft = intent.getBooleanExtra("isSoft",false)
        LogUtil.logDebug("GeneralWebPage:Token", token)
        mBinding.groupTitle.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        shareEnabled = it.getBooleanQueryParameter("share", false)
        mBinding.ivShare.visibility = if (shareEnabled) View.VISIBLE else View.GONE
        showLoading()
        // Built in code and inserted at index 0 of contentFrame, so any later children of that
        // frame are drawn above it.
        webView = WebView(this)
        val webViewParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView?.layoutParams = webViewParams
        mBinding.contentFrame.addView(webView, 0)
        mBinding.statusText.text = title
        mBinding.leftImage.setOnClickListener(this)
        mBinding.ivShare.setOnClickListener(this)
    }

    fun exitWebview() {
        finish()
    }

    fun hiddenTopBar() {
        hideSystemBars()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on only when a FileChooser handler has been set.
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)
    }


    override fun forceLandscapeScreen() {
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun forcePortraitScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }


    /**
     * Back closes the activity directly and does not walk the WebView's history.
     */
    override fun onBackPressed() {
        finish()
    }

    override val act: GeneralWebPageNoX5
        get() = this

    override val userID: Long
        get() = baseUserId ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemBars()
        initView()
        setupListeners()
        // Registered after initView, so the WebView already exists when a broadcast triggers a
        // reload.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(TOKEN_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // JavaScript is enabled and both bridges are attached before loadUrl, so the first page
        // can already call them.
        webView?.settings?.javaScriptEnabled = true
        webView?.addJavascriptInterface(JsBridge(this), "")
        webView?.addJavascriptInterface(GeneralJS(this, url), "app")

        webView?.let {
            val url = url ?: ""
            it.loadUrl(url)
        }
        // Re-apply the immersive bars whenever the system shows them again
        window?.decorView?.setOnSystemUiVisibilityChangeListener { uiVisibility ->
            if (uiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_VISIBLE) {
                hideSystemBars()
            }
        }
    }

    /**
     * Undoes onCreate's registration, then detaches the WebView from the layout before destroying
     * it. Clearing the reference turns any later safe calls into no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        webView?.let {
            mBinding.contentFrame.removeView(it)
            it.destroy()
        }
        webView = null
        ActivityOverlayManager.getSharedInstance().removeOverlay(this)
    }

    override fun onResume() {
        super.onResume()
        // Applies the shared isSoft flag each time the activity comes back to the foreground.
        ActivityOverlayManager.getSharedInstance().setOverlayDimmed(this, isSoft)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImage -> onBackPressed()
            // Share offers the page's address through the system share sheet.
            R.id.rightImage -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), title))
        }
    }
}
