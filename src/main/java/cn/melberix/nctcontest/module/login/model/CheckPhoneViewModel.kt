/*
 * Runs account requests for phone checks through launchRequest, passes each outcome to optional
 * callbacks, and logs every failure with NctLog. decodePhoneNum is a two-step chain: it fetches a
 * phone-number ticket, stores it through HeaderInterceptor, then calls getPhoneNum. Calling
 * getPhoneNum directly skips that ticket step. postMobileVerify and sendSmsCode are single
 * requests whose success carries no value. All methods share the one api service that ServiceCache
 * supplies when the view model is built.
 */
package cn.melberix.nctcontest.module.login.model

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.interceptor.HeaderInterceptor
import cn.melberix.nctcontest.net.bean.request.MobileVerifyRequest
import cn.melberix.nctcontest.net.bean.request.SmsCodeRequest
import cn.melberix.nctcontest.net.bean.response.NctBaseResponse
import cn.melberix.nctcontest.net.bean.response.PhoneTicketResponse
import cn.melberix.nctcontest.net.bean.response.SmsCodeResponse
import cn.melberix.nctcontest.net.constant.CaptchaType
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.NctLog

import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class CheckPhoneViewModel : BaseViewModel() {

    var phoneNum : String? = null

    val countdown: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * The private setter means only this class can replace the service after construction.
     */
    var api: AccountRequest = ServiceCache.getService(AccountRequest::class.java)
        private set

    /**
     * num is passed unchanged to getPhoneNum. successCallback receives that second request's
     * String result, not the ticket.
     */
    fun decodePhoneNum(num: String, successCallback: ((String) -> Unit)?, errorCallback: ((ApiException) -> Unit)?) {
        launchRequest(
            suspendFunction = {
                api.getPhoneNumberTicket()
            },
            onSuccess = {
                if (it.ticket.isNullOrEmpty()) {
                    // A null or empty ticket counts as failure: errorCallback gets a locally built
                    // ApiException, and the return means getPhoneNum is never reached.
                    errorCallback?.invoke(ApiException("", ""))
                    NctLog.reportError("CheckPhoneViewModel#decodePhoneNum", null,"请求结果为null")
                    return@launchRequest
                }
                // the ticket is needed by the following phone number request
                HeaderInterceptor.setTicket(it.ticket!!)
                getPhoneNum(num,  successCallback, errorCallback)
            },
            onError = {
                errorCallback?.invoke(it)
                NctLog.reportError("CheckPhoneViewModel#decodePhoneNum", it)
            }
        )
    }

    /**
     * Either callback may be null to ignore that outcome. Errors are still logged either way.
     */
    fun getPhoneNum(num: String, successCallback: ((String) -> Unit)?, errorCallback: ((ApiException) -> Unit)?) {
        launchRequest(
            suspendFunction = {
                api.getPhoneNumber(num)
            },
            onSuccess = {
                successCallback?.invoke(it)
            },
            onError = {
                errorCallback?.invoke(it)
                NctLog.reportError("CheckPhoneViewModel#getPhoneNum", it)
            }
        )
    }

    /**
     * Success only signals that postMobileVerify(data) completed, with no response value passed
     * on.
     */
    fun postMobileVerify(data:MobileVerifyRequest,successCallback: (() -> Unit)?, errorCallback: ((ApiException) -> Unit)?){
        launchRequest(
            suspendFunction = {
                api.postMobileVerify(data)
            },
            onSuccess = {
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke(it)
                NctLog.reportError("CheckPhoneViewModel#postMobileVerify", it)
            }
        )

    }

    /**
     * The SmsCodeRequest is built inside the suspend block with captchaType fixed to UPDATEMOBILE,
     * so every code sent from here carries that type whatever the caller wants.
     */
    fun sendSmsCode(phoneNumber: String, successCallback: (() -> Unit)?, errorCallback: ((ApiException) -> Unit)?) {
        launchRequest(
            suspendFunction = {
                val request = SmsCodeRequest(
                    captchaType = CaptchaType.UPDATEMOBILE.valueId,
                    userMobile = phoneNumber
                )
                api.sendSmsCode(request)
            },
            onSuccess = {
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke(it)
                NctLog.reportError("CheckPhoneViewModel#sendSmsCode", it)
            }
        )
    }


}
