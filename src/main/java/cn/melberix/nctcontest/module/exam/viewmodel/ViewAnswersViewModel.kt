/*
 * Loads a student's answer review for one test in two chained requests and exposes the merged list
 * for paging through it. loadAnswers first fetches the per-question flag records and stores them.
 * Only then does it fetch the answer detail, whose questions are paired with those records and
 * ordered into answers. Progress goes to statusLiveData, and selectQuestion only broadcasts an
 * index on an event bus, since nothing here changes currentIndex.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.bus.SaveNemoEvent
import cn.melberix.nctcontest.module.examdetail.model.QuestionEV
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.StudQuestionFlagResData
import cn.melberix.nctcontest.net.bean.response.TestQuestionAnalysisData
import cn.melberix.nctcontest.net.bean.response.TestQuestionAnswerDetailData
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache
import com.jeremyliao.liveeventbus.LiveEventBus

class ViewAnswersViewModel : BaseViewModel() {

    private val examService: StudentRequest = ServiceCache.getService(StudentRequest::class.java)

    /**
     * Rebuilt in full by fillAnswers on each successful load, holding only questions that had a
     * matching flag record, in group order.
     */
    val answers = mutableListOf<ViewAnswersData>()

    /**
     * Read by currentAnswer, isFirstQuestion and isLastQuestion; no method in this class writes
     * it.
     */
    var currentIndex = 0

    var testId = 0

    val nemoQuestionLiveData = MutableLiveData<NemoQuestion>()

    /**
     * Posted values: 0 when loading starts, 2 once answers are filled, 1 when either response has
     * null data, -2 when either request fails.
     */
    val statusLiveData = MutableLiveData<Int>()

    val analysisLiveData = MutableLiveData<TestQuestionAnalysisData?>()

    var examInfo: ExamInfo? = null

    var questionType = 0

    /**
     * Set only by loadStudQuestionFlagRes before it starts the detail request, so fillAnswers
     * reads it only after it is initialised.
     */
    private lateinit var studQuestionFlagResData: List<StudQuestionFlagResData>

    // Objective questions come first, then fill-in questions, then programming questions
    private fun fillAnswers(data: TestQuestionAnswerDetailData) {
        // Cleared first so a reload replaces the previous list instead of appending to it.
        answers.clear()

        val matchAnswer = mutableListOf<ViewAnswersData>()
        val fillAnswer = mutableListOf<ViewAnswersData>()
        val kidsAnswer = mutableListOf<ViewAnswersData>()


        // Drag and single-choice questions share matchAnswer, so both come before fill-in ones;
        // for example 2 single, 1 fill and 1 Nemo question end up at indices 0–1, 2 and 3.
        data.dragQuestionData?.let { dragData ->
            dragData.list?.takeIf { it.isNotEmpty() }?.forEach { question ->
                addMatchedAnswer(question, matchAnswer)

            }
        }
        data.singleQuestionData?.let { singleData ->
            singleData.list?.takeIf { it.isNotEmpty() }?.forEach { question ->
                addMatchedAnswer(question, matchAnswer)

            }
        }
        data.fillQuestionData?.let { fillData ->
            fillData.list?.takeIf { it.isNotEmpty() }?.forEach { question ->
                addMatchedAnswer(question, fillAnswer)
            }
        }
        // Robot, Nemo and kids questions all go to kidsAnswer, in that order.
        data.robotQuestionOptData?.let { robotData ->
            robotData.list?.takeIf { it.isNotEmpty() }?.forEach { question ->
                addMatchedAnswer(question, kidsAnswer)
            }
        }
        data.nemoQuestionOptData?.let { nemoData ->
            nemoData.list?.takeIf { it.isNotEmpty() }?.forEach { question ->
                addMatchedAnswer(question, kidsAnswer)
            }
        }
        data.kidsQuestionOptData?.let { kidsData ->
            kidsData.list?.takeIf { it.isNotEmpty() }?.forEach { question ->
                addMatchedAnswer(question, kidsAnswer)
            }
        }
        answers.addAll(matchAnswer)
        answers.addAll(fillAnswer)
        answers.addAll(kidsAnswer)

    }

    /**
     * Pairs the question with the first flag record carrying the same questionId. The return exits
     * the whole method, so later duplicates are ignored. A question with no record is left out of
     * the list.
     */
    private fun addMatchedAnswer(question: Question, list: MutableList<ViewAnswersData>) {
        studQuestionFlagResData.forEach { studQuestionFlag ->
            if (studQuestionFlag.questionId == question.questionId) {
                list.add(ViewAnswersData(studQuestionFlag, question))
                return
            }
        }
    }

    private fun loadStudQuestionFlagRes() {
        // The detail request is started only from this success path, which keeps the two requests
        // in order.
        launchRequest({ examService.getStudQuestionFlagRes(testId) }, {
            if (it.data != null) {
                studQuestionFlagResData = it.data
                loadTestQuestionAnswerDetail()
            } else {
                statusLiveData.postValue(1)
                NctLog.reportError(
                    "ViewAnswersViewModel#getStudQuestionFlagRes",
                    null,
                    "请求结果为null"
                )
            }
        }, onError = {
            statusLiveData.postValue(-2)
            NctLog.reportError(
                "ViewAnswersViewModel#getStudQuestionFlagRes",
                exception = it
            )
        })
    }

    private fun loadTestQuestionAnswerDetail() {
        launchRequest({ examService.getTestQuestionAnswerDetail(testId) }, {
            it.data?.let { questionData ->
                fillAnswers(questionData)
                statusLiveData.postValue(2)
            } ?: let {
                NctLog.logWithType(
                    "COMMON",
                    "ViewAnswersViewModel#getTestQuestionAnswerDetail",
                    "题目初始化失败",
                    extra = "数据为空."
                )
                statusLiveData.postValue(1)
            }
        }, onError = {
            statusLiveData.postValue(-2)
            NctLog.reportError(
                "ViewAnswersViewModel#getTestQuestionAnswerDetail",
                exception = it
            )
        })
    }

    fun isFirstQuestion() = currentIndex == 0

    /**
     * With answers empty, size - 1 is -1, so this is false while isFirstQuestion is still true at
     * index 0.
     */
    fun isLastQuestion() = currentIndex == answers.size - 1

    fun loadAnswers() {
        statusLiveData.postValue(0)
        loadStudQuestionFlagRes()
    }

    fun nextQuestion() {
        selectQuestion(currentIndex + 1)
    }

    fun previousQuestion() {
        selectQuestion(currentIndex - 1)
    }


    // Cache key: "UID_<userId>_<questionId>"
    fun saveNemoAnswer(saveNemoEvent: SaveNemoEvent) {
        // With no signed-in user the template inserts "null" for the user id. getCachedNemoAnswer
        // builds the same key to read the value back.
        SpUtils.getDefault().putString(
            "UID_${AccountSession.instance.userInfo?.userId}_${saveNemoEvent.questionId}",
            saveNemoEvent.uuid
        )
    }

    fun selectQuestion(index: Int) {
        // Reselecting the current index posts nothing.
        if (index != currentIndex) {
            LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV::class.java)
                .post(QuestionEV(index))
        }
    }

    /**
     * getOrNull gives null when currentIndex is outside answers, including before any load.
     */
    val currentAnswer get() = answers.getOrNull(currentIndex)

    val currentQuestion get() = currentAnswer?.question

    fun getCachedNemoAnswer(nemoQuestion: NemoQuestion): String =
        SpUtils.getDefault()
            .getString("UID_${AccountSession.instance.userInfo?.userId}_${nemoQuestion.questionId}")

    fun loadTestQuestionAnalysis() {

        // With no current answer the questionId passed is null. Success posts whatever data came
        // back, possibly null, and failure also posts null, so observers cannot tell the two apart
        // by the value alone.
        launchRequest({ examService.getTestQuestionAnalysis(currentQuestion?.questionId) }, {

            analysisLiveData.postValue(it.data)

        }, onError = {
            analysisLiveData.postValue(null)
            NctLog.reportError(
                "ViewAnswersViewModel#getTestQuestionAnalysis",
                exception = it
            )
        })

    }
}
