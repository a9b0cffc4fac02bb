package cn.melberix.nctcontest.module.examdetail.model

/**
 * 选择题目事件：index 为要打开的题目序号
 */
data class QuestionEV(val index: Int)
