/*
 * Models one drag-type question: id, parent id, sort and score go to Question, while this class
 * keeps the prompt text, image sizes, drag frames in both string and list form, and the item list.
 */
package cn.melberix.nctcontest.net.bean.response

import cn.melberix.nctcontest.http.bean.exampaperdetail.DragFramesJson

/**
 * dragFramesJson is the only var and is non-null, so it can be replaced after construction;
 * optionColumnNum is 1 when not passed.
 */
class DragQuestion(
    id: Int?,
    parentId: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    val demoVideo: Any?,
    val dragFrames: String?,
    var dragFramesJson: List<DragFramesJson>,
    val examImageName: String?,
    val optionColumnNum: Int = 1,
    val examImageWidth: Int,
    val examImageHigh: Int,
    val tipBgImgName: String?,
    val viewType: Int?,
    score: Int?,
    sort: Int?,
    val answerAnalysis: String?,
    val teacQuestItemResponseList: List<TeacQuestItemResponse>?,
    val tipImageName: String?
) : Question(id, parentId, sort, score) {
    /**
     * Builds text from this class's own properties only, so the inherited id, parentId, sort and
     * score do not appear.
     */
    override fun toString(): String {
        return "DragQuestion(questionTips=$questionTips, questionTitle=$questionTitle, questionTitleVoice=$questionTitleVoice, demoVideo=$demoVideo, dragFrames=$dragFrames, dragFramesJson=$dragFramesJson, examImageName=$examImageName, optionColumnNum=$optionColumnNum, examImageWidth=$examImageWidth, examImageHigh=$examImageHigh, tipBgImgName=$tipBgImgName, viewType=$viewType, teacQuestItemResponseList=$teacQuestItemResponseList, tipImageName=$tipImageName)"
    }

}
