/*
 * Extends Question with the title, voice, tips, demo video, work file and option data of a
 * question. Id, score, type and tag go to the base class; difficulty stays here.
 */
package cn.melberix.nctcontest.net.bean.response

//加上 open 别人才能继承下去
open class KittenNQuestion(
    id: Int?,
    questionType: Int?,
    questionTitle: String?,
    difficulty: Int?,
    questionTitleVoice: String?,
    score: Int?,
    workVersion: String?,
    bcmUrl: String?,
    questionTips: String?,
    demoVideo: String?,
    teacQuestOptRes: TeacQuestOptRes?,
    tag: String? = null,
) : Question(id, score, null, questionType, tag = tag) {
    val questionTitle: String? = questionTitle

    val difficulty: Int? = difficulty

    val questionTitleVoice: String? = questionTitleVoice

    /**
     * workVersion alone is a var, so it can change after construction.
     */
    var workVersion: String? = workVersion

    val bcmUrl: String? = bcmUrl

    val questionTips: String? = questionTips

    val demoVideo: String? = demoVideo

    val teacQuestOptRes: TeacQuestOptRes? = teacQuestOptRes

    /** The saved work of the answer in the KN tool, by id (userAnswer holds its address). */
    var workId: Long? = null

}
