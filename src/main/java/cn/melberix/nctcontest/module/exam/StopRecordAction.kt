package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData

/**
 * Callback for successful stop record results
 */
object StopRecordAction : (StopAgoraRecordResponseData) -> Unit {
    /**
     * A successful stop result is ignored; this fills a required callback slot.
     */
    override fun invoke(data: StopAgoraRecordResponseData) {
        // Intentionally does nothing
    }
}
