package cn.melberix.nctcontest.module.login.model

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.interceptor.HeaderInterceptor
import cn.melberix.nctcontest.net.api.AccountApi
import cn.melberix.nctcontest.net.bean.request.MobileVerifyRequest
import cn.melberix.nctcontest.net.bean.request.SmsCodeRequest
import cn.melberix.nctcontest.net.bean.response.NctBaseResponse
import cn.melberix.nctcontest.net.bean.response.PhoneTicketResponse
import cn.melberix.nctcontest.net.bean.response.SmsCodeResponse
import cn.melberix.nctcontest.net.constant.CaptchaType
import cn.melberix.nctcontest.utils.NctLog

import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class CheckPhoneViewModel : BaseViewModel() {

    var phoneNum : String? = null

    val countdown: MutableLiveData<Int> = MutableLiveData(0)

    var api: AccountApi = ServiceCache.getService(AccountApi::class.java)
        private set

    /**
     * Two-step lookup: fetch a ticket first, then resolve the number with it. The num argument is
     * only used by the second request.
     */
    fun decodePhoneNum(num: String, successCallback: ((String) -> Unit)?, errorCallback: ((ApiException) -> Unit)?) {
        launchRequest(
            body = {
                api.decodePhone()
            },
            success = {
                if (it.ticket.isNullOrEmpty()) {
                    // A missing or empty ticket is reported as an ApiException with empty fields,
                    // so callers cannot tell it apart by code or message.
                    errorCallback?.invoke(ApiException("", ""))
                    NctLog.logError("CheckPhoneViewModel#decodePhoneNum", null,"请求结果为null")
                    // Stops here so getPhoneNum never runs without a ticket in the header.
                    return@launchRequest
                }
                // the ticket is needed by the following phone number request
                HeaderInterceptor.setTicket(it.ticket!!)
                getPhoneNum(num,  successCallback, errorCallback)
            },
            error =  {
                errorCallback?.invoke(it)
                NctLog.logError("CheckPhoneViewModel#decodePhoneNum", it)
            }
        )
    }

    /**
     * Relies on a ticket already set on HeaderInterceptor; call decodePhoneNum instead unless one
     * is known to be present.
     */
    fun getPhoneNum(num: String, successCallback: ((String) -> Unit)?, errorCallback: ((ApiException) -> Unit)?) {
        launchRequest(
            body = {
                api.fetchPhoneNum(num)
            },
            success = {
                successCallback?.invoke(it)
            },
            error =  {
                errorCallback?.invoke(it)
                NctLog.logError("CheckPhoneViewModel#getPhoneNum", it)
            }
        )
    }

    fun postMobileVerify(data:MobileVerifyRequest,successCallback: (() -> Unit)?, errorCallback: ((ApiException) -> Unit)?){
        launchRequest(
            body = {
                api.mobileVerify(data)
            },
            success = {
                successCallback?.invoke()
            },
            error =  {
                errorCallback?.invoke(it)
                NctLog.logError("CheckPhoneViewModel#postMobileVerify", it)
            }
        )

    }

    /**
     * Always requests a code for the UPDATEMOBILE scene, so this cannot serve login or
     * registration codes.
     */
    fun sendSmsCode(phoneNumber: String, successCallback: (() -> Unit)?, errorCallback: ((ApiException) -> Unit)?) {
        launchRequest(
            body = {
                val request = SmsCodeRequest(
                    sceneId = CaptchaType.UPDATEMOBILE.valueId,
                    phoneNumber = phoneNumber
                )
                api.sendSmsCode(request)
            },
            success = {
                successCallback?.invoke()
            },
            error =  {
                errorCallback?.invoke(it)
                NctLog.logError("CheckPhoneViewModel#sendSmsCode", it)
            }
        )
    }


}
