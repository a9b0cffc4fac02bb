/*
 * Sends face-verification and verification-video requests through a shared StudentRequest service
 * and turns each outcome into optional success or error callbacks. Each method passes
 * launchRequest a request block, a result handler and an onError handler. Failures also go to
 * NctLog.
 */
package cn.melberix.nctcontest.module.identifyverification.viewmodel

import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.FaceVerificationRequest
import cn.melberix.nctcontest.net.bean.request.SaveFaceVerifyVideoRequest
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

/**
 * 身份校验ViewModel
 */
class IdentifyVerificationViewModel : BaseViewModel() {

    var api: StudentRequest = ServiceCache.getService(StudentRequest::class.java)
        private set

    /**
     * 人脸校验
     *
     * @param request 人脸对比的选手实时图片
     */

    fun faceVerification(
        request: FaceVerificationRequest,
        verificationSuccessCallback: (() -> Unit)? = null,
        errorListener: (() -> Unit)? = null
    ) = launchRequest({
        api.faceVerification(request)
    }, {
        // A response whose verificationResult is false counts as a failure: the error callback
        // runs, and an error is logged without an exception.
        if (it.data.verificationResult) {
            verificationSuccessCallback?.invoke()
        } else {
            errorListener?.invoke()
            NctLog.reportError("IdentifyVerificationViewModel#faceVerification", null, "请求结果为null")
        }
    }, onError = {
        errorListener?.invoke()
        NctLog.reportError("IdentifyVerificationViewModel#faceVerification", it)
    })

    /**
     * 上传人脸核验过程视频
     */
    fun saveFaceVerifyVideo(
        request: SaveFaceVerifyVideoRequest,
        successListener: (() -> Unit)? = null,
        errorListener: (() -> Unit)? = null
    ) = launchRequest({
        api.saveFaceVerifyVideo(request)
    }, {
        // Success means only that the call returned. The response content is not checked.
        successListener?.invoke()
    }, onError = {
        errorListener?.invoke()
        NctLog.reportError("IdentifyVerificationViewModel#saveFaceVerifyVideo", it)
    })
}
