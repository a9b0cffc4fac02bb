/*
 * Runs the login screen's calls to the account API: password login, SMS-code login, sending the
 * SMS code and reading mobile verification status. Each public method puts a call on apiService
 * inside a lambda and passes it to the inherited launchRequest. The result, or the ApiException,
 * then goes to the caller's optional callbacks. Failures are also reported through NctLog. Only
 * accountLogin checks connectivity and input first, and it returns before any request when either
 * check fails.
 */
package cn.melberix.nctcontest.module.login.model

import android.content.Context
import android.text.TextUtils

import cn.melberix.android.account.util.LogUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.net.bean.request.LoginByCaptchaRequest
import cn.melberix.nctcontest.net.bean.request.LoginByPasswordRequest
import cn.melberix.nctcontest.net.bean.request.SmsCodeRequest
import cn.melberix.nctcontest.net.bean.response.LoginResponse
import cn.melberix.nctcontest.net.bean.response.MobileVerifyResponse
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.NetworkUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.ToastUtils

import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class LoginViewModel : BaseViewModel() {
    /**
     * Looked up from ServiceCache once, when the view model is constructed, and shared by every
     * request method below.
     */
    val apiService = ServiceCache.getService(AccountRequest::class.java)

    // Returns true (and notifies the user) when there is no network connection
    private fun checkNetworkOrNotify(context: Context): Boolean {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showDefaultToast(context)
            return true
        }
        return false
    }

    fun accountLogin(
        account: String,
        pwd: String,
        context: Context,
        onSuccess: ((LoginResponse) -> Unit)?,
        onError: ((ApiException) -> Unit)?
    ) {
        // When offline, the method returns without calling onSuccess or onError, so the caller
        // gets no callback at all.
        if (checkNetworkOrNotify(context)) return
        // TextUtils.isEmpty treats only an empty string as empty here, so a value such as "  "
        // passes this check and is sent to the server.
        if (TextUtils.isEmpty(account).not() && TextUtils.isEmpty(pwd).not()) {
            launchRequest({
                apiService.loginByPassword(
                    LoginByPasswordRequest(
                        account,
                        pwd,
                        "nct-staff",
                        "nct_id",
                        "password",
                        101
                    )
                )
            }, {
                onSuccess?.invoke(it)
            }, onError = {
                LogUtils.e("accountLogin ${it.code} | ${it.errMsg}")
                onError?.invoke(it)
                NctLog.reportError("LoginViewModel#loginByPassword", it)
            })
        } else {
            // Empty input is handled with a toast only; neither callback fires.
            ToastHelper.showToast(
                R.string.account_password_empty,
                false
            )
        }
    }

    fun getMobileVerifyStatus(
        onSuccess: ((MobileVerifyResponse) -> Unit)?,
        onError: ((ApiException) -> Unit)?
    ) {
        launchRequest({
            apiService.getMobileVerifyStatus()
        }, {
            onSuccess?.invoke(it)
        }, onError = {
            onError?.invoke(it)
            NctLog.reportError("LoginViewModel#getMobileVerifyStatus", it)
        })
    }

    fun loginByCaptcha(
        phoneNumber: String,
        captcha: String,
        onSuccess: ((LoginResponse) -> Unit)?,
        onError: ((ApiException) -> Unit)?
    ) {
        launchRequest({
            // The phone number and captcha go to the server without any local checks, unlike the
            // checks in accountLogin.
            apiService.loginByCaptcha(
                LoginByCaptchaRequest(
                    phoneNumber,
                    captcha,
                    102,
                    "nct-staff",
                    "nct_id",
                    "password",
                    102
                )
            )
        }, {
            onSuccess?.invoke(it)
        }, onError = {
            LogUtils.e("accountLogin ${it.code} | ${it.errMsg}")
            onError?.invoke(it)
            NctLog.reportError("LoginViewModel#loginByCaptcha", it)
        })
    }

    /**
     * The onError callback takes no arguments, so the caller never sees the ApiException; only
     * NctLog receives it.
     */
    fun sendLoginSmsCode(
        phoneNumber: String,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        launchRequest({
            // The first argument, 102, matches the first value sent in LoginByCaptchaRequest.
            apiService.sendSmsCode(SmsCodeRequest(102, phoneNumber))
        }, {
            onSuccess?.invoke()
        }, onError = {
            onError?.invoke()
            NctLog.reportError("LoginViewModel#sendLoginSmsCode", it)
        })
    }


}
