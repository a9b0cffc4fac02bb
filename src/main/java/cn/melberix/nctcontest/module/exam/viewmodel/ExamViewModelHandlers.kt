/*
 * Turns the view model's network results into calls on the screen's callbacks. Each handler is a
 * Kotlin function object that is passed in as a request's success or error step. The error
 * handlers give the exception's code, or nothing, to an optional callback and then log under a
 * fixed tag. The response handlers forward data only when it is present, and otherwise report an
 * empty code and log a null result. For saving answers, one error code counts as success, and two
 * upload handlers store a work's address as the answer: one then saves it, the other only reports
 * success.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import android.text.TextUtils
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionData
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionResponse
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.SaveStudQuestionAnswerResponse
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponse
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData
import cn.melberix.nctcontest.net.bean.response.StudExamRemainingTimeResponse
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * The ExamViewModel request handlers that follow the *Lambda pattern: a response with data goes to
 * the success callback, a response without data or a failure goes to the error callback with an
 * empty message or the error code, and is logged under the request's tag.
 */
internal open class ErrorCodeHandler(
    private val errorCallback: ((String) -> Unit)?,
    private val tag: String
) : (ApiException) -> Unit {
    override fun invoke(apiException: ApiException) {
        // The callback runs before logging; with no callback the error is still logged.
        errorCallback?.invoke(apiException.code)
        NctLog.reportError(tag, apiException)
    }
}

/** The same for requests whose error callback takes no message. */
internal open class ErrorHandler(private val errorCallback: (() -> Unit)?, private val tag: String) : (ApiException) -> Unit {
    override fun invoke(apiException: ApiException) {
        errorCallback?.invoke()
        NctLog.reportError(tag, apiException)
    }
}

/**
 * Each subclass only fixes the log tag; the behaviour stays that of its parent.
 */
internal class CheatingRecordErrorHandler(errorCallback: ((String) -> Unit)?) : ErrorCodeHandler(errorCallback, "ExamViewModel#saveCheatingRecord")
internal class FindSimulationPaperErrorHandler(errorCallback: ((String) -> Unit)?) : ErrorCodeHandler(errorCallback, "ExamViewModel#findSimulationPaperQuestion")
internal class FindStudPaperErrorHandler(errorCallback: ((String) -> Unit)?) : ErrorCodeHandler(errorCallback, "ExamViewModel#findStudPaperQuestion")
internal class StopAgoraRecordErrorHandler(errorCallback: ((String) -> Unit)?) : ErrorCodeHandler(errorCallback, "ExamViewModel#stopAgoraRecord")
internal class TokenAuthErrorHandler(errorCallback: (() -> Unit)?) : ErrorHandler(errorCallback, "ExamViewModel#tokenAuth")
internal class RemainingTimeErrorHandler(errorCallback: (() -> Unit)?) : ErrorHandler(errorCallback, "ExamViewModel#getStudExamRemainingTime")

/** A paper's questions: delivered only when the response carries them. */
internal open class PaperResponseHandler(
    private val successCallback: ((FindStudPaperQuestionData) -> Unit)?,
    private val errorCallback: ((String) -> Unit)?,
    private val tag: String
) : (FindStudPaperQuestionResponse) -> Unit {
    override fun invoke(response: FindStudPaperQuestionResponse) {
        // A response without data is never passed to success, so callers always get a non-null
        // paper.
        if (response.data != null) {
            successCallback?.invoke(response.data)
        } else {
            // The empty string stands in for an error code, because no exception exists here.
            errorCallback?.invoke("")
            NctLog.reportError(tag, null, "请求结果为null")
        }
    }
}

internal class PaperQuestionSuccessHandler(successCallback: ((FindStudPaperQuestionData) -> Unit)?, errorCallback: ((String) -> Unit)?) :
    PaperResponseHandler(successCallback, errorCallback, "ExamViewModel#findSimulationPaperQuestion")
internal class StudPaperResponseHandler(successCallback: ((FindStudPaperQuestionData) -> Unit)?, errorCallback: ((String) -> Unit)?) :
    PaperResponseHandler(successCallback, errorCallback, "ExamViewModel#findStudPaperQuestion")

internal class StopAgoraRecordResponseHandler(
    private val successCallback: ((StopAgoraRecordResponseData) -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (StopAgoraRecordResponse) -> Unit {
    override fun invoke(response: StopAgoraRecordResponse) {
        // The same rule for stopping a recording: data goes to success; otherwise an empty code is
        // reported and logged.
        if (response.data != null) {
            successCallback?.invoke(response.data)
        } else {
            errorCallback?.invoke("")
            NctLog.reportError("ExamViewModel#stopAgoraRecord", null, "请求结果为null")
        }
    }
}

/** The remaining time is passed on as received; a missing value counts as none left. */
internal class RemainingTimeSuccessHandler(private val successCallback: ((Long) -> Unit)?) :
    (StudExamRemainingTimeResponse) -> Unit {
    override fun invoke(response: StudExamRemainingTimeResponse) {
        // A null value becomes 0 ms, and the activity's CountDownTimer of 0 finishes almost at
        // once, which hands the paper in.
        successCallback?.invoke(response.data ?: 0L)
    }
}

internal class SaveAnswerResponseHandler(
    private val successCallback: (() -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (SaveStudQuestionAnswerResponse) -> Unit {
    override fun invoke(response: SaveStudQuestionAnswerResponse) {
        // Success carries nothing; only the presence of data decides the outcome.
        if (response.data != null) {
            successCallback?.invoke()
        } else {
            errorCallback?.invoke("")
            NctLog.reportError("ExamViewModel#saveStudQuestionAnswer", null, "请求结果为null")
        }
    }
}

/** Error 12120013 counts as saved; other failures pass their code on and are logged with the ids. */
internal class SaveAnswerErrorHandler(
    private val successCallback: (() -> Unit)?,
    private val errorCallback: ((String) -> Unit)?,
    private val question: Question?,
    private val viewModel: ExamViewModel
) : (ApiException) -> Unit {
    override fun invoke(apiException: ApiException) {
        // 该错误码按保存成功处理
        if (TextUtils.equals("12120013", apiException.code)) {
            successCallback?.invoke()
        } else {
            errorCallback?.invoke(apiException.code)
        }
        // Logged in both branches, including the one counted as saved; missing ids are logged as
        // the text "null".
        NctLog.reportError(
            "ExamViewModel#saveStudQuestionAnswer", apiException, map = mapOf(
                "questionId" to question?.questionId.toString(),
                "examinationId" to viewModel.getExamInfo()?.examinationId.toString(),
                "paperId" to viewModel.getPaperId().toString()
            )
        )
    }
}

/** A kids work uploaded: its address is the answer, which is then saved. */
internal class SaveAnswerAndSubmitHandler(
    private val question: Question?,
    private val viewModel: ExamViewModel,
    private val callback: ExamActivity.SubmitCallback?
) : (String) -> Unit {
    override fun invoke(workUrl: String) {
        // The address is set before saving so that the save sends it.
        question?.userAnswer = workUrl
        // The save's two outcomes are passed to the screen's SubmitCallback; a null callback drops
        // them.
        viewModel.saveStudQuestionAnswer(question, { callback?.onSuccess() }, { callback?.onFail(it) })
    }
}

/** A nemo work uploaded: its address becomes the question's answer. */
internal class SubmitAnswerHandler(
    private val question: Question?,
    private val callback: ExamActivity.SubmitCallback?
) : (String) -> Unit {
    override fun invoke(workUrl: String) {
        // Nothing is saved here; success is reported at once.
        question?.userAnswer = workUrl
        callback?.onSuccess()
    }
}
