/*
 * Python question holding one Python resource, a resource list and an example list, all nullable.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * Constructor order is id, questionType, sort, score, but Question receives id, score, sort,
 * questionType.
 */
class PythonQuestion(
    id: Int?,
    questionType: Int?,
    sort: Int?,
    score: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    val teacQuestPythonExampleResList: List<TeacQuestPythonExampleRes?>?,
    val teacQuestPythonRes: TeacQuestPythonRes?,
    val teacQuestPythonResList: List<TeacQuestPythonRes?>?
) : Question(id, score, sort, questionType)
