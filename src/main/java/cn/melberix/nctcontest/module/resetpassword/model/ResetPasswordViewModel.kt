/*
 * Runs a reset-password flow against the AccountRequest service. Each method wraps one API call in
 * launchRequest, passes the result or ApiException to optional callbacks, and reports errors
 * through NctLog. userToken is shared state: the SMS, forget-password and reset requests all send
 * it as the account field. No method here assigns it, so callers must set it before making those
 * calls.
 */
package cn.melberix.nctcontest.module.resetpassword.model

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.net.bean.request.ForgetPwdByPhoneRequest
import cn.melberix.nctcontest.net.bean.request.ResetPasswordRequest
import cn.melberix.nctcontest.net.bean.request.SmsCodeRequest
import cn.melberix.nctcontest.net.bean.response.CheckUserAccountResponse
import cn.melberix.nctcontest.net.bean.response.NctBaseResponse
import cn.melberix.nctcontest.net.bean.response.ResetPasswordResponse
import cn.melberix.nctcontest.net.bean.response.SmsCodeResponse
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.NctLog

import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class ResetPasswordViewModel : BaseViewModel() {

    /**
     * Looked up from ServiceCache once, when the ViewModel is created, and reused by every request
     * below.
     */
    val apiService = ServiceCache.getService(AccountRequest::class.java)

    /**
     * 重置密码的token
     */
    var userToken: String? = null

    val smsCountdown = MutableLiveData<Int>()

    /**
     * 校验用户输入的帐号
     * account 用户输入的帐号
     */
    fun comfirmAccount(
         account: String,
         successCallback: ((CheckUserAccountResponse) -> Unit)?,
         errorCallback: ((ApiException) -> Unit)?,
    ) {
         // The result is handed to successCallback unchanged. On failure, errorCallback runs
         // before the error is reported, so the failure is still logged when no callback is given.
         launchRequest({ apiService.checkUserAccount(account) }, onSuccess = {
             successCallback?.invoke(it)
         }, onError = {
             errorCallback?.invoke(it)
             NctLog.reportError("ResetPasswordViewModel#comfirmAccount", it)
         })
    }

    /**
     * 根据手机号获取验证码
     */
    fun sendResetPasswordSmsCode(
         phoneNumber: String,
         successCallback: (() -> Unit)?,
         errorCallback: ((ApiException) -> Unit)?,
    ) {
         launchRequest({
             // userToken is passed as-is, so it may be null here. Uses the same captchaType 103 as
             // the forget-password request.
             val requestData = SmsCodeRequest(captchaType = 103, userMobile = phoneNumber, account = userToken)
             apiService.sendSmsCode(requestData)
         }, onSuccess = {
             successCallback?.invoke()
         }, onError = {
             errorCallback?.invoke(it)
             NctLog.reportError("ResetPasswordViewModel#sendResetPasswordSmsCode", it)
         })
    }

    /**
     * 根据手机号和验证码提交忘记密码请求
     */
    fun postForgetPwdByPhone(
         phone: String,
         captchaCode: String,
         successCallback: (() -> Unit)?,
         errorCallback: ((ApiException) -> Unit)?,
    ) {
         launchRequest({
             // If userToken is null, an empty string is sent as the account instead.
             val requestData =
                 ForgetPwdByPhoneRequest(account = userToken ?: "", captchaCode = captchaCode, captchaType = 103, userMobile = phone)
             apiService.postForgetPwdByPhone(requestData)
         }, onSuccess = {
             successCallback?.invoke()
         }, onError = {
             errorCallback?.invoke(it)
             NctLog.reportError("ResetPasswordViewModel#postForgetPwdByPhone", it)
         })
    }

    /**
     * 重置密码
     */
    fun resetPassword(
         newPwd: String,
         successCallback: ((ResetPasswordResponse) -> Unit)?,
         errorCallback: ((ApiException) -> Unit)?,
    ) {
         launchRequest({
             // The account field gets the same empty-string fallback, and the response is passed
             // on to successCallback.
             val requestData = ResetPasswordRequest(account = userToken ?: "", userPassword = newPwd)
             apiService.resetPassword(requestData)
         }, onSuccess = {
             successCallback?.invoke(it)
         }, onError = {
             errorCallback?.invoke(it)
             NctLog.reportError("ResetPasswordViewModel#resetPassword", it)
         })
    }
}
