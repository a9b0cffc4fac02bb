/*
 * Fill question with tips, title, voice and items; Question receives id, type, number, then score.
 */
package cn.melberix.nctcontest.net.bean.response

class FillQuestion(
    id:Int?,
    type:Int?,
    val questionTips: String?,
    val questionTitle:String?,
    val questionTitleVoice:String?,
    score: Int?,
    number: Int?,
    val teacQuestItemResponseList:List<TeacQuestItemResponse>?,
    val tipImageName:String?
):Question(id, type, number, score)
