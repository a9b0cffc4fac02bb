package cn.melberix.nctcontest.net.bean.response

/**
 * id, type, score and difficulty are forwarded to Question in the order id, score, difficulty,
 * type, which differs from their order here.
 */
class KidsQuestion(
    val demoVideo: String?,
    id: Int?,
    type: Int?,
    val questionTips: Any?,
    val questionTitle: String?,
    val questionTitleVoice: Any?,
    score: Int?,
    difficulty: Int?,
    val teacQuestOptRes: TeacQuestOptRes?
) : Question(
    id,
    score,
    difficulty,
    type
)
