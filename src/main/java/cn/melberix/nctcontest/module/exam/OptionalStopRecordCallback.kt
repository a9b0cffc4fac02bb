package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData

/**
 * Forwards the stop record result to an optional action, which can be null
 */
class OptionalStopRecordCallback(
    private val action: ((StopAgoraRecordResponseData) -> Unit)?
) : (StopAgoraRecordResponseData) -> Unit {
    override fun invoke(it: StopAgoraRecordResponseData) {
        // A null action drops the result without any effect.
        action?.invoke(it)
    }
}
