/*
 * Holds an achievement's type, count and timestamp, and serializes itself to JSON with Gson.
 */
package cn.melberix.nctcontest.module.examdetail.data

import com.google.gson.Gson

/**
 * 成就记录
 */
data class AchievementRecord(
    var type: String,
    var num: Long,
    var timeStamp: Long
) {

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {

    }
}
