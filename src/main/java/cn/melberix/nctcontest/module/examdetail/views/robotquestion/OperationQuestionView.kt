/*
 * Hosts a pooled X5 web view that loads the rich-text question page and serves as the page's JS
 * bridge callback. bind stores the question, the listening-audio URL and the autoplay flag, starts
 * loading the page and registers SingleOptionWebviewJs wrapping this view. Through that bridge the
 * page fetches the question as JSON with getData and calls back for audio, image preview and
 * video. When loading finishes, the view either starts the listening audio or tells the page
 * nothing is playing. Playback state is pushed to the page through the "audioPlay" handler, and
 * full-screen page video is shown in a popup tied to the web view's custom-view callbacks.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat

import cn.melberix.nctcontest.BuildConfig
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.module.examdetail.views.JsBridgeCallback
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebviewJs
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.pop.FullScreenVideoPop
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.pop.PhotoPop
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.utils.ActivityStackUtils
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.web.WebViewPool

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import wendu.dsbridge.X5DWebView

/**
 * 机器人试题容器（图文布局）
 * 加载html文档，支持音频播放；支持图片预览
 */
class OperationQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
),
    JsBridgeCallback {
    /**
     * Comes from WebViewPool and is placed inside contentLayout; every page load and JS call goes
     * through it.
     */
    private var webView: X5DWebView? = null
    /**
     * Holds the full-screen video popup between onShowCustomView and onHideCustomView so the hide
     * callback can dismiss it.
     */
    private var popup: BasePopupView? = null

    /**
     * A shared player instance, so startAudio pauses whatever is playing before it starts a new
     * file.
     */
    private val audioManager = AudioPlayerManager.getInstance()

    private var contentLayout: LinearLayoutCompat? = null

    //题目数据
    private var question: Question? = null
    //听力音频地址
    private var voiceUrl: String? = null

    //网页加载完成后是否自动播放听力音频
    private var autoPlay = false

    init {
        initViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_operation_question, this)

        // Sized to match its parent before it is added to the inflated content container.
        webView = WebViewPool.getInstance().obtainWebView(context)
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
        )

        contentLayout=findViewById(R.id.content)

        webView?.layoutParams = params
        contentLayout?.addView(webView)


        // The sound animation loads its image frames from the "lottie" assets folder.
        findViewById<LottieAnimationView>(R.id.lottie_voice).apply {
            imageAssetsFolder = "lottie"
            setAnimation("lottie/sound.json")
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onHideCustomView() {
                super.onHideCustomView()
                popup?.dismiss()
            }

            override fun onShowCustomView(
                view: View?,
                callback: IX5WebChromeClient.CustomViewCallback?,
            ) {
                super.onShowCustomView(view, callback)
                // The popup is attached to the top activity from ActivityStackUtils rather than to
                // this view's context.
                view?.let {
                    popup = FullScreenVideoPop.show(
                        ActivityStackUtils.getInstance().getTopActivity(),
                        view,
                    ) {}
                    popup!!.show()
                }
            }
        }

        webView?.setWebViewClient(object : WebViewClient() {
            // With autoPlay set and a voiceUrl present, audio starts. With autoPlay set but no
            // voiceUrl, nothing is sent. Without autoPlay, status 0 is sent so the page's audio
            // state starts as not playing.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //网页加载完成，播放音频
                if (autoPlay) {
                    voiceUrl?.let {
                        startAudio(it)
                    }
                } else {
                    notifyAudioPlay(0)
                }
            }
        })
    }

    /**
     * Every BUILD_TYPE branch resolves to the same path under BuildConfig.SERVER_URL.
     */
    private fun getRichTextUrl(): String {
        return if (BuildConfig.BUILD_TYPE == "debug") {
            "${BuildConfig.SERVER_URL}/apprichtext"
        } else if (BuildConfig.BUILD_TYPE == "itest") {
            "${BuildConfig.SERVER_URL}/apprichtext"
        } else if (BuildConfig.BUILD_TYPE == "release") {
            "${BuildConfig.SERVER_URL}/apprichtext"
        } else if (BuildConfig.BUILD_TYPE == "stag") {
            "${BuildConfig.SERVER_URL}/apprichtext"
        } else {
            "${BuildConfig.SERVER_URL}/apprichtext"
        }
    }

    private fun showPhotoPop(uri: Uri) {
        PhotoPop.show(uri, context)
    }

    override fun videoPlay(videoUrl: String) {
        Log.d("TAG", "videoPlay: $videoUrl")
    }

    /**
     * An empty path from the page means stop: the shared player is paused, and no status is sent
     * back from here.
     */
    override fun audioCallback(audioPath: String) {
        Log.d("TAG", "audioCallback: $audioPath")
        if (audioPath.isEmpty()) {
            audioManager.pause()
        } else {
            startAudio(audioPath)
        }
    }

    override fun imgPreview(imagePath: String) {
        Log.d("TAG", "imgPreview: $imagePath")
        // Parsing and building the popup are posted to the main thread before PhotoPop is shown.
        MainHandler.runOnMainThread {
            val uri = Uri.parse(imagePath)
            showPhotoPop(uri)
        }
    }

    override fun checkedCallback(index: String) {
        Log.d("TAG", "checkedCallback:$index ")
    }

    /**
     * Serializes the stored question with Gson; before bind it is null, so Gson returns the text
     * "null".
     */
    override fun getData(): String {
        Log.d("TAG", "getData: ")
        return Gson().toJson(question)
    }

    /**
     * 通知js音频播放状态
     */
    fun notifyAudioPlay(status: Int) {
        //status 1-播放中 0-未播放
        webView?.callHandler("audioPlay", arrayOf(status))
    }

    /**
     * 绑定数据，加载链接
     *
     * @param question 题目数据
     * @param voiceUrl 听力音频地址
     * @param autoPlay 网页加载完成后是否自动播放音频
     */
    fun bind(question: Question, voiceUrl: String?, autoPlay:Boolean) {
        // The fields are set before loadUrl so that onPageFinished reads this bind's voiceUrl and
        // autoPlay.
        this.question = question
        this.voiceUrl = voiceUrl
        this.autoPlay=autoPlay
        webView?.apply {
            val url = getRichTextUrl()
            loadUrl(url)
            // The analytics helper receives the same URL that was loaded.
            SensorsDataAutoTrackHelper.loadUrl2(this, url)
        }
        // A bridge object is registered on every bind call, after loading has started.
        webView?.addJavascriptObject(SingleOptionWebviewJs(this), null)
    }


    /**
     * 开始播放音频
     *
     * @param audioUrl 播放地址
     */
    fun startAudio(audioUrl: String) {
        // The listener maps onStart to status 1, and both onFinish and onError to 0.
        audioManager.pause()
        audioManager.playFile(audioUrl, object : AudioPlayerManager.Listener {
            override fun onError(message: String?) {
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

}
