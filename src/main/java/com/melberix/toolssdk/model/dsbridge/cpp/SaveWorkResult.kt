/*
 * Holds the saved work's link, id and name, each possibly null.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

data class SaveWorkResult(
    /**
     * 作品链接
     */
    val work_url: String?,

    /**
     * 作品id
     */
    val work_id: String?,

    /**
     * 作品名称
     */
    val work_name: String?,
)
