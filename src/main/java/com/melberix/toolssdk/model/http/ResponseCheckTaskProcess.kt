/*
 * Wraps a background-removal task's reply and sorts its numeric status into processing, success or
 * failure.
 */
package com.melberix.toolssdk.model.http

import android.text.TextUtils

/**
 * 去背任务状态返回
 */
data class ResponseCheckTaskProcess(
    val result_url: String,
    val status: Int,
    val task_id: String
) {

    /**
     * A status of 2 with an empty result_url fails this check and matches none of the three.
     */
    fun isSuccess():Boolean {
        return status == 2 && !TextUtils.isEmpty(result_url)
    }

    fun isProcessing():Boolean {
        return status == 0 || status == 1
    }

    fun isFailed():Boolean {
        return status == 4 || status == 3
    }

}
