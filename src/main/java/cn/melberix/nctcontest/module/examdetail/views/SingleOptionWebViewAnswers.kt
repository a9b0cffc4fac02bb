/*
 * Shows one single-choice question for answer review in a pooled X5 web view, with a tip image, a
 * full-screen GIF overlay and a zoomable image preview. bindViewAnswers stores the review data and
 * the audio player, then bindQuestion fills the native views. The first onLayout records the web
 * view size on the question and loads the app HTML page. The page calls back through
 * SingleOptionWebviewJs into the JsBridgeCallback methods, and audio start and finish are pushed
 * back to it through the audioPlay handler.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.annotation.SuppressLint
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
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.net.bean.response.ViewAnswersSingleQuestion
import cn.melberix.nctcontest.utils.ImageLoader
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.UrlConfig
import cn.melberix.nctcontest.web.WebViewPool
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import wendu.dsbridge.X5DWebView

@SuppressLint("CustomViewStyle")
class SingleOptionWebViewAnswers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), JsBridgeCallback {
    /**
     * Taken from WebViewPool instead of the layout; it is nullable, so every call on it is made
     * with ?.
     */
    private var webView: X5DWebView? = null
    /**
     * Set by bindQuestion; checkedCallback writes userAnswer into it, and getData serializes a
     * wrapper of it.
     */
    var question: SingleQuestion? = null
    /**
     * Source of the answer choices that getData reports; it stays null until bindViewAnswers runs.
     */
    var viewAnswersData: ViewAnswersData? = null
    lateinit var zoomContainer: ConstraintLayout
    lateinit var zoomView: PhotoView
    private lateinit var gifContainer: ConstraintLayout
    private lateinit var ivDemo: ImageView
    private lateinit var ivGif: ImageView
    private lateinit var ivCenterGif: ImageView
    private lateinit var btFullScreen: Button
    /**
     * Supplied by bindViewAnswers; while it is null, audio requests from the page do nothing.
     */
    var discoverMediaManager: AudioPlayerManager? = null

    /**
     * initViews must run first because bindQuestion reads the lateinit views; question is still
     * null here, so bindQuestion only hides the tip views.
     */
    init {
        initViews()
        bindQuestion(question)
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_single_option_webview, this).apply {
            webView = WebViewPool.getInstance().obtainWebView(context)
            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            btFullScreen = findViewById(R.id.bt_full_screen)
            ivDemo = findViewById(R.id.iv_demo)
            ivGif = findViewById(R.id.iv_gif)
            ivCenterGif = findViewById(R.id.iv_gif_center)
            gifContainer = findViewById(R.id.gif_container)
            webView?.apply {
                setLayoutParams(layoutParams)
            }
            // Index 0 places the pooled web view ahead of any children the layout already declares
            // in that container.
            findViewById<LinearLayout>(R.id.webview).addView(webView, 0)
            zoomContainer = findViewById<ConstraintLayout>(R.id.zoom_container)
            zoomView = findViewById<PhotoView>(R.id.iv_zoom_view)
        }
        // Registers the bridge object with no namespace, so the page calls audioCallback,
        // imgPreview and the other methods by their plain names.
        webView?.addJavascriptObject(SingleOptionWebviewJs(this), null)
    }


    /**
     * Returns null when there is no question or when tipImageName is null or empty; bindQuestion
     * uses this to hide the whole tip group.
     */
    private fun getIvDemoImageUri(): Uri? {
        return if (question?.tipImageName.isNullOrEmpty()) {
            null
        } else {
            Uri.parse(question?.tipImageName)
        }
    }

    /**
     * The overlay closes on its own tap and then drops its listener, so a hidden container keeps
     * no handler.
     */
    private fun showGifDemo() {
        gifContainer.visibility = View.VISIBLE
        gifContainer.setOnClickListener {
            gifContainer.visibility = View.GONE
            gifContainer.setOnClickListener(null)
        }
        getIvDemoImageUri()?.let {
            ImageLoader.getInstance().loadImage(context, it, ivCenterGif)
        }
    }

    /**
     * 放大显示图片
     * @param uri
     */
    private fun showZoomImage(uri: Uri) {
        // Tapping either the backdrop or the image hides the overlay.
        zoomContainer.visibility = View.VISIBLE
        ImageLoader.getInstance().loadImage(context, uri, zoomView)
        zoomContainer.setOnClickListener {
            zoomContainer.visibility = View.GONE
        }
        zoomView.setOnClickListener {
            zoomContainer.visibility = View.GONE
        }
    }

    companion object {
    }

    override fun videoPlay(videoUrl: String) {
    }

    /**
     * An empty path from the page means stop: the player is paused and no new file starts.
     */
    override fun audioCallback(audioPath: String) {
        Log.d("SingleOptionWebView", "audioCallback: $audioPath")
        if (TextUtils.isEmpty(audioPath)) {
            discoverMediaManager?.pause()
        } else {
            playAudio(audioPath)
        }
    }

    override fun imgPreview(imagePath: String) {
        Log.d("SingleOptionWebView", "imgPreview: $imagePath")
        // The overlay views are changed on the main thread through MainHandler, because the bridge
        // call may arrive on another thread.
        MainHandler.runOnMainThread {
            val uri = Uri.parse(imagePath)
            showZoomImage(uri)
        }
    }

    /**
     * The index string from the page is stored unchanged on the bound question; if no question is
     * bound, it is dropped.
     */
    override fun checkedCallback(index: String) {
        Log.d("SingleOptionWebView", "checkedCallback: $index")
        question?.userAnswer = index
    }


    /**
     * Called from the player listener in playAudio; the state is wrapped in an array to form the
     * handler's argument list.
     */
    fun sendAudioPlayState(state: Int) {
        // 状态 0 播放结束 1 开始播放
        //web设置状态
        webView?.callHandler("audioPlay", arrayOf(state))
    }

    /**
     * May run with null, as it does from init. The background loads only for a non-empty
     * tipBgImgName, and the four tip views are shown or hidden together.
     */
    fun bindQuestion(singleQuestion: SingleQuestion?) {
        question = singleQuestion
        //背景
        if (!TextUtils.isEmpty(singleQuestion?.tipBgImgName)) {
            ImageLoader.getInstance().loadBorderImage(
                context,
                Uri.parse(singleQuestion?.tipBgImgName ?: ""),
                ivDemo,
                resources.getDimension(R.dimen.tip_bt_radius),
                0f,
                0
            )
        }
        if (getIvDemoImageUri() == null) {
            ivDemo.visibility = View.GONE
            ivCenterGif.visibility = View.GONE
            btFullScreen.visibility = View.GONE
            ivGif.visibility = View.GONE
        } else {
            ivDemo.visibility = View.VISIBLE
            ivCenterGif.visibility = View.VISIBLE
            btFullScreen.visibility = View.VISIBLE
            ivGif.visibility = View.VISIBLE
            // The same tip image fills ivGif inline; the full-screen button loads it again into
            // ivCenterGif.
            getIvDemoImageUri()?.let {
                ImageLoader.getInstance().loadImage(context, it, ivGif)
            }
            btFullScreen.setOnClickListener {
                showGifDemo()
            }
        }
    }

    /**
     * Wraps the question in ViewAnswersSingleQuestion, sets the wrapper's answer and returns Gson
     * JSON; with no question bound, the result is the JSON text null.
     */
    override fun getData(): String {
        val questionNew: Question? = question?.let {
            ViewAnswersSingleQuestion(it)
        }
        // The page receives the review data's questionChoiceList, not the answer set by
        // checkedCallback; this is null until bindViewAnswers has run.
        questionNew?.userAnswer = viewAnswersData?.questionAnswers?.questionChoiceList
        return Gson().toJson(questionNew)
    }

    /**
     * Pausing first stops any earlier clip. Start reports 1 to the page, and both finish and error
     * report 0, so an error also resets the page's playing state.
     */
    fun playAudio(audioUrl: String) {
        discoverMediaManager?.pause()
        discoverMediaManager?.playFile(audioUrl, object : AudioPlayerManager.Listener {
            override fun onStart() {
                sendAudioPlayState(1)
            }

            override fun onFinish() {
                sendAudioPlayState(0)
            }

            override fun onError(err: String?) {
                sendAudioPlayState(0)
            }
        })
    }

    /**
     * Lets the size capture and page load in onLayout run only once, even though layout repeats.
     */
    var hadLoadUrl = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (hadLoadUrl) {
            return
        }
        hadLoadUrl = true
        // If no question is bound at the first layout, no size is recorded, and later layouts do
        // not retry because the flag is already set.
        question?.width = webView?.width
        question?.height = webView?.height
        webView?.apply {
            val appHtmlUrl = UrlConfig.getAppHtmlUrl()
            loadUrl(appHtmlUrl)
            // Reports the same load to the Sensors analytics helper.
            SensorsDataAutoTrackHelper.loadUrl2(this, appHtmlUrl)
        }
        // 设置WebViewClient
        webView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                // Once the page has finished loading, the question's title voice, if it has one,
                // plays automatically.
                question?.questionTitleVoice?.let { playAudio(it) }
            }
        })
    }

    /**
     * Entry point for review: stores the data and player, casts the question to SingleQuestion
     * (null for any other type), then rebinds the native views.
     */
    fun bindViewAnswers(viewAnswersData: ViewAnswersData, discoverMediaManager: AudioPlayerManager) {
        this.viewAnswersData = viewAnswersData
        this.question = viewAnswersData.question as? SingleQuestion
        this.discoverMediaManager = discoverMediaManager
        bindQuestion(this.question)
    }


}
