/*
 * Holds the state of one exam session and sends its network requests, with the screen reading and
 * driving it through public fields and callbacks. Call init first to set the paper and exam, then
 * getStudInExamInfo, which stores the rules and restarts the uptime clock that the time-limit
 * checks measure against. Answers go through submitCurrentQuestion: plain question types are saved
 * with a request, and any other type is exported through ToolsSdk with an upload ticket fetched on
 * first use. Recording runs as a loop of start, then query, then retry from the start, bounded by
 * a counter. Each remaining method wraps one endpoint and passes its result to the caller's
 * callbacks.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.bus.SaveNemoEvent
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.examdetail.model.QuestionEV
import cn.melberix.nctcontest.net.api.QiNiuRequest
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionRequest
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionV2Request
import cn.melberix.nctcontest.net.bean.request.GetAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.request.JudgeAntiCheatingRequest
import cn.melberix.nctcontest.net.bean.request.SaveCheatingRecordRequest
import cn.melberix.nctcontest.net.bean.request.SaveStudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.request.StopAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.request.StudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.request.SubmitPaperRequest
import cn.melberix.nctcontest.net.bean.request.SubmitTestPaperRequest
import cn.melberix.nctcontest.net.bean.response.AgoraToken
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionData
import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingData
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import cn.melberix.nctcontest.net.bean.response.SaveCheatingRecordData
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.bean.response.StartAgoraRecordData
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData
import cn.melberix.nctcontest.net.bean.response.StudInExamInfoData
import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponseData
import cn.melberix.nctcontest.net.bean.response.StudentQuestionResponseData
import cn.melberix.nctcontest.net.constant.ExaminationSchema
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils
import com.melberix.core.event.EventHolder
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache
import com.melberix.toolssdk.manager.ToolsSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamViewModel : BaseViewModel() {
    /**
     * Position in questions; getCurrentQuestion indexes the list with it directly, so it has to
     * stay within the list while the list is not empty.
     */
    var currentIndex = 0
    /**
     * Serves as the boundary of segment one in isSegmentOneIndex and as the end marker in
     * isLastQuestion, unlike isAtLastLoadedQuestion, which uses questions.size.
     */
    var questionCount: Int = 0
    @JvmField
    var examInfo: ExamInfo? = null
    var studInExamInfo: StudInExamInfoData? = null
    var submittedCount: Int = 0
    var progress: Int = 0
    @JvmField
    var paperId: Long = 0
    /**
     * Upload ticket cached after the first fetch in submitKidsAnswer; saveNemoWork reads it with
     * !! and so needs it fetched before.
     */
    var qiNiuTicket: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * While true, the screen-toggle, AI, segment and monitor checks all report false, and answer
     * saves report success without sending anything.
     */
    var isMonitorPaused: Boolean = false
    var isRecording: Boolean = false

    val examApi: StudentRequest = ServiceCache.getService(StudentRequest::class.java)
    val questions: MutableList<Question> = ArrayList()
    /**
     * Counts restarts for the recording loop; starting from 0 with maxAgoraRetry 4, one chain
     * makes at most five start requests before errorCallback runs.
     */
    var agoraRetryCount = 0
    val maxAgoraRetry = 4

    val nemoQuestionLiveData = MutableLiveData<NemoQuestion>()
    val questionDurations = hashMapOf<Int, Long>()
    val questionAnswers = hashMapOf<Int, String?>()
    val cheatingAlert = MutableLiveData<Boolean>()
    val segmentOneQuestions = mutableListOf<Question>()
    val segmentTwoQuestions = mutableListOf<Question>()
    val indexLiveData = MutableLiveData(0)

    /**
     * Uptime base for elapsed time; getStudInExamInfo resets it, so server durations plus the
     * uptime since that reply give the current elapsed time, and time spent in deep sleep is not
     * counted.
     */
    var startUptimeMillis: Long = SystemClock.uptimeMillis()


    fun submitCurrentQuestion(callback: ExamActivity.SubmitCallback? = null) {
        val question = getCurrentQuestion()
        submitQuestionAnswer(question, callback)
    }
    /**
     * Runs on the IO dispatcher because the ticket fetch is a blocking service call made inside
     * the coroutine.
     */
    private fun submitKidsAnswer(question: Question?, callback: ExamActivity.SubmitCallback?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (qiNiuTicket.isNullOrEmpty()) {
                    qiNiuTicket = ServiceCache.getService(QiNiuRequest::class.java).obtainQiNiuGetTicket().ticket
                }

                // Checked again after the fetch, because the service can also return an empty
                // ticket; the caller then gets onFail with an empty message.
                if (qiNiuTicket.isNullOrEmpty()) {

                    NctLog.logKids(
                        "ExamViewModel#submitKidsAnswer",
                        "qiNiuTicket is Null or Empty",
                        requestId = mapOf(
                            "questionId" to (question?.questionId.toString()),
                            "workUrl" to (question as KidsQuestion).teacQuestOptRes?.questionOptInitUrl.toString(),
                            "examinationId" to (examInfo?.examinationId.toString()),
                            "paperId" to paperId.toString(),
                        ),
                    )
                    callback?.onFail("")
                    return@launch
                }

                // Export and upload are handed to the SDK, and success or failure reaches the
                // callback only through these two handler objects, not through this coroutine.
                ToolsSdk.instance.requestTicket(
                    qiNiuTicket!!,
                    SaveAnswerAndSubmitHandler(question, this@ExamViewModel, callback),
                    ExportWorkCallback(question, this@ExamViewModel, callback)
                )
            } catch (e: Exception) {
                // Any exception, including one from the ticket fetch, is logged with a safe cast
                // and ends in onFail with an empty message, so the caller always hears back on
                // this path.
                NctLog.logKids(
                    "ExamViewModel#submitKidsAnswer",
                    e.toString(),
                    requestId = mapOf(
                        "questionId" to (question?.questionId.toString()),
                        "workUrl" to (question as? KidsQuestion)?.teacQuestOptRes?.questionOptInitUrl.toString(),
                        "examinationId" to (examInfo?.examinationId.toString()),
                        "paperId" to paperId.toString(),
                    ),
                )
                callback?.onFail("")
            }

        }
    }

    /**
     * An empty answer counts as success without a request, so skipped questions never block moving
     * on.
     */
    private fun submitAnswerOrSkip(question: Question?, callback: ExamActivity.SubmitCallback?) {
        // 答案为空时直接通过，无需调用网络请求
        if (TextUtils.isEmpty(question?.getRealAnswer())) {
            callback?.onSuccess()
            return
        }
        saveStudQuestionAnswer(question, {
            callback?.onSuccess()
        }, { msg ->
            callback?.onFail(msg)
        })
    }
    private fun submitQuestionAnswer(
        question: Question?,
        callback: ExamActivity.SubmitCallback?
    ) {
        // Drag, fill, single, Nemo and robot questions are saved as text; every other type, and a
        // null question, goes down the SDK export path.
        when (question) {
            is DragQuestion, is FillQuestion, is SingleQuestion, is NemoQuestion, is RobotQuestion -> {
                submitAnswerOrSkip(question, callback)
            }

            else -> {
                submitKidsAnswer(question, callback)
            }
        }
    }
    /**
     * With questionCount 10, indexes 0 to 9 are segment one and 10 and above are segment two.
     */
    private fun isSegmentOneIndex(index: Int) = index < questionCount

    private fun postSelectQuestion(index: Int) {
        EventHolder.instance.postEvent("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV(index))

    }
    /**
     * Uses the cached qiNiuTicket with !!, so it throws unless a ticket was fetched beforehand.
     */
    fun saveNemoWork(question: Question?, callback: ExamActivity.SubmitCallback?) {
        ToolsSdk.instance.requestTicket(
            token = qiNiuTicket!!,
            uploadCallback = SubmitAnswerHandler(question, callback),
            qnUploadCallback = ExportWorkCallback(question, this@ExamViewModel, callback),
        )
    }

    private fun retryStartAgoraRecord(
        examinationId: Int,
        successCallback: ((StartAgoraRecordData) -> Unit)?,
        errorCallback: (() -> Unit)?
    ) {
        // The counter is only increased in this class, so the retries are shared by every chain
        // started on this view model.
        if (agoraRetryCount < maxAgoraRetry) {
            agoraRetryCount++
            startAgoraRecord(examinationId, successCallback, errorCallback)
        } else {
            errorCallback?.invoke()
        }
    }
    fun judgeAntiCheating(
        judgeAntiCheatingRequest: JudgeAntiCheatingRequest,
        successCallback: ((JudgeAntiCheatingData?) -> Unit)?,
        errorCallback: (() -> Unit)?
    ) {
        launchRequest({
            examApi.judgeAntiCheating(judgeAntiCheatingRequest)
        }, AntiCheatingSuccessLambda(successCallback), onError = AntiCheatingErrorLambda(errorCallback)
        )
    }


    fun goToNextQuestion() {
        goToQuestion(currentIndex + 1)
    }

    fun goToPreviousQuestion() {
        goToQuestion(currentIndex - 1)
    }

    fun saveCheatingRecord(
        saveCheatingRecordRequest: SaveCheatingRecordRequest,
        successCallback: ((SaveCheatingRecordData) -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ) {
        launchRequest(
            { examApi.saveCheatingRecord(saveCheatingRecordRequest) },
            CheatingRecordSaveLambda(successCallback, errorCallback), onError = CheatingRecordErrorHandler(errorCallback)
        )
    }

    /**
     * Stores the work uuid under a key built from the user and question, for example user 42 and
     * question 7 give "UID_42_7"; with no logged-in user the id part reads "null".
     */
    fun handleSaveNemoEvent(saveNemoEvent: SaveNemoEvent){
        SpUtils.getDefault().putString(
            "UID_${AccountSession.instance.userInfo?.userId}_${saveNemoEvent.questionId}",
            saveNemoEvent.uuid,
        )
    }

    fun isScreenToggleEnabled(): Boolean {
        val info = studInExamInfo
        // Note the inverted field: the check passes only when studentScreenToggleIs is false.
        return info != null && !info.studentScreenToggleIs && !isMonitorPaused
    }

    fun isInvigilateAiEnabled(): Boolean {
        val info = studInExamInfo
        return info != null && !info.studentInvigilateAiIs && !isMonitorPaused
    }

    fun isSegmentOneSubmitted(): Boolean {
        val info = studInExamInfo
        return info != null && info.studentSegmentOneSubmitIs
    }

    /**
     * Counts as up when no info is loaded or there is no segment-one limit; with a limit of 30,
     * the threshold is 30 * 60 * 1000 = 1,800,000 ms of elapsed student time.
     */
    fun isSegmentOneTimeUp(): Boolean {
        val info = studInExamInfo
        return info == null || !info.segmentOneLimitIs
                || getStudentElapsedTime() > studInExamInfo!!.segmentOneLimit * 60 * 1000
    }

    fun isBeforeQuestionCount(): Boolean {
        return currentIndex < questionCount
    }
    /**
     * Same pattern as above, but based on examStartedDuration: with 600,000 ms already elapsed and
     * a limit of 15 minutes (900,000 ms), this turns true once more than 300,000 ms of uptime pass
     * after the info arrives.
     */
    fun isSubmitTimeUp(): Boolean {
        val info = studInExamInfo
        return info == null || !info.examinationSubmitLimitIs
                || SystemClock.uptimeMillis() - startUptimeMillis + studInExamInfo!!.examStartedDuration > studInExamInfo!!.examinationSubmitLimit * 60 * 1000
    }
    /**
     * Because isSegmentExam is false while monitoring is paused, every question can be opened
     * during a pause.
     */
    fun canOpenQuestion(index: Int): Boolean {
        // 非分段考试，直接允许打开
        if (!isSegmentExam()) return true

        // With questionCount 10 and segment one not yet submitted, index 3 opens and index 12 does
        // not; after submission it is the other way round.
        val submitted = isSegmentOneSubmitted()

        // 允许打开的情况：
        // 1. 第一段未交卷 且 目标题在第一段内
        // 2. 第一段已交卷 且 目标题不在第一段内
        return (isSegmentOneIndex(index) && !submitted) || submitted && !isSegmentOneIndex(index)
    }

    fun isAtLastLoadedQuestion(): Boolean {
        return currentIndex == questions.size - 1
    }

    fun saveStudQuestionAnswer(
        question: Question?,
        successCallback: (() -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        // 监考中断中时，禁止上传
        if (isMonitorPaused) {
            successCallback?.invoke()
            return
        }
        launchRequest(
            {
                // examInfo is read with !!, so init has to have set a non-null exam first.
                examApi.saveStudQuestionAnswer(
                    SaveStudQuestionAnswerRequest(
                        examinationId = examInfo?.examinationId!!.toInt(),
                        paperId = paperId.toInt(),
                        questionAnswer = question?.getRealAnswer(),
                        workVersion = if (question is NemoQuestion) question.workVersion else "",// 只有 Nemo 题目才有版本 id
                        questionId = question?.questionId,
                        timeStamp = System.currentTimeMillis()
                    )
                )
            },
            SaveAnswerResponseHandler(successCallback, errorCallback),
            onError = SaveAnswerErrorHandler(successCallback, errorCallback, question, this)
        )
    }

    fun getCurrentQuestion(): Question? {
        if (questions.isEmpty()) {
            return null
        }
        return questions[currentIndex]
    }

    fun isFirstQuestion(): Boolean = currentIndex == 0

    fun isLastQuestion(): Boolean = questionCount - 1 == currentIndex

    /**
     * Requires studInExamInfo to be set; it is only called after the null check in
     * isSegmentOneTimeUp.
     */
    private fun getStudentElapsedTime(): Long =
        studInExamInfo!!.studentStartedDuration + SystemClock.uptimeMillis() - startUptimeMillis


    fun isSegmentExam(): Boolean {
        val info = studInExamInfo
        return info != null && info.examinationSchema == ExaminationSchema.SEGMENT.valueId && !isMonitorPaused
    }

    /**
     * Does not change currentIndex; it only posts the selection event, and posts nothing when the
     * index is already current.
     */
    fun goToQuestion(newIndex: Int) {
        if (newIndex == currentIndex) return
        postSelectQuestion(newIndex)
    }

    fun isMonitorRequired(): Boolean {
        val info = studInExamInfo
        return info != null && !info.studentMonitorClosedIs && !isMonitorPaused
    }

    /**
     * 获取录制结果
     */
    private fun getAgoraRecord(
        examinationId: Int,
        data: StartAgoraRecordData,
        successCallback: ((StartAgoraRecordData) -> Unit)?,
        errorCallback: (() -> Unit)?
    ) {
        launchRequest({
            examApi.getAgoraRecord(
                GetAgoraRecordRequest(
                    examinationId,
                    resourceId = data.resourceId ?: "",
                    sid = data.sid ?: ""
                )
            )
        }, {
            // The result counts as good only if there is data, fileList is not empty, status is
            // not -1 and a success callback is present; in every other case, including a null
            // successCallback, the chain restarts through retryStartAgoraRecord.
            var callback = false
            it.data?.apply {
                if (fileList.length > 0 && this.status != -1 && successCallback != null) {
                    successCallback.invoke(data)
                    callback = true
                }
            }
            if (!callback) {
                retryStartAgoraRecord(examinationId, successCallback, errorCallback)
                NctLog.reportError("ExamViewModel#getAgoraRecord", describe = "请求结果为null")
            }
        }, onError = {
            retryStartAgoraRecord(examinationId, successCallback, errorCallback)
            NctLog.reportError("ExamViewModel#getAgoraRecord", it)
        }
        )
    }

    /**
     * Uses the V2 endpoint and request type; findStudPaperQuestion below uses the other endpoint
     * with the older request.
     */
    fun findSimulationPaperQuestion(
        request: FindStudPaperQuestionV2Request,
        successCallback: ((FindStudPaperQuestionData) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest({
            examApi.findSimulationPaperQuestionV2(request)
        }, PaperQuestionSuccessHandler(successCallback, errorCallback), onError = FindSimulationPaperErrorHandler(errorCallback)
        )
    }

    /**
     * 获取学生试卷题目
     */
    fun findStudPaperQuestion(
            findStudPaperQuestionRequest: FindStudPaperQuestionRequest,
            successCallback: ((FindStudPaperQuestionData) -> Unit)?,
            errorCallback: ((String) -> Unit)?
    ) {
        launchRequest({
            examApi.findSimulationPaperQuestion(findStudPaperQuestionRequest)
        }, StudPaperResponseHandler(successCallback, errorCallback), onError = FindStudPaperErrorHandler(errorCallback)
        )
    }

    /**
     * 发起开始录制
     */
    fun startAgoraRecord(
        examinationId: Int,
        successCallback: ((StartAgoraRecordData) -> Unit)?,
        errorCallback: (() -> Unit)?
    ) {
        // A non-null start reply moves on to the query with its resourceId and sid; a null reply
        // or an error uses up one retry.
        launchRequest(
            { examApi.startAgoraRecord(examinationId) },
            {
                if (it.data != null) {
                    getAgoraRecord(examinationId, it.data, successCallback, errorCallback)
                } else {
                    retryStartAgoraRecord(examinationId, successCallback, errorCallback)
                    NctLog.reportError("ExamViewModel#startAgoraRecord", describe = "请求结果为null")
                }
            },
            onError = {
                retryStartAgoraRecord(examinationId, successCallback, errorCallback)
                NctLog.reportError("ExamViewModel#startAgoraRecord", it)
            }
        )
    }


    /**
     * 停止 Agora 录制
     * @param stopAgoraRecordRequest StopAgoraRecordRequest
     * @param successCallback Function1<StopAgoraRecordResponseData, Unit>
     * @param errorCallback Function1<String, Unit>
     */
    fun stopAgoraRecord(
        stopAgoraRecordRequest: StopAgoraRecordRequest,
        successCallback: ((StopAgoraRecordResponseData) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest({
            examApi.stopAgoraRecord(stopAgoraRecordRequest)
        }, StopAgoraRecordResponseHandler(successCallback, errorCallback), onError = StopAgoraRecordErrorHandler(errorCallback)
        )
    }

    /**
     * 保存提交试卷
     * @param submitPaperRequest SubmitPaperRequest
     * @param successCallback Function0<Unit>
     * @param errorCallback Function1<String, Unit>
     */
    fun submitPaper(
        submitPaperRequest: SubmitPaperRequest,
        successCallback: (() -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest({
            examApi.submitPaper(submitPaperRequest)
        }, SubmitPaperSuccessLambda(successCallback, errorCallback), onError = SubmitPaperErrorLambda(errorCallback)
        )
    }
    /**
     * Same shape as submitPaper but sent to submitPaperAlternate, with its own success and error
     * handlers.
     */
    fun submitSegmentOnePaper(
        submitPaperRequest: SubmitPaperRequest,
        successCallback: (() -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest({
            examApi.submitPaperAlternate(submitPaperRequest)
        }, SegmentOneSubmitSuccessLambda(successCallback, errorCallback), onError = SegmentOneSubmitErrorLambda(errorCallback)
        )
    }

    /**
     * 模拟试卷保存提交
     *
     * @param request
     * @param successCallback
     * @param errorCallback
     */
    fun submitTestPaper(
        request: SubmitTestPaperRequest,
        successCallback: ((Int) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest({
            examApi.submitTestPaper(request)
        }, TestPaperSubmitSuccessLambda(successCallback, errorCallback), onError = TestPaperSubmitErrorLambda(errorCallback)
        )
    }

    fun tokenAuth(
        examinationId: Int, successCallback: ((AgoraToken) -> Unit)?, errorCallback: (() -> Unit)?
    ) {
        launchRequest({
            examApi.getAgoraToken(examinationId)
        }, AgoraTokenLambda(successCallback, errorCallback),
            onError = TokenAuthErrorHandler(errorCallback)
        )
    }

    /**
     * 获取考试剩余时间
     */
    fun getStudExamRemainingTime(
        examinationId: Int, successCallback: ((Long) -> Unit)?, errorCallback: (() -> Unit)?
    ) {
        launchRequest({
            examApi.getStudExamRemainingTime(examinationId)
        }, RemainingTimeSuccessHandler(successCallback),
            onError = RemainingTimeErrorHandler(errorCallback)
        )
    }

    /**
     * 考试中信息获取
     */
    fun getStudInExamInfo(
        examinationId: Int,
        successCallback: ((StudInExamInfoData) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        // The info is stored and the clock reset before the callback runs, so the callback already
        // sees current time-limit results.
        launchRequest(
            { examApi.getStudInExamInfo(examinationId) }, {
                if (it.data != null) {
                    studInExamInfo = it.data
                    startUptimeMillis = SystemClock.uptimeMillis()
                    successCallback?.invoke(it.data)
                } else {
                    // A reply without data goes to errorCallback with an empty message, and no
                    // state is changed.
                    errorCallback?.invoke("")
                    NctLog.reportError("ExamViewModel#getStudInExamInfo", describe = "请求结果为null")
                }
            },
            onError = StudInExamInfoFailureLambda(errorCallback)
        )
    }

    /**
     * 查询当前题目的答案
     */
    fun getStudQuestionAnswer(
        studQuestionAnswerRequest: StudQuestionAnswerRequest,
        successCallback: ((StudentQuestionResponseData?) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest(
            { examApi.getStudentQuestion(studQuestionAnswerRequest) },
            StudentQuestionSuccessLambda(successCallback), onError = StudentAnswerErrorLambda(errorCallback)
        )
    }

    fun getStudQuestionProgress(
        examinationId: Int,
        successCallback: ((StudQuestionProgressResponseData) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        launchRequest(
            { examApi.getStudQuestionProgress(examinationId) },
            QuestionProgressSuccessLambda(successCallback, errorCallback),
            onError = QuestionProgressErrorLambda(errorCallback)
        )
    }

    fun getExamInfo(): ExamInfo? {
        return examInfo
    }

    fun getPaperId(): Long {
        return paperId
    }

    /**
     * Must run before saves or time checks that use examInfo or paperId; the id is later cut to
     * Int in requests.
     */
    fun init(paperId: Long, examInfo: ExamInfo?) {
        this.paperId = paperId
        this.examInfo = examInfo
    }
}
