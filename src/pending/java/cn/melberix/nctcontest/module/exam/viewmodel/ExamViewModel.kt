package cn.melberix.nctcontest.module.exam.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionData
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionResponse
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.SaveStudQuestionAnswerResponse
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponse
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData
import cn.melberix.nctcontest.net.bean.response.StudExamRemainingTimeResponse
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

@SuppressLint("CheckResult")
class ExamViewModel : BaseViewModel() {
    private val commonService = getService<CommonService>()
    private val paperService = getService<PaperService>()
    private val agoraService = getService<AgoraService>()
    private var paperId = 0L
    private var examInfo: ExamInfo? = null

    fun getExamInfo(): ExamInfo? {
        return examInfo
    }

    fun getPaperId(): Long {
        return paperId
    }

    /**
     * Must be called before any request method; until then paperId is 0 and examInfo is null,
     * which makes most requests throw.
     */
    fun init(paperId: Long, examInfo: ExamInfo?) {
        this.paperId = paperId
        this.examInfo = examInfo
    }

    /**
     * 获取声网token
     */
    fun getTokenAuth(onSuccess: () -> Unit, onError: (() -> Unit)?) {
        commonService.tokenAuth(tag = "study")
            .subscribe(
                { it ->
                    AgoraManager.get().setAgoraToken(it.data)
                    onSuccess.invoke()
                },
                { it: ApiException ->
                    NctLog.logWithType(
                        type = "COMMON",
                        tag = "ExamViewModel#tokenAuth",
                        message = "声网初始化失败:${it.errMsg}",
                        extra = "获取声网token失败"
                    )
                    // onError is optional; when it is null the failure is only logged.
                    onError?.invoke()
                }
            ).addTo(getCompositeDisposable())
    }

    /**
     * 保存作弊记录
     */
    fun saveCheatingRecord(onError: ((String) -> Unit)?) {
        // Requires init to have set a non-null examInfo first; otherwise this throws a
        // NullPointerException before any request is made.
        commonService.saveCheatingRecord(examInfo!!.examinationId, paperId)
            .subscribe(
                { onError?.invoke("") },
                { it: ApiException ->
                    onError?.invoke(it.code)
                    NctLog.logError(
                        tag = "ExamViewModel#saveCheatingRecord",
                        exception = it
                    )
                }
            ).addTo(getCompositeDisposable())
    }

    /**
     * 查询模拟考试题目
     */
    fun findSimulationPaperQuestion(
        onSuccess: ((data: FindStudPaperQuestionData) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        paperService.findSimulationPaperQuestion(paperId)
            .subscribe(
                { it: FindStudPaperQuestionResponse ->
                    if (it.data != null) {
                        onSuccess?.invoke(it.data)
                    } else {
                        onError?.invoke("")
                        NctLog.logError(
                            tag = "ExamViewModel#findSimulationPaperQuestion",
                            message = "请求结果为null"
                        )
                    }
                },
                { it: ApiException ->
                    onError?.invoke(it.code)
                    NctLog.logError(
                        tag = "ExamViewModel#findSimulationPaperQuestion",
                        exception = it
                    )
                }
            ).addTo(getCompositeDisposable())
    }

    /**
     * 查询正式考试
     */
    fun findStudPaperQuestion(
        onSuccess: ((data: FindStudPaperQuestionData) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        paperService.findStudPaperQuestion(paperId, examInfo!!.examinationId)
            .subscribe(
                { it: FindStudPaperQuestionResponse ->
                    if (it.data != null) {
                        onSuccess?.invoke(it.data)
                    } else {
                        onError?.invoke("")
                        NctLog.logError(
                            tag = "ExamViewModel#findStudPaperQuestion",
                            message = "请求结果为null"
                        )
                    }
                },
                { it: ApiException ->
                    onError?.invoke(it.code)
                    NctLog.logError(
                        tag = "ExamViewModel#findStudPaperQuestion",
                        exception = it
                    )
                }
            )
            .addTo(getCompositeDisposable())

    }

    /**
     * 保存学生题目的答案
     */
    fun saveStudQuestionAnswer(
        question: Question?,
        onSuccess: (() -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        // Both examInfo and question must be non-null; the !! checks throw before the request is
        // sent.
        paperService.saveStudQuestionAnswer(
            paperId,
            examInfo!!.examinationId,
            question!!.questionId,
            question.userAnswer
        )
            .subscribe(
                { it: SaveStudQuestionAnswerResponse ->
                    if (it.data != null) {
                        onSuccess?.invoke()
                    } else {
                        onError?.invoke("")
                        NctLog.logError(
                            tag = "ExamViewModel#saveStudQuestionAnswer",
                            message = "请求结果为null"
                        )
                    }
                },
                { it: ApiException ->
                    // 该错误码按保存成功处理
                    if (TextUtils.equals("12120013", it.code)) {
                        onSuccess?.invoke()
                    } else {
                        onError?.invoke(it.code)
                    }
                    // The map is built after the callback runs, so it records the ids as they
                    // stand at that moment.
                    val map = mapOf(
                        "questionId" to question?.questionId.toString(),
                        "examinationId" to getExamInfo()?.examinationId.toString(),
                        "paperId" to getPaperId().toString()
                    )
                    NctLog.logWithType(
                        tag = "ExamViewModel#saveStudQuestionAnswer",
                        message = it.toString(),
                        map = map
                    )
                }
            ).addTo(getCompositeDisposable())
    }

    /**
     * 获取答案后保存学生题目的答案
     */
    fun submitAnswer(
        examQuestion: Question?,
        submitResultCallback: ExamActivity.SubmitResultCallback?,
        requestAnswer: (onAnswer: (String?) -> Unit) -> Unit
    ) {
        requestAnswer { s ->
            examQuestion?.userAnswer = s
            saveStudQuestionAnswer(
                examQuestion,
                { submitResultCallback?.onSuccess() },
                { code -> submitResultCallback?.onError(code) }
            )
        }
    }


    /**
     * 保存幼儿题目的答案
     */
    fun saveKidsAnswer(
        examQuestion: Question?,
        submitResultCallback: ExamActivity.SubmitResultCallback?
    ) {
        paperService.saveKidsAnswer(
            paperId,
            examInfo!!.examinationId,
            examQuestion?.questionId,
            examQuestion?.userAnswer
        )
            .subscribe(
                { s: String? ->
                    examQuestion?.userAnswer = s
                    submitResultCallback?.onSuccess()
                },
                { code: Int, msg: String? ->
                    NctLog.logEvent(
                        tag = "ExamViewModel#saveKidsAnswer",
                        map = mapOf(
                            "code" to code.toString(),
                            "msg" to msg.toString(),
                            "questionId" to examQuestion?.questionId.toString(),
                            "workUrl" to (examQuestion as KidsQuestion).teacQuestOptRes?.questionOptInitUrl,
                            "examinationId" to getExamInfo()?.examinationId.toString(),
                            "paperId" to getPaperId().toString()
                        )
                    )
                    submitResultCallback?.onError("")
                })
    }

    /**
     * 停止声网录制
     */
    fun stopAgoraRecord(
        onSuccess: ((data: StopAgoraRecordResponseData) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        agoraService.stopAgoraRecord(paperId, examInfo!!.examinationId)
            .subscribe(
                { it: StopAgoraRecordResponse ->
                    if (it.data != null) {
                        onSuccess?.invoke(it.data)
                    } else {
                        onError?.invoke("")
                        NctLog.logError(
                            tag = "ExamViewModel#stopAgoraRecord",
                            message = "请求结果为null"
                        )
                    }
                },
                { it: ApiException ->
                    onError?.invoke(it.code)
                    NctLog.logError(tag = "ExamViewModel#stopAgoraRecord", exception = it)
                }
            )
            .addTo(getCompositeDisposable())

    }


    /**
     * 获取剩余时间
     */
    fun getStudExamRemainingTime(
        onSuccess: ((Long) -> Unit)?,
        onError: (() -> Unit)?
    ) {
        // Unlike the other requests, a missing examInfo is tolerated here and a null examinationId
        // is passed on.
        paperService.getStudExamRemainingTime(paperId, examInfo?.examinationId)
            .subscribe(
                { it: StudExamRemainingTimeResponse ->
                    onSuccess?.invoke(it.data)
                },
                { it: ApiException ->
                    onError?.invoke()
                    NctLog.logError(
                        tag = "ExamViewModel#getStudExamRemainingTime",
                        exception = it
                    )
                }
            ).addTo(getCompositeDisposable())
    }

    /**
     * 前置新建作品
     */
    fun createKidsWork(
        question: Question?,
        onSuccess: ((KidsQuestion) -> Unit)?,
        onError: ((String, String) -> Unit)?
    ) {
        commonService.createKidsWork(
            paperId,
            examInfo!!.examinationId,
            question!!.questionId,
            question.userAnswer
        ).map { t -> t.kidsQuest }
            .subscribe({ onSuccess?.let { it(question as KidsQuestion) } }) { e ->
                onError?.invoke(e.code, e.message)
            }.addTo(getCompositeDisposable())
    }
}
