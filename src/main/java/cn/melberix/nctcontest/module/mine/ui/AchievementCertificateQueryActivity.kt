/*
 * Shows a web page in a pooled X5 WebView, taking the URL and display flags from a "uri" extra.
 * onCreate runs initView, which parses the options and obtains the web view, then setupWebView for
 * the clients. It then registers the token receiver, adds the JavaScript objects and loads the
 * URL. Token, user id and isSoft live in the companion object, shared by every instance; intent
 * extras and TOKEN_ACTION broadcasts overwrite them. Page-finished callbacks switch the load view
 * between content, error and no-network. Fullscreen custom views replace the web view and force
 * landscape. onDestroy gives the web view back to the pool.
 */
package cn.melberix.nctcontest.module.mine.ui

import android.annotation.SuppressLint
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
import cn.melberix.nctcontest.databinding.ActivityAchievementCertificateQueryBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.home.SignUpJsCallback
import cn.melberix.nctcontest.module.home.SignUpWebviewJs
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.NetworkUtils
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

class AchievementCertificateQueryActivity :
  DataBindingActivity<ActivityAchievementCertificateQueryBinding, BaseViewModel>(),
  PageFinishedListener, WebViewHost, SignUpJsCallback {

  /**
   * Decoded from the uri's "url" query parameter in initView; null before that.
   */
  private var url: String? = null

  /**
   * Taken from WebViewPool in initView and handed back in onDestroy; the safe calls make every use
   * before initView a no-op.
   */
  private var webView: X5DWebView? = null

  /**
   * Non-null exactly while a custom view from onShowCustomView is on screen.
   */
  private var customView: View? = null

  private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

  /**
   * Remembered so onHideCustomView can put the title bar and share icon back as they were before
   * the custom view.
   */
  private var showTitleBar = true

  private var showShare = true

  /**
   * Created at the first file-chooser request; onActivityResult forwards picker results to it.
   */
  private var fileChooser: FileChooser? = null

  /**
   * While this stays empty, onReceivedTitle shows the page's own title in the title bar.
   */
  private var title = ""

  /**
   * Companion fields are shared by all instances, so a newer page or any token broadcast changes
   * them for every open one.
   */
  companion object {
    const val TOKEN_ACTION = "GeneralWebPage:Token"
    /**
     * Starts at 0, not null; userID turns a null back into 0.
     */
    var baseUserId: Long? = 0
    var token: String? = null
    var isSoft = false
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (null != fileChooser) {
      fileChooser!!.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun initDataBindConfig(): PageParams {
    return PageParams(R.layout.activity_achievement_certificate_query)
  }

  /**
   * Expects a "json" extra such as {"token":"t","userid":42}, which sets token to "t" and
   * baseUserId to 42 and then reloads. If "userid" is missing, getLong throws after token was
   * already set, so the catch skips the reload.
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
            JSONObject(json).apply {
              token = getString("token")
              baseUserId = getLong("userid")
              LogUtil.logDebug(TOKEN_ACTION, "token updated")
            }
            showLoading()
            webView?.reload()
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun onBackPressed() {
    finish()
  }

  private fun setupWebView() {
    webView?.webViewClient = CustomWebViewClient(this)

    webView?.setWebChromeClient(object : CustomWebChromeClient() {
      override fun onReceivedTitle(
        webView: WebView?,
        title: String?
      ) {
        if (TextUtils.isEmpty(this@AchievementCertificateQueryActivity.title)) {
          mBinding.titleText.text = title ?: ""
        }
      }

      override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
      ): Boolean {
        // The chooser is built from the web view's context cast to FragmentActivity; with a null
        // webView it stays null and the request returns false.
        if (fileChooser == null && webView != null) {
          fileChooser = FileChooser(webView.context as FragmentActivity)
        }
        return fileChooser?.showFileChooser(
          webView,
          filePathCallback,
          fileChooserParams
        ) ?: false
      }

      @SuppressLint("SourceLockedOrientationActivity")
      override fun onShowCustomView(
        view: View?,
        callback: IX5WebChromeClient.CustomViewCallback?
      ) {
        super.onShowCustomView(view, callback);
        // A second show request while one custom view is up is refused by telling its callback the
        // view is already hidden.
        if (customView != null && callback != null) {
          callback.onCustomViewHidden()
          return
        }

        customView = view
        if (customView != null) {
          mBinding.contentFrame.addView(customView)

          customViewCallback = callback

          mBinding.titleContainer.visibility = View.GONE
          webView?.visibility = View.GONE
          mBinding.ivShare.visibility = View.GONE
          mBinding.ivClose.visibility = View.GONE

          // The custom view has been added to contentFrame, and the web view, title, share and
          // close controls are hidden while it is shown.
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

      }

      @SuppressLint("SourceLockedOrientationActivity")
      override fun onHideCustomView() {
        webView?.visibility = View.VISIBLE
        // Restores from the remembered flags; the close button always comes back.
        mBinding.titleContainer.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        mBinding.ivClose.visibility = View.VISIBLE
        mBinding.ivShare.visibility = if (showShare) View.VISIBLE else View.GONE

        customView?.let {
          it.visibility = View.GONE
          mBinding.contentFrame.removeView(it)
        }
        // Cleared so the next onShowCustomView is not refused.
        customView = null
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        customViewCallback?.onCustomViewHidden()
        super.onHideCustomView()
      }

      override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Logs "message : line : source"; string concatenation turns a null message into the text
        // "null".
        LogUtil.logVerbose(
          "WEB",
          "" + consoleMessage?.message() + " : " + consoleMessage?.lineNumber() + " : " + consoleMessage?.sourceId()
        )
        return super.onConsoleMessage(consoleMessage)
      }
    })

    // Reloads only when connected; otherwise the tap changes nothing.
    mBinding.loadView.setReloadListener {
      if (NetworkUtils.isConnected(this)) {
        mBinding.loadView.showLoading()
        webView?.reload()
      }
    }
  }

  override fun onCreate(
    savedInstanceState: Bundle?
  ) {
    super.onCreate(savedInstanceState)
    // initView must run before setupWebView because it creates the web view, and the JavaScript
    // objects are added before loadUrl so the first page can already reach them.
    setFullScreenStatusBar()
    initView()
    setupWebView()
    // Not exported, so other apps cannot send the token broadcast to this receiver.
    ContextCompat.registerReceiver(
      this,
      receiver,
      IntentFilter(TOKEN_ACTION),
      ContextCompat.RECEIVER_NOT_EXPORTED
    )
    webView?.addJavascriptObject(JsBridge(this), null)
    // GeneralJS is exposed under the "app" namespace; the other two use the null namespace.
    webView?.addJavascriptObject(GeneralJS(this, url), "app")
    webView?.addJavascriptObject(SignUpWebviewJs(this), null)
    webView?.apply {
      loadUrl(this@AchievementCertificateQueryActivity.url)
      SensorsDataAutoTrackHelper.loadUrl2(this, this@AchievementCertificateQueryActivity.url)
    }

    window?.decorView?.setOnSystemUiVisibilityChangeListener {
      onSystemUiVisibilityChanged(this, it)
    }
  }

  private fun onSystemUiVisibilityChanged(
    activity: AchievementCertificateQueryActivity,
    visibility: Int
  ) {
    // A cleared SYSTEM_UI_FLAG_FULLSCREEN bit means the system left fullscreen, so the bar style
    // is applied again; a value with that bit set changes nothing.
    if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
      activity.setFullScreenStatusBar()
    }
  }

  private fun setFullScreenStatusBar() {
    val immersionBar = ImmersionBar.with(this)
    showStatusBar()
    immersionBar.statusBarDarkFont(true)
    if (hasNavigationBar()) {
      immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }
    immersionBar.init()
  }

  private fun initView() {
    // The "uri" extra is required; without it this throws.
    val uri = intent.getParcelableExtra<Uri>("uri")!!
    url = Router.decodeUrl(uri.getQueryParameter("url"))
    // Android reads "false" or "0" as false and any other value as true, so "fullscreen=1" hides
    // the title bar, and an absent parameter leaves it shown.
    showTitleBar = !uri.getBooleanQueryParameter("fullscreen", false)
    token = intent.getStringExtra("token")
    baseUserId = intent.getLongExtra("userid", 0L)
    isSoft = intent.getBooleanExtra("isSoft", false)
    LogUtil.logDebug(TOKEN_ACTION, "token updated")
    mBinding.titleContainer.visibility = (if (showTitleBar) View.VISIBLE else View.GONE)
    showShare = uri.getBooleanQueryParameter("share", false)
    mBinding.ivShare.visibility = if (showShare) View.VISIBLE else View.GONE
    showLoading()
    webView = WebViewPool.getInstance().obtainWebView(this).apply {
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
      )
    }

    // Index 0 places the web view under contentFrame's other children, so views added later draw
    // on top.
    mBinding.contentFrame.addView(webView, 0)
    mBinding.titleText.text = title
    mBinding.ivClose.setDebouncedClickListener { finish() }
  }

  /**
   * Opens login and closes this page so back does not return to it.
   */
  override fun toLogin() {
    Router.openLogin(this)
    finish()
  }

  fun hiddenTopBar() {
    setFullScreenStatusBar()
  }

  override fun fullScreen() {
    // Clearing the flag also keeps onHideCustomView from showing the title again.
    showTitleBar = false
    mBinding.titleContainer.visibility = View.GONE
  }

  fun exitWebview() {
    this.finish()
  }

  override fun showLoading() {
    mBinding.loadView.showLoading()
  }

  override fun hideLoading() {
    // Resets the alpha 0 set by showNoNet and showError.
    mBinding.contentFrame.alpha = 1.0f
    mBinding.loadView.hide()
  }

  fun showNoNet() {
    mBinding.contentFrame.alpha = 0.0f
    mBinding.loadView.showNoNet()
  }

  override fun showError() {
    mBinding.contentFrame.alpha = 0.0f
    mBinding.loadView.showError()
    // The message is chosen by connectivity at the moment of the error.
    mBinding.loadView.loadStateView?.findViewById<TextView>(R.id.tv_state)?.text =
      getString(if (NetworkUtils.isConnected(this)) R.string.load_error_response else R.string.load_error_network)
  }

  /**
   * A failure with network available shows the error view only for code 100; any other code leaves
   * the load view as it is.
   */
  override fun onPageFinished(code: Int, success: Boolean) {
    if (success) {
      hideLoading()
    } else {
      if (NetworkUtils.isNetworkAvailable(this)) {
        if (code == 100) {
          showError()
        }
      } else {
        showNoNet()
      }
    }
  }

  override fun forceLandscapeScreen() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
  }

  override fun forcePortraitScreen() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  override val userID: Long
    get() = baseUserId ?: 0

  /**
   * Reads AccountSession's access token, not the companion token field.
   */
  override fun getToken(): String? {
    return AccountSession.getAccessToken()
  }

  override val act: AchievementCertificateQueryActivity
    get() = this

  override fun onDestroy() {
    super.onDestroy()
    // Unregisters before returning the web view to the pool, so a late broadcast cannot reload a
    // recycled view.
    unregisterReceiver(receiver)
    WebViewPool.getInstance().recycleWebView(webView)
    ActivityOverlayManager.getSharedInstance().removeOverlay(this)
  }

  override fun onResume() {
    super.onResume()
    // Reapplies dimming from isSoft on every resume, picking up changes made while paused.
    ActivityOverlayManager.getSharedInstance().setOverlayDimmed(this, isSoft)
  }
}
