/*
 * Forwards the payload of an anti-cheating judgement response to an optional callback without
 * inspecting it.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingData
import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingResponse

/**
 * 防作弊判定成功回调 Lambda 实现
 *
 * 功能：防作弊状态判定成功
 *   - 通过 successCallback 将响应数据回调给调用方
 */
internal class AntiCheatingSuccessLambda(
    private val successCallback: ((JudgeAntiCheatingData?) -> Unit)?
) : (JudgeAntiCheatingResponse) -> Unit {

    override fun invoke(antiCheatingResponse: JudgeAntiCheatingResponse) {
        onAntiCheatingResponse(antiCheatingResponse)
    }

    /**
     * 处理防作弊状态判定响应
     *
     * @param antiCheatingResponse 防作弊判定响应数据
     */
    private fun onAntiCheatingResponse(antiCheatingResponse: JudgeAntiCheatingResponse) {
        // The data is passed as is and may be null, so the callback's nullable parameter has to
        // cover a missing payload; nothing is logged here, unlike the handlers that report a null
        // result.
        successCallback?.invoke(antiCheatingResponse.data)
    }
}
