/*
 * Holds one question as the server returns it and builds the typed question object the caller asks
 * for. Each get method builds a new object from the same fields, so answer state lives on the
 * returned object, not here. Null column counts and image sizes become 0 in the single and drag
 * forms.
 */
package cn.melberix.nctcontest.net.bean.response

import cn.melberix.nctcontest.http.bean.exampaperdetail.DragFramesJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class QuestionData(
    val answerAnalysis: String?,
    val demoVideo: String?,
    val dragFrames: String?,
    val examImageHigh: Int?,
    val examImageName: String?,
    val examImageWidth: Int?,
    val optionColumnNum: Int?,
    val questionId: Int?,
    val questionScore: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    val questionType: Int?,
    val serialNum: Int?,
    val teacQuestItemResponseList: List<TeacQuestItemResponse>?,
    val teacQuestionOptRes: TeacQuestOptRes?,
    val tipBgImgName: String?,
    val tipImageName: String?,
    val toolVersion: Int?,
    val viewType: Int?
){
    fun getSingleQuestion(): SingleQuestion{
        return SingleQuestion(
            questionId,
            questionScore,
            questionTips,
            questionTitle,
            questionTitleVoice,
            optionColumnNum?:0,
            examImageWidth?:0,
            examImageHigh?:0,
            questionType,
            serialNum,
            viewType,
            teacQuestItemResponseList,
            tipImageName,
            null,
            null,
            tipBgImgName = tipBgImgName
        )
    }

    /**
     * Passes teacQuestionOptRes to the teacQuestOptRes parameter by name and leaves two positional
     * arguments null.
     */
    fun getNemoQuestion(): NemoQuestion {
        return NemoQuestion(
            questionId,
            questionType,
            questionTitle,
            questionScore,
            questionTitleVoice,
            serialNum,
            null,
            null,
            questionTips = questionTips,
            demoVideo = demoVideo,
            teacQuestOptRes = teacQuestionOptRes
        )
    }

    /**
     * Passes the scratch resource as null, so this data never fills it.
     */
    fun getRobotQuestion() = RobotQuestion(
        questionId,
        questionScore,
        questionTips,
        questionTitle,
        questionTitleVoice,
        questionType,
        serialNum,
        null
    )

    /**
     * Gson parses the dragFrames JSON into a frame list. A null string gives null, and malformed
     * JSON throws out of this method.
     */
    fun getDragQuestion(): DragQuestion {
        val data = Gson().fromJson<List<DragFramesJson>>(
            dragFrames,
            object : TypeToken<List<DragFramesJson>>() {}.type
        )
        // Passes both the raw dragFrames string and the parsed list, so the object has both forms.
        return DragQuestion(
            questionId,
            questionScore,
            questionTips,
            questionTitle,
            questionTitleVoice,
            demoVideo,
            dragFrames,
            data,
            examImageName,
            optionColumnNum?:0,
            examImageWidth?:0,
            examImageHigh?:0,
            tipBgImgName,
            viewType,
            questionType,
            serialNum,
            null,
            teacQuestItemResponseList = teacQuestItemResponseList,
            tipImageName = tipImageName
        )
    }

    /**
     * Sets no demo video, drag frames or image sizes, and only the tip image and item list are
     * named.
     */
    fun getFillQuestion() = FillQuestion(
        questionId,
        questionScore,
        questionTips,
        questionTitle,
        questionTitleVoice,
        questionType,
        serialNum,
        tipImageName=tipImageName,
        teacQuestItemResponseList=teacQuestItemResponseList
    )
    }
