/*
 * Hosts a judge (true/false) question inside an embedded web page. The init block inflates the
 * layout, inserts the web view, registers a JS object built from this view, and then binds the
 * question's tip images. The page is loaded only on the first onLayout pass, once the web view has
 * a measured size, and that size is copied into the question. The page talks back through the
 * AnswersJsListener callbacks: it stores the chosen answer on question, asks for image previews,
 * and starts or stops audio. notifyAudioPlay reports playback state to the page, and getData
 * returns the current question as JSON.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayer
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView
import cn.melberix.nctcontest.net.bean.response.JudgeQuestion
import cn.melberix.nctcontest.utils.ImageLoader
import cn.melberix.nctcontest.utils.ThreadUtils
import cn.melberix.nctcontest.utils.UrlConfig
import cn.melberix.nctcontest.web.WebViewFactory
import cn.melberix.nctcontest.web.intercept.ResourceInterceptor
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import logging.tracker.core.LogTracker
import wendu.dsbridge.X5DWebView

open class JudgeQuestionWebView(context: Context, var question: JudgeQuestion, discoverMediaManager: AudioPlayer) : LinearLayout(context), AnswersJsListener {
    /**
     * Nullable copy of the constructor's player. Every use goes through ?., so setting it to null
     * disables playback and the play-state reports that playback triggers.
     */
    var discoverMediaManager: AudioPlayer? = discoverMediaManager
    /**
     * Created in initViews by WebViewFactory and null before that, which is why every access uses
     * ?.
     */
    private var webView: X5DWebView? = null
    private lateinit var btFullScreen: Button
    private lateinit var ivDemo: ImageView
    private lateinit var ivGif: ImageView
    private lateinit var ivCenterGif: ImageView
    private lateinit var gifContainer: ConstraintLayout
    /**
     * Full-screen overlay for previewing an image in zoomView. It is shown by showZoomImage and
     * hidden by a tap.
     */
    lateinit var zoomContainer: ConstraintLayout
    lateinit var zoomView: PhotoView
    /**
     * Makes onLayout load the URL and install the webViewClient only once, because layout passes
     * repeat on every resize or requestLayout.
     */
    var hadLoadUrl = false

    //演示动图
    private val ivDemoImageUri: Uri?
        get() = if (TextUtils.isEmpty(question.tipImageName)) {
            // A null or empty tipImageName yields null, and bindQuestion then hides every demo
            // view.
            null
        } else Uri.parse(question.tipImageName)

    /**
     * Shows the centred demo overlay. A tap hides it and removes its own listener, so each call
     * installs a fresh listener. The image is loaded again on every call.
     */
    private fun showGifDemo() {
        gifContainer.visibility = VISIBLE
        gifContainer.setOnClickListener {
            gifContainer.visibility = GONE
            gifContainer.setOnClickListener(null)
        }
        ivDemoImageUri?.apply {
            ImageLoader.getInstance().loadImage(context, this, ivCenterGif)
        }
    }

    /**
     * Unlike showGifDemo, these listeners stay attached, and tapping either the backdrop or the
     * image hides the overlay.
     */
    private fun showZoomImage(uri: Uri) {
        zoomContainer.visibility = VISIBLE
        ImageLoader.getInstance().loadImage(context, uri, zoomView)
        zoomContainer.setOnClickListener { zoomContainer.visibility = GONE }
        zoomView.setOnClickListener { zoomContainer.visibility = GONE }
    }

    /**
     * The view changes are posted through ThreadUtils.runOnMainThread rather than done directly
     * inside the callback.
     */
    override fun onImagePreviewCallback(imagePath: String) {
        Log.d(TAG, "imgPreview: $imagePath")
        ThreadUtils.runOnMainThread {
            val uri = Uri.parse(imagePath)
            showZoomImage(uri)
        }
    }

    /**
     * Stores the page's selection string as-is, so getData later sends the same value back in
     * userAnswer.
     */
    override fun onCheckedCallback(index: String) {
        Log.d(TAG, "checkedCallback: $index")
        question.userAnswer = index
    }

    /**
     * An empty path means stop. Any other path restarts playback, because playQuestionAudio stops
     * the current clip first.
     */
    override fun onAudioCallback(audioPath: String) {
        Log.d(TAG, "audioCallback: $audioPath")
        if (TextUtils.isEmpty(audioPath)) {
            discoverMediaManager?.stop()
        } else {
            playQuestionAudio(audioPath)
        }
    }

    /**
     * Calls the page's audioPlay handler with 1 on start and 0 on finish or error (see
     * playQuestionAudio). The handler call is skipped while webView is null, but the log entry is
     * still flushed.
     */
    open fun notifyAudioPlay(playState: Int) {
        webView?.let { it.callHandler("audioPlay", arrayOf(playState)) }
        LogTracker.instance
                .put("From", "SingleOptionWebView#audioPlay")
                .put("js交互", "调用H5的audioPlay方法，参数：$playState")
                .flush("赛考日志")
    }

    /**
     * Delegates to the AnswersJsListener default, with no tip handling of its own.
     */
    override fun onTipCallback(imagePath: String) = super.onTipCallback(imagePath)

    /**
     * Builds a new Gson on each call. After the first layout, the JSON carries userAnswer plus the
     * width and height set in onLayout.
     */
    override fun getData(): String {
        return Gson().toJson(question)
    }

    /**
     * Needs the lateinit views found by initViews, so init calls it second. The background image
     * loads only when tipBgImgName is set. With no demo URI, all four demo views are hidden. With
     * one, the thumbnail goes into ivGif and the full-screen button opens showGifDemo.
     */
    open fun bindQuestion(question: JudgeQuestion) {
        this.question = question
        if (!TextUtils.isEmpty(question.tipBgImgName)) {
            val uri = Uri.parse(question.tipBgImgName)
            ImageLoader.getInstance().loadImageWithSize(context, uri, ivDemo, resources.getDimension(R.dimen.y_q_tip_large_image_width), 0f, 0)
        }
        val gifUri = ivDemoImageUri
        if (gifUri == null) {
            ivDemo.visibility = GONE
            ivCenterGif.visibility = GONE
            btFullScreen.visibility = GONE
            ivGif.visibility = GONE
        } else {
            ImageLoader.getInstance().loadImage(context, gifUri, ivGif)
            btFullScreen.setOnClickListener {
                showGifDemo()
            }
        }
    }

    /**
     * Open, and run from the base-class init block, so an override executes before any subclass
     * property initialisers.
     */
    open fun initViews() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.y_q_webview_item_judge_question_layout, this)
        webView = WebViewFactory.getInstance().createWebView(context)

        val webViewLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        btFullScreen = inflate.findViewById<View>(R.id.bt_full_screen) as Button
        ivDemo = inflate.findViewById<View>(R.id.iv_demo) as ImageView
        ivGif = inflate.findViewById<View>(R.id.iv_gif) as ImageView
        ivCenterGif = inflate.findViewById<View>(R.id.iv_gif_center) as ImageView
        gifContainer = inflate.findViewById<View>(R.id.gif_container) as ConstraintLayout
        webView?.layoutParams = webViewLayoutParams
        val container = inflate.findViewById<View>(R.id.ll_container) as LinearLayout
        // Index 0 places the web view ahead of the layout's own children in ll_container.
        container.addView(webView, 0)

        zoomContainer = inflate.findViewById<View>(R.id.zoom_container) as ConstraintLayout
        zoomView = inflate.findViewById<View>(R.id.iv_zoom_view) as PhotoView
        // Registers the JS object under the default (null) namespace and passes this view to it.
        this.webView?.let { wv -> wv.addJavascriptObject(SingleOptionWebviewJs(this), null) }
    }

    override fun onVideoCallback(videoUrl: String) {
    }

    /**
     * The first layout pass is the earliest point at which webView has a size. That size is
     * written into question before the page loads.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (hadLoadUrl) {
            return
        }
        hadLoadUrl = true
        // These are nullable here because webView may be null.
        question.width = webView?.width
        question.height = webView?.height
        val url = UrlConfig.getUrl()
        webView?.apply {
            loadUrl(url)
            // Passes the same view and URL to JSHookAop.loadUrl after the real load call.
            JSHookAop.loadUrl(this, url)
        }
        LogTracker.instance
                .put("From", "JudgeQuestionWebView#onLayout")
                .log("赛考日志", "开始加载URL：$url")

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // After the page loads, the title audio (if any) starts automatically, and its
                // onStart reports 1 to the page via notifyAudioPlay.
                question.questionTitleVoice?.let {
                    playQuestionAudio(it)
                }
                LogTracker.instance
                        .put("From", "JudgeQuestionWebView#onPageFinished")
                        .log("赛考日志", "加载完毕：$url")
            }

            override fun onReceivedError(webview: WebView?, requ: WebResourceRequest?, err: WebResourceError?) {
                super.onReceivedError(webview, requ, err)
                LogTracker.instance
                        .put("From", "JudgeQuestionWebView#onReceivedError")
                        .put("onReceivedError", "errorCode:${err?.errorCode}, errorMsg:${err?.description}")
                        .flush("赛考日志")
            }

            override fun onReceivedError(webview: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webview, errorCode, description, failingUrl)
                LogTracker.instance
                    .put("From", "JudgeQuestionWebView#onReceivedError")
                    .put("onReceivedError", "errorCode:$errorCode, errorMsg:$description-$failingUrl")
                    .flush("赛考日志")
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, response)
                LogTracker.instance
                        .put("From", "JudgeQuestionWebView#onReceivedHttpError")
                        .put("onReceivedHttpError", "statusCode:${response?.statusCode}")
                        .flush("赛考日志")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                LogTracker.instance
                        .put("From", "JudgeQuestionWebView#onReceivedSslError")
                        .put("onReceivedSslError", "primaryError:${error?.primaryError}")
                        .put("url", error?.url)
                        .log("赛考日志", "SSL证书校验失败")
            }

            // Requests to blocked hosts get ResourceInterceptor's blocked response straight away.
            // Otherwise ResourceInterceptor may supply a response, and if it returns null the
            // default client handles the request.
            override fun shouldInterceptRequest(view: WebView?, it: WebResourceRequest?): WebResourceResponse? {
                val host = it?.url?.host
                if (ResourceInterceptor.isBlocked(host)) {
                    return ResourceInterceptor.createBlockedResponse(true)
                }
                var response = ResourceInterceptor.interceptRequest(view, it) ?: super.shouldInterceptRequest(view, it)
                // When response is null, the !! throws inside runCatching and the exception is
                // discarded. So only non-null responses with a status other than 200 are logged,
                // and the response is returned either way.
                runCatching {
                    if (response!!.statusCode != 200) {
                        LogTracker.instance
                            .put("url", it?.url.toString())
                            .put("code", response.statusCode.toString())
                            .put("reasonPhrase", response.reasonPhrase)
                            .log("JudgeQuestionWebView", "shouldInterceptResponse")
                    }
                }
                return response
            }

        }
    }

    /**
     * Stops any current clip first so only one plays at a time. The listener maps start to 1 and
     * finish or error to 0 for notifyAudioPlay. Nothing happens when discoverMediaManager is null.
     */
    fun playQuestionAudio(url: String) {
        discoverMediaManager?.stop()
        discoverMediaManager?.play(url, object : AudioPlayer.PlaybackListener {
            override fun onError(mediaError: String?) {
                notifyAudioPlay(0)
            }

            override fun onFinish() {
                notifyAudioPlay(0)

            }

            override fun onStart() {
                notifyAudioPlay(1)
            }
        })
    }

    companion object{
        private const val TAG = "JudgeQuestionWebView"
    }

    /**
     * Order matters: bindQuestion uses the views that initViews finds. Both methods are open, so
     * overrides run before subclass properties are set.
     */
    init {
        initViews()
        bindQuestion(question)
    }
}
