/*
 * Holds one image's remote url, its local file path once cached, and an optional texture asset
 * name.
 */
package com.melberix.creativecenter.file

data class StyleUploadItem(
    var url: String?,
    var filePath: String?,
    val texture: String?,
) {
    override fun toString(): String {
        return "DownloadImageItem(url=$url, filePath=$filePath, texture=$texture)"
    }
}
