/*
 * Shows a student's submitted exam answers one question at a time, swapping a fragment in the
 * ctlFragment container to match each question's type. onCreate copies the exam info, record id
 * and paper id from the intent into the view model and asks it to load answers. The status codes
 * the view model sends drive the load view, and status 2 fills the question card and selects the
 * current question. selectQuestion stores the index in the view model, then shows a KidsFragment
 * or a ViewAnswersFragment. Nemo questions arrive through nemoQuestionLiveData and open a cached
 * or fetched work in an ExamNemoFragment, while two drawers (question card and answer card) open
 * and close in response to event-bus channels.
 */
package cn.melberix.nctcontest.module.exam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.bus.SaveNemoEvent
import cn.melberix.nctcontest.componentbase.a.NotchManager
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.databinding.ActivityViewAnswersBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.setVisibleOrGone
import cn.melberix.nctcontest.kids.KidsFragment
import cn.melberix.nctcontest.module.exam.viewmodel.ViewAnswersViewModel
import cn.melberix.nctcontest.module.examdetail.model.DrawerLayoutEV
import cn.melberix.nctcontest.module.examdetail.model.MediaBean
import cn.melberix.nctcontest.module.examdetail.model.QuestionEV
import cn.melberix.nctcontest.module.examdetail.ui.ViewAnswersFragment
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.TestQuestionAnalysisData
import audio.ErrorReporter
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.creativestore.bean.WorksEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class ViewAnswersActivity : DataBindingActivity<ActivityViewAnswersBinding, ViewAnswersViewModel>() {

    /**
     * Assigned only in showKidsFragment, just before it is passed to KidsFragment; reading it
     * before any kids question is shown throws UninitializedPropertyAccessException.
     */
    private lateinit var mMediaBean: MediaBean

    /**
     * The fragment last put into ctlFragment; activity results are forwarded to it, and
     * showAnswersFragment checks its type to decide whether it can reuse it.
     */
    private var currentFragment: Fragment? = null

    override fun initDataBindConfig(): PageParams = PageParams(R.layout.activity_view_answers)

    /**
     * The bus channels are matched by these exact string keys and payload classes, so senders must
     * use the same pair; all observers stop with the activity's lifecycle.
     */
    override fun initObser() {
        super.initObser()

        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_DRAWER_LAYOUT", DrawerLayoutEV::class.java)
            .observe(this, Observer { handleDrawerLayoutEvent(it) })
        LiveEventBus.get("ANSWER_ANALYSIS_DRAWER_LAYOUT", DrawerLayoutEV::class.java)
            .observe(this, Observer { handleAnalysisDrawerEvent(it) })
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV::class.java)
            .observe(this, Observer { handleSelectQuestionEvent(it) })
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER_RESULT_UUID", SaveNemoEvent::class.java)
            .observe(this, Observer { handleSaveNemoEvent(it) })
        // Loading status, nemo questions and analysis data come from the view model; each handler
        // below reacts to one of these streams.
        mViewModel.statusLiveData.observe(this, ::handleAnswerStatus)
        mViewModel.nemoQuestionLiveData.observe(this, ::handleNemoQuestion)
        mViewModel.analysisLiveData.observe(this, ::handleAnalysisData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no intent there are no exam or record ids to load, so the screen closes at once.
        if (intent == null) {
            finish()
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Any failure while reading the extras is logged and closes the activity; missing int
        // extras fall back to 0.
        try {
            mViewModel.examInfo = intent.getParcelableExtra("contest")
            mViewModel.testId = intent.getIntExtra(STUDENT_RECORD_ID, 0)
            val examPaperId = intent.getIntExtra("exam_paper_id", 0)
            // The paper id is stored as the view model's questionType.
            mViewModel.questionType = examPaperId
        } catch (e: Exception) {
            LogUtil.logDebug(getTAG(), "init failed : ${e.localizedMessage}")
            finish()
            return
        }
        initPanelListeners()
        initCancelListener()
        // Both drawers are locked closed, so a swipe cannot open them; only the bus events and the
        // card listeners below move them.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The load view's refresh button closes the screen, while its reload listener calls
        // loadAnswers again.
        val reloadBtn = mBinding.loadView.getView<View>(R.id.btn_refresh)
        reloadBtn.setVisibleOrGone(true)
        reloadBtn.setDebouncedClickListener {
            finish()
        }
        mBinding.loadView.setReloadListener {
            refreshExam()
        }

        refreshExam()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Cutout handling is applied again each time the window gains or loses focus.
        NotchManager.getInstance().enableCutoutDisplayCompat(this)
    }

    /** 屏蔽返回键 */
    override fun onBackPressed() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment currently shown receives the result.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleNemoQuestion(nemoQuestion: NemoQuestion) {
        openNemoQuestion(nemoQuestion)
    }

    private fun handleAnswerStatus(status: Int?) {
        // The view model's codes: 0 is loading, -2 is an error, 2 means answers are ready; 1 (an
        // empty response), null and any other value show the empty state.
        when (status) {
            0 -> mBinding.loadView.showLoading()
            -2 -> mBinding.loadView.showError()
            2 -> showSubmitResult()
            else -> mBinding.loadView.showEmptyState()
        }
    }

    /**
     * Saving the nemo answer is left to the view model.
     */
    private fun handleSaveNemoEvent(event: SaveNemoEvent) {
        mViewModel.saveNemoAnswer(event)
    }

    private fun handleSelectQuestionEvent(questionEV: QuestionEV) {
        // Unlike a click on the question card, this path does not compare against currentIndex, so
        // selecting the current question rebuilds its fragment.
        selectQuestion(questionEV.index)
    }

    private fun handleAnalysisData(analysisData: TestQuestionAnalysisData?) {
        // The card is bound with the latest analysis and the view model's current answer; the data
        // may be null.
        mBinding.answerCard.bindData(analysisData, mViewModel.currentAnswer)
    }

    private fun handleAnalysisDrawerEvent(drawerLayoutEV: DrawerLayoutEV) {
        if (drawerLayoutEV.show) {
            // The analysis is requested before the drawer opens and reaches the card later through
            // analysisLiveData.
            mViewModel.loadTestQuestionAnalysis()
            mBinding.drawerLayout.openDrawer(mBinding.answerCard)
        } else {
            mBinding.drawerLayout.closeDrawer(mBinding.answerCard)
        }
    }

    private fun handleDrawerLayoutEvent(drawerLayoutEV: DrawerLayoutEV) {
        if (drawerLayoutEV.show) {
            // Adapters are refreshed before opening so the card reflects answer states changed
            // since it was bound.
            mBinding.questionCard.notifyAdapters()
            mBinding.drawerLayout.openDrawer(mBinding.questionCard)
        } else {
            mBinding.drawerLayout.closeDrawer(mBinding.questionCard)
        }
    }

    private fun initCancelListener() {
        mBinding.answerCard.clickCancelListener = {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(mBinding.answerCard)
        }
    }

    private fun initPanelListeners() {
        mBinding.questionCard.itemClickListener = {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(mBinding.questionCard)
            if (it != mViewModel.currentIndex) {
                selectQuestion(it)
            }
        }

        mBinding.questionCard.closeButtonClickListener = {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(mBinding.questionCard)
        }
        // The drawer is closed before finish so the activity does not close with the drawer open.
        mBinding.questionCard.quiteClickListener = {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(mBinding.questionCard)
            finish()
        }
    }

    private fun refreshExam() {
        mViewModel.loadAnswers()
    }

    private fun showAnswersFragment() {
        // A ViewAnswersFragment already in place is reused; any other fragment, or none, gets a
        // new instance. For example, going from a kids question to a normal one replaces the
        // KidsFragment, and the next normal question then calls showQuestion on the fragment
        // already added.
        if (currentFragment !is ViewAnswersFragment) {
            currentFragment = ViewAnswersFragment.newInstance(mViewModel.examInfo)
        }

        val fragment = (currentFragment as ViewAnswersFragment)
        if (fragment.isAdded) {
            fragment.showQuestion(mViewModel.currentIndex)
        } else {
            currentFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.ctlFragment, it, ViewAnswersFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Hides the loading overlay, gives the question card the answer list, then shows whichever
     * index the view model currently holds.
     */
    private fun showSubmitResult() {
        mBinding.loadView.hide()
        mBinding.questionCard.bindData(
            mViewModel.answers,
            mViewModel.examInfo
        )
        selectQuestion(mViewModel.currentIndex)
    }

    internal fun selectQuestion(index: Int) {
        mViewModel.currentIndex = index
        if (mViewModel.currentQuestion is KidsQuestion) {
            // A KidsFragment reads its video and work only from its arguments, so each kids
            // question gets a new one, also when moving between two kids questions.
            showKidsFragment()
        } else {
            showAnswersFragment()
        }
    }

    private fun showKidsFragment() {
        // TextUtils.isEmpty treats null as empty, so a missing or blank user answer falls back to
        // the question's initial option URL.
        val question = mViewModel.currentQuestion as? KidsQuestion
        mMediaBean = ExamWaitingActivity.buildDefaultMedia(question?.demoVideo)
        val selectAnswer =
            if (TextUtils.isEmpty(question?.userAnswer)) question?.teacQuestOptRes?.questionOptInitUrl
            else question?.userAnswer
        val fragment = KidsFragment.newInstance(mMediaBean, selectAnswer)
        supportFragmentManager.beginTransaction().replace(R.id.ctlFragment, fragment)
            .commitAllowingStateLoss()
        currentFragment = fragment
    }

    private fun openNemoQuestion(questionBean: NemoQuestion) {
        // Without option resources nothing is opened, and the current fragment stays on screen.
        questionBean.teacQuestOptRes ?: return
        // A cached answer name n maps to cacheDir/mock/nemo/n/n.bcm, for example name abc gives
        // cacheDir/mock/nemo/abc/abc.bcm. The work opens directly only if that file exists;
        // otherwise the editor path fetches it.
        val userPath = mViewModel.getCachedNemoAnswer(questionBean)
        if (userPath != null) {
            val workEvent = WorksEvent().apply {
                name = userPath
                workId = userPath
                type = 1
                srcPath = "${cacheDir}/mock/nemo/$userPath/$userPath.bcm"
            }
            if (File(workEvent.srcPath).exists()) {
                openNemoFragment(questionBean, workEvent)
                return
            }
        }
        openNemoEditor(questionBean)
    }

    private fun openNemoEditor(questionBean: NemoQuestion) {
        // The user's answer is used when it is non-empty, else the initial option URL, else an
        // empty path.
        val path = if (questionBean.userAnswer.isNullOrEmpty()) {
            questionBean.teacQuestOptRes?.questionOptInitUrl ?: ""
        } else {
            questionBean.userAnswer ?: ""
        }

        // The fetch asks for no cache and mock mode. When it fails or returns no event, nothing is
        // opened and no message is shown.
        NemoWorksManager.fetchWorkEvent(
            this,
            path, questionBean.questionId ?: 0,
            cache = false,
            mock = true
        ) { success, event ->
            if (success == true && event != null) {
                openNemoFragment(questionBean, event)
            }
        }
    }

    private fun openNemoFragment(questionBean: NemoQuestion, workEvent: WorksEvent) {
        val fragment = ExamNemoFragment.newInstance(workEvent)
        // In read-only mode the answer path and version are left untouched, but the completion
        // flag is always updated. selectQuestion then runs for the same index, and since a nemo
        // question is not a KidsQuestion and the current fragment is not a ViewAnswersFragment, a
        // new ViewAnswersFragment replaces the nemo one.
        fragment.setOnSaveListener { path, complete ->
            if (!fragment.isReadOnly()) {
                questionBean.userAnswer = path
                questionBean.workVersion = ErrorReporter.getInstance().bcmVersion
            }
            questionBean.isComplete = complete
            selectQuestion(mViewModel.currentIndex)
        }
        fragment.setQuestion(questionBean)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.ctlFragment, fragment)
        }.commitAllowingStateLoss()
        currentFragment = fragment
    }

    companion object {
        /**
         * 学生记录id
         */
        const val STUDENT_RECORD_ID = "student_record_id"

        /**
         * 启动方法
         */
        @JvmStatic
        fun start(context: Context, info: ExamInfo?, studentRecordId: Int?, examPaperId: Int?) {
            val intent = Intent(context, ViewAnswersActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("contest", info)
            // A null id is left out of the bundle, so onCreate reads it as 0.
            studentRecordId?.let {
                bundle.putInt(STUDENT_RECORD_ID, it)
            }
            examPaperId?.let {
                bundle.putInt("exam_paper_id", it)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
            // The enter animation is disabled only when started from an Activity, since other
            // contexts have no transition to override.
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }
}
