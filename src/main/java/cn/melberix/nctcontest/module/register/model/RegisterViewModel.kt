/*
 * Holds the fields of a student sign-up form and sends the related account requests through one
 * AccountRequest service. The caller fills the mutable fields, then calls postStudentRegister,
 * which checks them before sending. The SMS and ID-code methods take their inputs as arguments
 * instead. Each request runs through launchRequest and ends in the caller's success callback, or,
 * on an ApiException, in the error callback followed by an error report tagged with the method's
 * name.
 */
package cn.melberix.nctcontest.module.register.model

import cn.melberix.android.account.util.LogUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.net.bean.request.RegisterSmsCodeRequest
import cn.melberix.nctcontest.net.bean.request.StudentRegisterRequest
import cn.melberix.nctcontest.net.bean.request.ValidateRegisterSmsCodeRequest
import cn.melberix.nctcontest.net.bean.request.ValidateUserIdCodeRequest
import cn.melberix.nctcontest.net.bean.response.StudentRegisterResoponse
import cn.melberix.nctcontest.net.bean.response.ValidateUserIdCodeResponse
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel
import com.melberix.net.network.ERROR
import com.melberix.net.retrofit.ServiceCache

class RegisterViewModel : BaseViewModel() {
    /**
     * Read only by postStudentRegister; sendRegisterSmsCode and validateRegisterSmsCode have
     * same-named parameters that shadow these fields, so setting the fields does not change what
     * those calls send.
     */
    var phoneNumber: String? = null
    var captchaCode: String? = null
    var studentName: String? = null
    var gradeId: Int? = null
    var password: String? = null
    var nickname: String? = null

    /**
     * Obtained once per view model and shared by all four request methods.
     */
    val registerApi = ServiceCache.getService(AccountRequest::class.java)

    fun postStudentRegister(
        successCallback: ((StudentRegisterResoponse) -> Unit)?,
        errorCallback: ((ApiException) -> Unit)?
    ) {
        // Skips the request when any required field is blank or no grade is set
        if (phoneNumber.isNullOrEmpty() || captchaCode.isNullOrEmpty() || studentName.isNullOrEmpty() || gradeId == null) {
            // Reported to the caller as a failed registration, so it shows its error.
            errorCallback?.invoke(ApiException(ERROR.UNKNOWN))
        } else if (password.isNullOrEmpty()) {
            // A missing password only shows a toast; neither callback runs, so a caller waiting on
            // one gets no answer.
            ToastHelper.showToastText(ResourceUtils.getString(R.string.register_password_error_3))
        } else {
            // The non-null assertions below cannot throw, because the branches above already
            // rejected null or empty values; nickname is not checked and may be passed as null.
            launchRequest(suspendFunction = {
                registerApi.postStudentRegister(
                    StudentRegisterRequest(
                        userBirthday = nickname,
                        userIdCode = studentName!!,
                        userIdType = gradeId!!,
                        userMobile = captchaCode!!,
                        userPassword = password!!,
                        userRealname = phoneNumber!!
                    )
                )
            }, onSuccess = {
                successCallback?.invoke(it)
            }, onError = {
                LogUtils.e("postStudentRegister " + it.code + " | " + it.errMsg)
                errorCallback?.invoke(it)
                NctLog.reportError("RegisterViewModel#postStudentRegister", it)
            })
        }
    }

    /**
     * Sends the number given as an argument rather than the phoneNumber field, and passes no
     * response data to the success callback.
     */
    fun sendRegisterSmsCode(
        phoneNumber: String,
        successCallback: (() -> Unit)?,
        errorCallback: ((ApiException) -> Unit)?
    ) {
        launchRequest(suspendFunction = {
            registerApi.sendRegisterSmsCode(RegisterSmsCodeRequest(userMobile = phoneNumber))
        }, onSuccess = {
            successCallback?.invoke()
        }, onError = {
            errorCallback?.invoke(it)
            NctLog.reportError("RegisterViewModel#sendRegisterSmsCode", it)
        })
    }

    /**
     * Sends the code and number given as arguments; the success callback gets no data, so the
     * caller learns only whether the request succeeded.
     */
    fun validateRegisterSmsCode(
        phoneNumber: String,
        captchaCode: String,
        successCallback: (() -> Unit)?,
        errorCallback: ((ApiException) -> Unit)?
    ) {
        launchRequest(suspendFunction = {
            registerApi.validateRegisterSmsCode(
                ValidateRegisterSmsCodeRequest(
                    captchaCode = captchaCode,
                    userMobile = phoneNumber
                )
            )
        }, onSuccess = {
            successCallback?.invoke()
        }, onError = {
            errorCallback?.invoke(it)
            NctLog.reportError("RegisterViewModel#validateRegisterSmsCode", it)
        })
    }

    /**
     * Unlike the other methods, the caller builds the request object itself, and the success
     * callback receives the server's ValidateUserIdCodeResponse.
     */
    fun validateUserIdCode(
        validateUserIdCodeRequest: ValidateUserIdCodeRequest,
        successCallback: ((ValidateUserIdCodeResponse) -> Unit)?,
        errorCallback: ((ApiException) -> Unit)?
    ) {
        launchRequest(suspendFunction = {
            registerApi.validateUserIdCode(validateUserIdCodeRequest)
        }, onSuccess = {
            successCallback?.invoke(it)
        }, onError = {
            errorCallback?.invoke(it)
            NctLog.reportError("RegisterViewModel#validateUserIdCode", it)
        })
    }
}
