/*
 * Shows a full-screen guide video for the contest passed in the launch intent, then sends the user
 * on to the exam. initData reads the intent extras and sets up the video source, onStart attaches
 * the playback listener and starts the video, and onPause and onStop pause it. When playback
 * completes, the replay, enter and container controls appear and hadPlayComplete is set, which the
 * touch handler then uses to toggle them. Moving on opens ExamActivity for a mock exam and the
 * waiting room otherwise, and finishes this page in both cases.
 */
package cn.melberix.nctcontest.module.exam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import cn.melberix.mediaplayer.CMMediaSystem
import cn.melberix.mediaplayer.VideoSource
import cn.melberix.mediaplayer.listener.OnVideoPlayListener
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.databinding.ActivityExamGuideBinding
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.exam.viewmodel.ExamGuideModel
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NetworkUtils
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.google.android.exoplayer2.MediaItem
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.hideStatusBar

class ExamGuideActivity : DataBindingActivity<ActivityExamGuideBinding, ExamGuideModel>(),
    View.OnTouchListener {

    /**
     * The skip button is shown from the start, so the user can leave during the video. It uses the
     * same routing as the enter control.
     */
    private fun setupSkipButton() {

        mBinding.btSkip.apply { visibility=View.VISIBLE
        setOnClickListener {
            proceedToExam()
        }
        }
    }

    /**
     * Mock exams open the exam directly, and real ones go through the waiting room first. Both
     * targets finish this activity, so pressing back never returns to the guide.
     */
    private fun proceedToExam() {
        if (isMockExam)
        {
            startExam()} else {openWaitingRoom()}}



    private fun startExam() {
        ExamActivity.launch(this, contest, isMockExam)
        finish()
    }

    private fun openWaitingRoom() {
        ExamWaitingActivity.startWaitingActivity(this, false, contest)
        finish()
    }

    private val TAG = "ExamGuideActivity"
    /**
     * isMockExam and contest are set only in initData, from the launch intent. Until then they
     * hold false and null.
     */
    var isMockExam = false
    var contest: ExamInfo? = null

    private fun setupVideoPlayer() {
        mBinding.videoView.setOnVideoPlayListener(object : OnVideoPlayListener {

            override fun onPlayStart() {
            }

            override fun onBufferStart() {
            }

            // If the device has a connection, the load view shows loading; otherwise it shows the
            // no-network state. Its reload listener, set below, rebuilds the player.
            override fun onError(url: String?) {

                if (NetworkUtils.isConnected(NctApplication.getContext()))
                    mBinding.loadView.showLoading()
                else
                    mBinding.loadView.showNoNet()
            }

            override fun onBufferEnd() {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onProgress(current: Int, duration: Int) {}
            override fun onPlayPaused() {

            }

            override fun onComplete() {
                showReplayControls()

                Log.e(TAG, "onComplete: ")
            }
        })

        mBinding.videoView.show()
        mBinding.videoView.startVideo()

        // Retry: set the player up again and hide the load view
        mBinding.loadView.setReloadListener {
            setupVideoPlayer()
            mBinding.loadView.hide()
        }
        mBinding.btReplay.setOnTouchListener(this)

        mBinding.btEnterExam.setOnTouchListener(this)

    }

    /**
     * hadPlayComplete gates the toggling in onTouch. Before the first completion, touches on the
     * replay id change nothing.
     */
    private fun showReplayControls() {
        mBinding.apply {
            btEnterExam.visibility = View.VISIBLE
            btReplay.visibility = View.VISIBLE
            btContainer.visibility = View.VISIBLE

            btReplay.setOnTouchListener(this@ExamGuideActivity)

            btEnterExam.setOnTouchListener(this@ExamGuideActivity)

            hadPlayComplete = true

        }
    }

    private fun pauseVideo() {
        mBinding.videoView.pause()
    }

    private fun resumeVideo() {
        mBinding.videoView.replay()
    }

    /**
     * init comes last so that the dark-font and navigation-bar settings made above on the builder
     * are applied.
     */
    private fun hideSystemBars() {
        val immersionBar = ImmersionBar.with(this)
        hideStatusBar()
        immersionBar.statusBarDarkFont(true)
        if (hasNavigationBar()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        immersionBar.init()
    }

    /**
     * Returns the page to its state before completion: the three controls are hidden, the stored
     * play position is reset to zero, and the video is replayed.
     */
    private fun resetViews() {
        mBinding.btReplay.visibility = View.INVISIBLE
        mBinding.btEnterExam.visibility = View.INVISIBLE
        mBinding.btContainer.visibility = View.INVISIBLE
        mViewModel.setPlayPosition(0L)
        resumeVideo()
    }

    override fun initData() {
        hideSystemBars()
        // Hide the bars again once the fullscreen flag is cleared
        window?.decorView?.setOnSystemUiVisibilityChangeListener { flags ->
            if ((flags and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemBars()
            }
        }

        // start puts the ExamInfo in a Bundle that is merged into the extras under KEY_CONTEST, so
        // it can be read directly from the intent here. A missing contest gives VideoSource a null
        // URL.
        contest = intent.getParcelableExtra(KEY_CONTEST)
        isMockExam = intent.getBooleanExtra(IS_MOCK_EXAM, false)

        val videoSource =
            VideoSource(contest?.examinationAnswerVideoUrl, "")
        // Looping is turned off so that playback can end and reach onComplete, which reveals the
        // controls.
        videoSource.looping = false
        mBinding.videoView.setUp(videoSource, 0, CMMediaSystem::class.java)

        // Tapping the guide image leads to the same exit confirmation as the back key.
        mBinding.guideImage.setOnClickListener {

            onBackPressed()
        }

        setupSkipButton()
    }

    var countDownTimer: CountDownTimer? = null

    /**
     * This starts the timer passed as the argument, not the countDownTimer field. A null argument
     * does nothing.
     */
    fun startCountDown(countDownTimer: CountDownTimer?) {
        countDownTimer?.start()

    }

    override fun initDataBindConfig(): PageParams {
        return PageParams(
            R.layout.activity_exam_guide
        )
    }

    var hadPlayComplete = false

    /**
     * Back never finishes the page directly. The dialog's centre text differs between mock and
     * real exams, and touching outside the dialog does not dismiss it.
     */
    override fun onBackPressed() {

        CommonPopV2(this).setLeftBtnTextRes(R.string.common_cancel)
            .setRightBtnTextRes(R.string.exit_btn)
            .setCallback {
                // Callback value 1 is the right button, the exit choice: it pauses and closes the
                // page. Any other value just dismisses the dialog and keeps the video state.
                if (it == 1) {
                    pauseVideo()
                    finish()
                }
            }
            .setCenterTextRes(
                if (isMockExam) {
                    R.string.exam_guide_dialog_back_content2
                } else {
                    R.string.exam_guide_dialog_back_content1
                }
            )
            .setCloseIconVisible(false)
            .setDismissOnTouchOutside(false)
            .showPop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countDownTimer field if it is set. Nothing in this class assigns that field.
        cancelCountDown()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onStart() {
        super.onStart()
        setupVideoPlayer()
    }

    fun resume() {
        mBinding.videoView.resume()
    }

    override fun onStop() {
        super.onStop()
        pauseVideo()
    }

    /**
     * Touches are routed by view id. Returning false leaves the event unconsumed, so the views
     * still handle it themselves.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (v.id) {

            R.id.replayButton -> {
                if (hadPlayComplete) {

                    // Each touch flips all three controls together, so after completion they
                    // appear and disappear as a group.
                    mBinding.btReplay.isVisible = !mBinding.btReplay.isVisible

                    mBinding.btEnterExam.isVisible = !mBinding.btEnterExam.isVisible

                    mBinding.btContainer.isVisible = !mBinding.btContainer.isVisible

                }

            }

            R.id.startExamButton -> {
                proceedToExam()
            }

            // resetViews is posted to the main thread because it changes views and restarts the
            // player.
            R.id.skipButton -> MainHandler.runOnMainThread { resetViews() }
        }
        return false
    }

    companion object {
        const val CONTEST_ID = "contestId"
        const val FIVE_MINUTE_IN_SECOND: Long = 300
        const val HAD_PLAY_COMPLETE = "had_pass_exam"
        const val IS_MOCK_EXAM = "exam_type"
        const val KEY_CONTEST = "contest"

        /**
         * The mock flag goes straight onto the intent, while the contest goes into a Bundle.
         * initData reads both back under the same keys.
         */
        fun start(context: Context, info: ExamInfo?, mockExam: Boolean) {
            val starter = Intent(context, ExamGuideActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(KEY_CONTEST, info)
            starter.putExtra(IS_MOCK_EXAM, mockExam)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }

   lateinit var mediaItem : MediaItem

}
