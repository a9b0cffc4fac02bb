/*
 * One assistant entry from the list response. isSelected and hasUpdate carry no SerializedName and
 * are var, so the adapter's row state can be changed on the bean in place.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class AssistantInfoBean(
    @SerializedName("bcm_version")
    val bcmVersion: String?,
    @SerializedName("head_url")
    val headUrl: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("upload_version")
    val uploadVersion: Int, // 作品上传版本号
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("work_url")
    val workUrl: String?,
    @SerializedName("token")
    val token: String?,
    var isSelected: Boolean = false,
    var hasUpdate: Boolean = false //是否存在更新
) {
    /**
     * Keeps only id and uploadVersion. Later changes to the new bean's uploadVersion do not touch
     * this entry.
     */
    fun toAssistorVersionBean(): AssistorVersionBean {
        return AssistorVersionBean(id, uploadVersion)
    }
}
