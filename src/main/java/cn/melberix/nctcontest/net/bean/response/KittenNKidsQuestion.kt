/*
 * Adds a mutable isFirstOpen flag (true by default) to KittenNQuestion and forwards every other
 * argument unchanged. Because the flag comes first, positional callers must pass it before id.
 */
package cn.melberix.nctcontest.net.bean.response

class KittenNKidsQuestion(
    var isFirstOpen: Boolean? = true,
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
) : KittenNQuestion(id, questionType, questionTitle, difficulty, questionTitleVoice, score, workVersion, bcmUrl, questionTips, demoVideo, teacQuestOptRes, tag = tag)
