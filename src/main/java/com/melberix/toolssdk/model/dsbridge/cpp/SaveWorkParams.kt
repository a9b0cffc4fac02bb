/*
 * Holds the id, name and source label used to save a work.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

data class SaveWorkParams(
    val work_id: String?,
    val work_name: String?,
    /**
     * 作品来源标记
     */
    val work_source_label: Int?
)
