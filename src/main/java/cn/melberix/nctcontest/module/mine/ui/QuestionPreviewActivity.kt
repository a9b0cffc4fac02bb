/*
 * Loads one question from a URL passed in the launching Intent and shows a preview of it that
 * matches its question type. initData checks the URL and queues an OkHttp call. The callbacks
 * switch to the main thread through GlobalScope, then either call showQuestion with the parsed
 * PreviewQuestionResponse data or show a toast and finish. showQuestion picks a builder by
 * questionType. Each builder sets the title and adds its view to linearLayout. A Nemo question
 * switches between an inline NemoQuestionView and an ExamNemoFragment placed in frameLayout, and
 * saving in the fragment rebuilds the inline card. One shared AudioPlayerManager is handed to the
 * views, paused in onStop and released in onDestroy.
 */
package cn.melberix.nctcontest.module.mine.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.ActivityQuestionPreviewBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.network.HttpClientHolder
import cn.melberix.nctcontest.module.exam.viewmodel.ExamViewModel
import cn.melberix.nctcontest.module.examdetail.views.DragOptionView1
import cn.melberix.nctcontest.module.examdetail.views.DragOptionView2
import cn.melberix.nctcontest.module.examdetail.views.FillInBlankView
import cn.melberix.nctcontest.module.examdetail.views.NemoQuestionView
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebView
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.RobotQuestionView
import cn.melberix.nctcontest.module.mine.model.QRCodeVM
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.PreviewQuestionResponse
import cn.melberix.nctcontest.net.bean.response.QuestionData
import cn.melberix.nctcontest.net.constant.QuestionType
import cn.melberix.nctcontest.utils.ToastHelper
import audio.ErrorReporter
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

class QuestionPreviewActivity : DataBindingActivity<ActivityQuestionPreviewBinding, QRCodeVM>() {
    companion object {
        /**
         * Intent extra key that startActivity writes and initData reads back as the URL to fetch.
         */
        const val PARAMS_REQUEST_URL = "request_url"

        @JvmStatic
        fun startActivity(context: Context, requestUrl: String) {
            val intent = Intent()
            intent.setClass(context, QuestionPreviewActivity::class.java)
            intent.putExtra(PARAMS_REQUEST_URL, requestUrl)
            context.startActivity(intent)
        }
    }

    override fun needShowStatus() = false

    override fun initDataBindConfig(): PageParams {
        return PageParams(R.layout.activity_question_preview)
    }

    /**
     * Set only by openNemoPreview and cleared by showQuestion; onActivityResult forwards results
     * to it while it is set.
     */
    private var currentFragment: ExamNemoFragment? = null
    /**
     * Created on first access. onStop and onDestroy read it too, so the manager is obtained there
     * even if no view used it.
     */
    private val mediaManagerLazy by lazy { AudioPlayerManager.getInstance() }

    val discoverMediaManager: AudioPlayerManager
        get() = mediaManagerLazy

    /**
     * The `!!` throws if the base class returns no ExamViewModel. Every Nemo and robot builder
     * depends on this.
     */
    private fun getExamViewModel() = getActivityViewModel(ExamViewModel::class.java)!!

    /**
     * A null data or an unknown type goes to the else branch. For example, data == null makes
     * data?.questionType null, which matches no QuestionType value, so showError runs.
     */
    private fun showQuestion(data: QuestionData?) {
        currentFragment = null
        // Removes any Nemo fragment view still in frameLayout. linearLayout is not cleared here.
        mBinding.frameLayout.removeAllViews()
        when (data?.questionType) {
            QuestionType.FILL.value -> {
                showFillQuestion(data)
            }
            QuestionType.SINGLE_CHOICE.value -> {
                showSingleQuestion(data)
            }
            QuestionType.DRAG.value -> {
                showDragQuestion(data)
            }
            QuestionType.ROBOT.value -> {
                showRobotQuestion(data)
            }
            QuestionType.NEMO.value -> {
                showNemoType(data)
            }
            else -> {
                showError()
            }
        }
    }

    private fun showDragQuestion(data: QuestionData) {
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        mBinding.textView2.text = getString(R.string.drag_question_title)
        val dragQuestionData = data.getDragQuestion()
        // A viewType other than 1 or 2 adds no view, but the drag title has already been set and
        // no error is shown.
        when (data.viewType) {
            1 -> {
                val dragQuestion = DragOptionView1(
                    this,
                    dragQuestionData,
                    discoverMediaManager
                )
                mBinding.linearLayout.addView(dragQuestion, params)
            }
            2 -> {
                val dragQuestion = DragOptionView2(
                    this,
                    dragQuestionData,
                    discoverMediaManager
                )
                mBinding.linearLayout.addView(dragQuestion, params)
            }
        }
    }

    private fun showFillQuestion(data: QuestionData) {
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        mBinding.textView2.text = getString(R.string.fill_question_title)
        mBinding.linearLayout.addView(
            FillInBlankView(this, data.getFillQuestion(), discoverMediaManager),
            params
        )
    }

    private fun openNemoPreview(question: NemoQuestion) {
        val questionId = question.questionId
        // Without teacQuestOptRes the method returns and nothing opens.
        val teacQuestOptRes = question.teacQuestOptRes ?: return
        // Prefers the saved answer over the initial option URL. If userAnswer is null and
        // questionOptInitUrl is null, workUrl becomes "".
        val workUrl = if (question.userAnswer.isNullOrEmpty()) {
            teacQuestOptRes.questionOptInitUrl ?: ""
        } else {
            question.userAnswer
        }

        // The callback acts only when hasData is true and project is non-null. In any other case
        // the inline card stays as it is.
        NemoWorksManager.fetchWorkEvent(
            this,
            workUrl.orEmpty(),
            questionId ?: 0,
            true,
            true
        ) { hasData, project ->
            if (hasData && project != null) {
                val fragment = ExamNemoFragment.newInstance(project)
                // On save, the current time is stored under questionId, or under 0 if there is
                // none. userAnswer and workVersion change only when the fragment is not read-only,
                // but isComplete always updates. showNemoQuestion then re-adds the inline card.
                fragment.setOnWorkSaveListener { userAnswer, isComplete ->
                    // 记录Nemo题的当前完成状态、时长
                    getExamViewModel().questionDurations[question.questionId ?: 0] =
                        System.currentTimeMillis()
                    if (fragment.isReadOnly().not()) {
                        question.userAnswer = userAnswer
                        question.workVersion = ErrorReporter.getInstance().bcmVersion
                    }
                    question.isComplete = isComplete
                    showNemoQuestion(question)
                }
                fragment.setNemoQuestion(question)
                fragment.setPreviewMode(true)
                currentFragment = fragment
                // Clears the inline card so that only the fragment shows while the work is open.
                mBinding.linearLayout.removeAllViews()
                currentFragment?.let {
                    supportFragmentManager.beginTransaction().apply {
                        replace(R.id.frameLayout, it)
                        // commitAllowingStateLoss keeps the commit from throwing if this async
                        // callback runs after the activity state was saved.
                        commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    private fun showNemoQuestion(question: NemoQuestion) {
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        // Removes the fragment's view from frameLayout before the card is added back into
        // linearLayout.
        mBinding.frameLayout.removeAllViews()
        mBinding.linearLayout.addView(
            NemoQuestionView(this).apply {
                bindQuestion(question, getExamViewModel())
                discoverMediaManager = this@QuestionPreviewActivity.discoverMediaManager
                // runOnUiThread ensures openNemoPreview touches views on the main thread,
                // whichever thread invokes the callback.
                openNemoCallback = {
                    runOnUiThread { openNemoPreview(question) }
                }
            }, params
        )
    }

    private fun showNemoType(data: QuestionData) {
        // The Nemo question is built from the question data itself.
        val nemoQuestionData = data.getNemoQuestion()
        mBinding.textView2.text = getString(R.string.nemo_type_title)
        showNemoQuestion(nemoQuestionData)
    }

    private fun showRobotQuestion(data: QuestionData) {
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        mBinding.textView2.text = getString(R.string.robot_question_title)
        val robotQuestionData = data.getRobotQuestion()
        val robotQuestionView = RobotQuestionView(this)
        // The robot view runs in preview form: recording is turned off and isMock is set. Its
        // question is bound with the ExamViewModel paperId.
        robotQuestionView.setCanRecord(false)
        robotQuestionView.isMock = true
        robotQuestionView.bindQuestion(robotQuestionData, getExamViewModel().paperId)
        mBinding.linearLayout.addView(robotQuestionView, params)
        // The view is registered as a lifecycle observer so it receives this activity's lifecycle
        // events.
        lifecycle.addObserver(robotQuestionView)
    }

    private fun showSingleQuestion(data: QuestionData) {
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        mBinding.textView2.text = getString(R.string.single_question_title)
        mBinding.linearLayout.addView(
            SingleOptionWebView(this, data.getSingleQuestion(), discoverMediaManager),
            params
        )
    }

    override fun initData() {
        super.initData()
        val requestUrl = intent.getStringExtra(PARAMS_REQUEST_URL)
        if (requestUrl.isNullOrEmpty() || !Patterns.WEB_URL.matcher(requestUrl).matches() ||
            requestUrl.toHttpUrlOrNull() == null
        ) {
            showError()
            return
        }
        val request = Request.Builder().url(requestUrl).build()
        HttpClientHolder.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp calls back on a background thread, so the toast and finish are moved to
                // Main.
                GlobalScope.launch(Dispatchers.Main) {
                    ToastHelper.showToastText("网络错误")
                    finish()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A null body text makes Gson return null, which reaches showQuestion as null
                    // and ends in showError. Malformed JSON throws instead, and the catch block
                    // shows a toast and closes the page.
                    val text = response.body?.string()
                    val value = gson.fromJson(text, PreviewQuestionResponse::class.java)
                    GlobalScope.launch(Dispatchers.Main) {
                        showQuestion(value?.data)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastHelper.showToastText("参数错误")
                        finish()
                    }
                }
            }

        })
    }

    override fun initObser() {
        super.initObser()
        // The question-card icon closes the preview.
        mBinding.ivQuestionCard.setDebouncedClickListener {
            finish()
        }
    }

    /**
     * Initialized in the constructor, so it is ready before the network callback in initData uses
     * it.
     */
    val gson = Gson()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed to the Nemo fragment so that it receives them while it is
        // open.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Pausing here stops preview audio when the page leaves the screen. The player itself is
        // kept until onDestroy releases it.
        discoverMediaManager.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        discoverMediaManager.release()
    }

    /**
     * Hides the content group, shows the error group on a white background, and binds the close
     * button. It can run from initData before any request is sent, or later from showQuestion.
     */
    fun showError() {
        mBinding.groupContent.visibility = View.GONE
        mBinding.groupError.visibility = View.VISIBLE
        mBinding.rootLayout.setBackgroundColor(Color.WHITE)
        mBinding.btClose.setDebouncedClickListener {
            finish()
        }
    }
}
