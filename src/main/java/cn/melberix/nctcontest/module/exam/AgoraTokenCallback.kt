/*
 * Receives an Agora token, keeps it on the activity, then sets up the engine with the token's app
 * id and joins the channel the token names.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.AgoraToken

/**
 * Agora token async callback
 */
class AgoraTokenCallback(private val activity: ExamActivity) : (AgoraToken) -> Unit {
    override fun invoke(data: AgoraToken) {
        // A token that arrives clears the view model's Agora retry count before any setup runs.
        activity.mViewModel.agoraRetryCount = 0
        activity.agoraToken = data
        activity.initAgora(data.appId)
        activity.joinAgoraChannel(data.token, data.channel, data.uid)
    }
}
