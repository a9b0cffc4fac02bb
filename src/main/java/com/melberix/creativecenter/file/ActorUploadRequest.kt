/*
 * Describes one request in a batch: its id, name, type and the images to cache and submit, plus
 * its mutable download state.
 */
package com.melberix.creativecenter.file

data class ActorUploadRequest(
    val id: String,
    val name: String?,
    val type: Int,
    val list: ArrayList<StyleUploadItem>
) {
    var state = 0 // 当前批次的下载状态，0 进入批次时初始化 1 正在下载 2 下载结束 3 下载失败

    override fun toString(): String {
        return "MaterialImageListData(id=$id, name=$name, type=$type, list=$list)"
    }
}
