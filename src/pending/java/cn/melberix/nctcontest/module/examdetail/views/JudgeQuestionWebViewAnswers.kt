/*
 * Shows a true/false question as an embedded X5 web page, alongside a tip image, a full-screen GIF
 * overlay and a zoomable image overlay. The page URL is loaded once, on the first layout pass,
 * after the web view's size has been copied onto the question. The JS object registered in
 * initViews is given this view as its listener, so the AnswersJsListener overrides handle page
 * events: option choice, image preview and audio requests. Audio plays through the AudioPlayer
 * passed to bindViewAnswers, and each start, finish or error is sent back to the page through the
 * audioPlay handler. The question and viewAnswersData fields are shared state, set by bindQuestion
 * or bindViewAnswers and read by getData and the callbacks.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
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
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.net.bean.response.ViewAnswersJudegQuestion
import cn.melberix.nctcontest.utils.ThreadUtils
import cn.melberix.nctcontest.utils.UrlConfig
import cn.melberix.nctcontest.utils.ImageLoader
import cn.melberix.nctcontest.web.WebViewFactory
import cn.melberix.nctcontest.web.intercept.ResourceInterceptor

import com.google.gson.Gson
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import logging.tracker.core.LogTracker

import wendu.dsbridge.X5DWebView

class JudgeQuestionWebViewAnswers(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), AnswersJsListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var webView: X5DWebView? = null
    var question: JudgeQuestion? = null
    private lateinit var btFullScreen: Button
    private lateinit var ivDemo: ImageView
    private lateinit var ivGif: ImageView
    private lateinit var ivCenterGif: ImageView
    private lateinit var gifContainer: ConstraintLayout
    lateinit var zoomContainer: ConstraintLayout
    lateinit var zoomView: PhotoView
    /**
     * Set on the first onLayout so the page URL is loaded only once, even though layout runs many
     * times.
     */
    var hadLoadUrl = false
    var viewAnswersData: ViewAnswersData? = null
    /**
     * Stays null until bindViewAnswers runs, and every ?. call on it does nothing until then.
     */
    var discoverMediaManager: AudioPlayer? = null

    /**
     * A null or empty tipImageName both give null, and callers treat null as "no demo image".
     */
    private fun getIvDemoImageUri(): Uri? {
        return this.question?.tipImageName?.takeIf { it.isNotEmpty() }?.let {
            Uri.parse(it)
        }
    }

    private fun previewImageUri(imagePath: String) {
        val uri = Uri.parse(imagePath)
        showZoomImage(uri)
    }

    private fun onBtFullScreenClick(view: View) {
        showGifDemo()
    }

    private fun initViews() {
        val root = LayoutInflater.from(context).inflate(R.layout.item_judge_webview_answer, this)
        // The web view is created in code rather than inflated, then inserted at index 0 of the
        // container so it comes before the container's other children.
        webView = WebViewFactory.getInstance().createWebView(context)
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        btFullScreen = root.findViewById(R.id.bt_full_screen)
        ivDemo = root.findViewById(R.id.iv_demo)
        ivGif = root.findViewById(R.id.iv_gif)
        ivCenterGif = root.findViewById(R.id.iv_gif_center)
        gifContainer = root.findViewById(R.id.gif_container)
        webView?.layoutParams = layoutParams
        root.findViewById<LinearLayout>(R.id.container).addView(webView, 0)

        zoomContainer = root.findViewById(R.id.zoom_container)
        zoomView = root.findViewById(R.id.iv_zoom_view)

        // Registered with a null namespace, and given this view as its AnswersJsListener.
        webView?.addJavascriptObject(SingleOptionWebviewJs(this), null)
    }

    private fun showGifDemo() {
        gifContainer.visibility = View.VISIBLE
        // A tap anywhere on the overlay hides it, and onGifContainerClick then removes this
        // listener again.
        gifContainer.setOnClickListener(this::onGifContainerClick)
        // The overlay shows the same tipImageName that bindQuestion loads into the small ivGif.
        getIvDemoImageUri()?.let {
            ImageLoader.getInstance().load(context, it, ivCenterGif)
        }
    }

    private fun onGifContainerClick(view: View) {
        gifContainer.visibility = View.GONE
        gifContainer.setOnClickListener(null)
    }

    private fun showZoomImage(uri: Uri) {
        zoomContainer.visibility = View.VISIBLE
        ImageLoader.getInstance().load(context, uri, zoomView)
        // Tapping either the dim container or the image itself hides the zoom overlay.
        zoomContainer.setOnClickListener(this::onZoomContainerClick)
        zoomView.setOnClickListener(this::onZoomViewClick)
    }

    private fun onZoomContainerClick(view: View) {
        zoomContainer.visibility = View.GONE
    }

    private fun onZoomViewClick(view: View) {
        zoomContainer.visibility = View.GONE
    }

    init {
        initViews()
        // Must run after initViews, because bindQuestion uses lateinit views. Here question is
        // still null, so the null branch hides ivDemo, ivCenterGif, btFullScreen and ivGif.
        bindQuestion(question)
    }

    override fun onVideoCallback(videoUrl: String) {
    }

    override fun onAudioCallback(audioPath: String) {
        Log.d("JudgeQuestionWebViewAnswers", "audioCallback: $audioPath")
        // An empty path stops playback. Any other path stops the current clip and starts the new
        // one, through playAudio.
        if(TextUtils.isEmpty(audioPath)){
            discoverMediaManager?.stop()
        }else{
            playAudio(audioPath)
        }
    }

    override fun onImagePreview(imagePath: String) {
        Log.d("JudgeQuestionWebViewAnswers", "imgPreview: $imagePath")
        // Showing the preview changes view visibility and loads an image, so it is run through
        // ThreadUtils.runOnUiThread.
        ThreadUtils.runOnUiThread {
            previewImageUri(imagePath)
        }
    }

    override fun onOptionChecked(index: String) {
        Log.d("JudgeQuestionWebViewAnswers", "checkedCallback: $index")
        // The string from the page is stored as is, with no range check. A null question drops the
        // choice.
        question?.userAnswer = index
    }

    override fun notifyH5AudioPlay(i: Int) {
        // 1 means playback started, and 0 means it finished or failed (see playAudio).
        webView?.callHandler("audioPlay", arrayOf(i))
        LogTracker.builder()
                .put("From", "SingleOptionWebViewAnswers#audioPlay")
                .put("js交互", "调用H5的audioPlay方法，参数：$i")
                .report("赛考日志")
    }

    override fun getData(): String {
        // Wraps the question and replaces its userAnswer with questionChoiceList from
        // viewAnswersData. If question is null, Gson serializes null as the text "null".
        return Gson().toJson(question?.let { ViewAnswersJudegQuestion(it).apply { this.userAnswer = viewAnswersData?.questionAnswers?.questionChoiceList } })
    }



    fun bindQuestion(judgeQuestion: JudgeQuestion?) {
        question = judgeQuestion

        // The rounded background image is loaded only when tipBgImgName is non-empty, so otherwise
        // ivDemo keeps its current content.
        if(!judgeQuestion?.tipBgImgName.isNullOrEmpty()){
            ImageLoader.getInstance().loadRounded(
                context,
                Uri.parse(judgeQuestion?.tipBgImgName),
                ivDemo,
                resources.getDimension(R.dimen.tip_bg_img_size),
                0f,
                0
            )
        }
        val ivDemoUri = getIvDemoImageUri()
        // Without a demo image, all four tip views are hidden. The else branch shows them again,
        // then loads and wires them.
        if (ivDemoUri == null) {
            ivDemo.visibility = View.GONE
            ivCenterGif.visibility = View.GONE
            btFullScreen.visibility = View.GONE
            ivGif.visibility = View.GONE
        } else {
            ivDemo.visibility = View.VISIBLE
            ivCenterGif.visibility = View.VISIBLE
            btFullScreen.visibility = View.VISIBLE
            ivGif.visibility = View.VISIBLE
            ImageLoader.getInstance().load(context, ivDemoUri, ivGif)
            btFullScreen.setOnClickListener(this::onBtFullScreenClick)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs once, on the first layout pass, when the web view has a measured size. If question
        // is null at that moment, no size is recorded, yet the flag still blocks any later load.
        if (hadLoadUrl) return
        hadLoadUrl = true
        question?.width = webView?.width
        question?.height = webView?.height
        val url = UrlConfig.questionUrl()
        webView?.apply{
            loadUrl(url)
        }
        LogTracker.builder().put("From", "JudgeQuestionWebViewAnswers#onLayout").log("赛考日志", "开始加载URL：$url")
        this.webView?.setWebViewClient(object: WebViewClient(){
            override fun onPageFinished(view: WebView?, p1: String?) {
                super.onPageFinished(view, p1)
                // Once the page finishes, the question's title voice plays if it has one, and the
                // page is told through audioPlay.
                question?.questionTitleVoice?.let { playAudio(it)}
                LogTracker.builder().put("From", "JudgeQuestionWebViewAnswers#onPageFinished").log("赛考日志", "加载完毕：$p1")
            }

            override fun onReceivedError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceError?) {
                super.onReceivedError(p0, p1, p2)
                LogTracker.builder().put("From", "JudgeQuestionWebViewAnswers#onReceivedError").put("onReceivedError", "errorCode:${p2?.errorCode}, errorMsg:${p2?.description}").report("赛考日志")
            }

            override fun onReceivedHttpError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceResponse?) {
                super.onReceivedHttpError(p0, p1, p2)
                LogTracker.builder().put("From", "JudgeQuestionWebViewAnswers#onReceivedHttpError").put("onReceivedHttpError", "statusCode:${p2?.statusCode}").report("赛考日志")
            }

            override fun onReceivedSslError(p0: WebView?, p1: SslErrorHandler?, p2: SslError?) {
                super.onReceivedSslError(p0, p1, p2)
                LogTracker.builder().put("From", "JudgeQuestionWebViewAnswers#onReceivedSslError").put("onReceivedSslError", "primaryError:${p2?.primaryError}").put("url", p2?.url).log("赛考日志","SSL证书校验失败")
            }

            override fun shouldInterceptRequest(p0: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
                // Blocked hosts get an empty response; other requests may be served by the interceptor
                val interceptor = ResourceInterceptor
                if (interceptor.isBlockedHost(webResourceRequest?.url?.host)) {
                    return interceptor.createEmptyResponse(true)
                }
                // When ResourceInterceptor does not handle the request, the default client
                // behaviour decides the response.
                val response = interceptor.interceptRequest(p0, webResourceRequest)
                        ?: super.shouldInterceptRequest(p0, webResourceRequest)
                // If the fallback gives null, reading statusCode throws. The catch swallows that
                // and null is returned, so the web view loads the request itself.
                try {
                    if (response.statusCode != 200) {
                        LogTracker.builder()
                                .put("url", webResourceRequest?.url.toString())
                                .put("code", response.statusCode.toString())
                                .put("reasonPhrase", response.reasonPhrase)
                                .log("JudgeQuestionWebViewAnswers", "shouldInterceptResponse")
                    }
                } catch (ignore: Throwable) {
                }
                return response
            }

            // This older callback signature can also fire for main-frame failures. Both overloads
            // report the same kind of log.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogTracker.builder().put("From", "JudgeQuestionWebViewAnswers#onReceivedError").put("onReceivedError", "errorCode:${errorCode}, errorMsg:${description}-${failingUrl}").report("赛考日志")
            }
        })
    }

    fun playAudio(audioUrl: String){
        // Stopping first keeps only one clip playing. The next play reports 1 on start and 0 on
        // finish or error.
        discoverMediaManager?.stop()
        discoverMediaManager?.play(audioUrl, object : AudioPlayer.PlaybackListener {
            override fun onStart() {
                notifyH5AudioPlay(1)
            }

            override fun onFinish() {
                notifyH5AudioPlay(0)
            }

            override fun onError(message: String?) {
                notifyH5AudioPlay(0)
            }
        })
    }

    /**
     * Sets question directly, without bindQuestion, so the tip views are not refreshed here. A
     * question that is not a JudgeQuestion leaves question null.
     */
    fun bindViewAnswers(viewAnswersData: ViewAnswersData, discoverMediaManager: AudioPlayer) {
        this.viewAnswersData = viewAnswersData
        this.question = viewAnswersData.question as? JudgeQuestion
        this.discoverMediaManager = discoverMediaManager
    }

    companion object
}
