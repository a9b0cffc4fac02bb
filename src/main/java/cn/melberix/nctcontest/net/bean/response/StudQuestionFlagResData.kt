/*
 * Holds one question's answer status, content and score parsed by Gson; every field is nullable,
 * so absent JSON keys parse as null.
 */
package cn.melberix.nctcontest.net.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Only serialNum is var, so it can be reassigned after parsing.
 */
data class StudQuestionFlagResData(
	@SerializedName("answerStatus")
	val answerStatus: Int?,
	@SerializedName("questionChoiceList")
	val questionChoiceList: String?,
	@SerializedName("questionCreativeWork")
	val questionCreativeWork: String?,
	@SerializedName("questionFillList")
	val questionFillList: String?,
	@SerializedName("questionId")
	val questionId: Int?,
	@SerializedName("questionScore")
	val questionScore: Int?,
	@SerializedName("serialNum")
	var serialNum: Int?
)
