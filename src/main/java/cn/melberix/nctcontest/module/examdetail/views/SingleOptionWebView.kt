/*
 * Shows one single-choice question in a pooled X5 web view, with native overlays for a demo image,
 * a full-screen gif view and an image zoom view. The constructor inflates the layout and finds the
 * views before binding the question, because bindQuestion writes into those views. On the first
 * layout pass the page loads once, and when it finishes the question's title voice plays. The
 * JsBridgeCallback overrides give the question out as JSON, play or pause audio, preview images
 * and store the chosen answer, while audio start and end go back to the page as state 1 or 0.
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
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.utils.ImageLoader
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.UrlConfig
import cn.melberix.nctcontest.web.WebViewPool

import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import wendu.dsbridge.X5DWebView

class SingleOptionWebView : LinearLayout, JsBridgeCallback {
    private var webView: X5DWebView? = null
    var discoverMediaManager: AudioPlayerManager? = null
    /**
     * Guards onLayout, which runs on every layout pass, so the size is recorded and the URL loaded
     * only the first time.
     */
    var hadLoadUrl = false
    lateinit var question: SingleQuestion
    lateinit var zoomView: PhotoView
    lateinit var zoomContainer: ConstraintLayout
    private lateinit var gifContainer: ConstraintLayout
    private lateinit var ivGif: ImageView
    private lateinit var ivCenterGif: ImageView
    private lateinit var btFullScreen: Button
    private lateinit var ivDemo: ImageView

    constructor(context: Context, question: SingleQuestion, discoverMediaManager: AudioPlayerManager) : super(
        context
    ) {
        this.discoverMediaManager = discoverMediaManager
        initView()
        bindQuestion(question)
    }

    companion object

    private fun previewImage(imagePath: String) {
        val uri = Uri.parse(imagePath)
        showZoomView(uri)
    }

    private fun showZoomView(uri: Uri) {
        zoomContainer.visibility = View.VISIBLE
        ImageLoader.getInstance().loadImage(context, uri, zoomView)
        // Tapping either the dim container or the image itself closes the zoom overlay.
        zoomContainer.setOnClickListener {
            zoomContainer.visibility = View.GONE
        }
        zoomView.setOnClickListener {
            zoomContainer.visibility = View.GONE
        }
    }

    private fun showGifContainer() {
        gifContainer.visibility = View.VISIBLE
        // The listener removes itself after hiding, and each call to showGifContainer sets a fresh
        // one.
        gifContainer.setOnClickListener {
            gifContainer.visibility = View.GONE
            gifContainer.setOnClickListener(null)
        }
        val ivDemoImageUri = getIvDemoImageUri()
        if (ivDemoImageUri != null) {
            ImageLoader.getInstance().loadImage(context, ivDemoImageUri, ivCenterGif)
        }
    }


    fun bindQuestion(question: SingleQuestion) {
        this.question = question
        // The rounded background goes into ivDemo, but whether ivDemo stays visible depends on
        // tipImageName below, not on tipBgImgName.
        if (!TextUtils.isEmpty(question.tipBgImgName)) {
            ImageLoader.getInstance().loadBorderImage(context,
                Uri.parse(question.tipBgImgName),
                ivDemo,
                resources.getDimension(R.dimen.size_radius_item_image),
                0F,
                0)
        }
        // With no tipImageName, all four demo views are hidden, even if a background image was
        // just loaded into ivDemo.
        if (getIvDemoImageUri() == null) {
            ivDemo.visibility = View.GONE
            ivCenterGif.visibility = View.GONE
            btFullScreen.visibility = View.GONE
            ivGif.visibility = View.GONE
        } else {
            val ivDemoImageUri = getIvDemoImageUri()
            if (ivDemoImageUri != null) {
                ImageLoader.getInstance().loadImage(context, ivDemoImageUri, ivGif)
                // The gif container opens only from this button, and only when a demo image
                // exists.
                btFullScreen.setOnClickListener {
                    showGifContainer()
                }
            }
        }
    }

    private fun getIvDemoImageUri(): Uri? {
        // Both null and empty names give null, which callers treat as "no demo image".
        return if (question.tipImageName.isNullOrEmpty()) null else {
            Uri.parse(question.tipImageName)
        }
    }


    private fun initView() {
        val root =
            LayoutInflater.from(context).inflate(R.layout.layout_single_option_webview, this)
        // May be null, so every later use of webView is null-safe.
        webView = WebViewPool.getInstance().obtainWebView(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        btFullScreen = root.findViewById(R.id.bt_full_screen)
        ivDemo = root.findViewById(R.id.iv_demo)


        ivGif = root.findViewById(R.id.iv_gif)
        ivCenterGif = root.findViewById(R.id.iv_gif_center)
        gifContainer = root.findViewById(R.id.gif_container)

        webView?.layoutParams = layoutParams
        // Index 0 places the web view before any children already declared inside the webview
        // layout.
        root.findViewById<LinearLayout>(R.id.webview).addView(webView, 0)
        zoomContainer = root.findViewById(R.id.zoom_container)
        zoomView = root.findViewById(R.id.iv_zoom_view)
        // Registers a bridge object built around this view, with a null namespace, so page calls
        // reach the JsBridgeCallback overrides here.
        webView?.addJavascriptObject(SingleOptionWebviewJs(this), null)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (hadLoadUrl) {
            return
        }
        hadLoadUrl = true
        // Read after super.onLayout so the sizes are measured values; they travel to the page
        // inside the getData JSON.
        question.width = webView?.width
        question.height = webView?.height
        webView?.let {
            val url = UrlConfig.getAppHtmlUrl()
            it.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(it, url)
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                // Only questions with a title voice start audio once the page has finished.
                question.questionTitleVoice?.let {
                    playAudio(it)
                }
            }
        }
    }

    fun playAudio(audioUrl: String) {
        // Pausing first keeps a single clip playing when the page asks for a new one.
        discoverMediaManager?.pause()
        discoverMediaManager?.playFile(audioUrl, object : AudioPlayerManager.Listener {
            override fun onStart() {
                callAudioPlay(1)
            }

            override fun onFinish() {
                callAudioPlay(0)
            }

            // An error reports 0 just like finishing, so the page never stays in a playing state.
            override fun onError(msg: String?) {
                callAudioPlay(0)
            }
        })
    }

    override fun getData(): String {
        // Serializes the whole question, including the width, height and userAnswer set elsewhere
        // in this class.
        return Gson().toJson(question)
    }

    override fun audioCallback(audioPath: String) {
        Log.d("SingleOptionWebView", "audioCallback: $audioPath")
        // An empty path is the stop request: it pauses without starting anything.
        if (TextUtils.isEmpty(audioPath)) {
            discoverMediaManager?.pause()
        } else {
            playAudio(audioPath)
        }
    }

    override fun videoPlay(videoUrl: String) {

    }

    override fun imgPreview(imagePath: String) {
        Log.d("SingleOptionWebView", "imgPreview: $imagePath")
        // Posted to the main thread because previewing changes view visibility and loads into
        // zoomView.
        MainHandler.runOnMainThread {
            previewImage(imagePath)
        }
    }

    override fun checkedCallback(index: String) {
        Log.d("SingleOptionWebView", "checkedCallback: $index")
        // The index is stored exactly as received, as a string, with no range check.
        question.userAnswer = index
    }

    fun callAudioPlay(state: Int) {
        // The state goes as a one-element array to the page's "audioPlay" handler: 1 for started,
        // 0 for finished or failed.
        webView?.callHandler("audioPlay", arrayOf(state))
    }
}
