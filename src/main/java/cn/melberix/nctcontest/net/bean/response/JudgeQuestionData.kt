/*
 * Declares no properties, so judgeQuestionData in FindStudPaperQuestionData carries no content.
 */
package cn.melberix.nctcontest.net.bean.response

class JudgeQuestionData
