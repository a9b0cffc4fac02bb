/*
 * Combines the question web page (OperationQuestionView) and a RecordView for one robot question.
 * bindQuestion hands monitorControl, the question, the paper id and the mock flag to RecordView,
 * then has it create its file path. After that it restores any earlier answer: a local recording
 * at that path takes precedence over question.userAnswer. Either case sets status 2, shows the
 * video and posts 2 on "ROBOTQUESTION_STATUS_CHANGE". Detaching releases monitorControl and posts
 * 0. As a lifecycle observer, the view resets recording on pause and asks RecordView to reset if
 * idle on resume.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import com.melberix.core.event.EventHolder

import java.io.File

/**
 * 机器人试题布局包含播放音频，录音，试题类
 */
class RobotQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    /**
     * Set to 0 on re-record and to 2 when an existing answer is restored.
     */
    private var status = 0
    private var question: RobotQuestion? = null
    private var recordView: RecordView? = null
    /**
     * Copied into RecordView.mock only inside bindQuestion, so it must be set before binding.
     */
    var isMock = false

    var examPaperId = 0L

    /**
     * Passed to RecordView in bindQuestion and released in onDetachedFromWindow; it must be
     * assigned before bindQuestion.
     */
    var monitorControl: MonitorControl? = null

    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )

    init {
        initView()
        setupListeners()
    }

    val discoverMediaManager by lazy {
        AudioPlayerManager.getInstance()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_robot_question, this)

        recordView = findViewById(R.id.record)
        // Re-recording resets this view's status to 0 and the record view's status to -1.
        recordView?.reRecordVideo = {
            status = 0
            recordView?.status = -1
        }
    }

    fun bindQuestion(question: RobotQuestion, examPaperId: Long) {
        recordView?.monitorControl = monitorControl
        this.question = question
        this.examPaperId = examPaperId
        //网页
        val questionView = findViewById<OperationQuestionView>(R.id.question)
        // autoPlay is true, so the title voice plays once the page finishes loading.
        questionView?.bind(question, question.questionTitleVoice, true)

        //录音控件
        recordView?.apply {
            this.question = question
            this.examPaperId = examPaperId
            this.monitorControl = this@RobotQuestionView.monitorControl
            mock = this@RobotQuestionView.isMock
            // Runs before filePath is read below, so the existence check uses the path it creates.
            createFilePath()
        }

        //检查是否已有录音
        val videoPath = recordView?.filePath

        val videoExists = File(videoPath ?: "").exists()

        if (videoExists) {
            status = 2
            recordView?.status = 1
            recordView?.showVideo(recordView?.filePath ?: "")
            EventHolder.post<Int>("ROBOTQUESTION_STATUS_CHANGE", 2)
            recordView?.show()
        } else if (question.userAnswer?.isNotEmpty() == true) {
            status = 2
            recordView?.status = 1
            recordView?.showVideo(question.userAnswer!!)
            recordView?.uploadSuccess = true
            recordView?.status = 3
            EventHolder.post<Int>("ROBOTQUESTION_STATUS_CHANGE", 2)
            recordView?.show()

        }

    }

    fun setCanRecord(can: Boolean) {
        recordView?.canRecord = can
    }

    interface MonitorControl {
        fun release()
        fun reset()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        monitorControl?.release()
        // Posting 0 signals listeners that this question view is gone.
        EventHolder.post<Int>("ROBOTQUESTION_STATUS_CHANGE", 0)
    }

    private fun setupListeners() {

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pausing the owner discards any recording in progress.
        recordView?.resetRecording()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        recordView?.resetIfIdle()
    }

}
