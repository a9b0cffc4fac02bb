package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.AgoraToken
import cn.melberix.nctcontest.net.bean.response.AgoraTokenResponse
import cn.melberix.nctcontest.utils.NctLog

/**
 * Agora Token 认证响应回调 Lambda 实现
 *
 * 功能：获取 Agora 认证 Token
 *   - 检查响应数据是否有效（data != null）
 *   - 有效时通过 successCallback 回调完整的 AgoraToken 数据
 *   - 无效时记录错误日志并通知 errorCallback
 */
internal class AgoraTokenLambda(
    private val successCallback: ((AgoraToken) -> Unit)?,
    private val errorCallback: (() -> Unit)?
) : (AgoraTokenResponse) -> Unit {

    override fun invoke(agoraTokenResponse: AgoraTokenResponse) {
        onAgoraTokenResponse(agoraTokenResponse)
    }

    /**
     * 处理 Agora Token 认证响应
     *
     * @param agoraTokenResponse Agora Token 响应数据
     */
    private fun onAgoraTokenResponse(agoraTokenResponse: AgoraTokenResponse) {
        // A token is delivered only when data is non-null; otherwise the no-argument error
        // callback fires.
        if (agoraTokenResponse.data != null) {
            successCallback?.invoke(agoraTokenResponse.data)
        } else {
            // No message is passed, so callers cannot tell a missing payload from other token
            // failures; the cause appears only in the log.
            errorCallback?.invoke()
            NctLog.reportError(TAG, null, "请求结果为null")
        }
    }

    private companion object {
        const val TAG = "ExamViewModel#tokenAuth"
    }
}
