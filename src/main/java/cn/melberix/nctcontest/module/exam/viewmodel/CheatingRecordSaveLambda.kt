/*
 * Splits a save-cheating-record response into success or error: non-null data goes to
 * successCallback, while a null payload goes to errorCallback and is reported under a fixed tag. A
 * callback that is null is simply skipped, and the report is still written.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.SaveCheatingRecordData
import cn.melberix.nctcontest.net.bean.response.SaveCheatingRecordResponse
import cn.melberix.nctcontest.utils.NctLog

/**
 * 保存作弊记录成功回调 Lambda 实现
 *
 * 功能：保存作弊记录成功
 *   - 检查响应数据是否有效（data != null）
 *   - 有效则通知调用方保存成功
 *   - 无效则记录错误日志并回调错误提示
 */
internal class CheatingRecordSaveLambda(
    private val successCallback: ((SaveCheatingRecordData) -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (SaveCheatingRecordResponse) -> Unit {

    override fun invoke(saveCheatingRecordResponse: SaveCheatingRecordResponse) {
        onCheatingRecordSaved(saveCheatingRecordResponse)
    }

    /**
     * 处理保存作弊记录成功
     *
     * @param saveCheatingRecordResponse 保存作弊记录响应数据
     */
    private fun onCheatingRecordSaved(saveCheatingRecordResponse: SaveCheatingRecordResponse) {
        if (saveCheatingRecordResponse.data != null) {
            successCallback?.invoke(saveCheatingRecordResponse.data)
        } else {
            // An empty string is passed where the failure handlers pass an ApiException code, and
            // the callback runs before the report, so a throw from it leaves the null result
            // unreported.
            errorCallback?.invoke("")
            NctLog.reportError(TAG, null, "请求结果为null")
        }
    }

    private companion object {
        const val TAG = "ExamViewModel#saveCheatingRecord"
    }
}
