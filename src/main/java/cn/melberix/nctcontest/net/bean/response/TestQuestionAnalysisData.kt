/*
 * Pairs a question analysis text with an analysis video value; the Gson SerializedName keys match
 * the property names.
 */
package cn.melberix.nctcontest.net.bean.response

import com.google.gson.annotations.SerializedName

class TestQuestionAnalysisData(
        @SerializedName("questionAnalysis")
        val questionAnalysis: String?,//题目解析
        @SerializedName("questionAnalysisVideo")
        val questionAnalysisVideo: String? //题目解析视频
)
