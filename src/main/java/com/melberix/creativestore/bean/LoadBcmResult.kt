package com.melberix.creativestore.bean

import com.google.gson.annotations.SerializedName

/**
 * 下载bcm文件请求返回数据
 */
data class LoadBcmResult(
    @SerializedName("message")
    val message: String?, @SerializedName("status")
    val status: Boolean
)
