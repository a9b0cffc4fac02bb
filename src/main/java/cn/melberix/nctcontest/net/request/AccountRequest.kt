/*
 * Wraps account endpoints of PassportApi (account checks, logins, registration, SMS codes,
 * password recovery, mobile verification and phone-number decoding) as suspend functions. Each
 * method creates the service through ApiManager.createService and passes one call to the inherited
 * request block, so it must be called from a coroutine. The class keeps no state and imposes no
 * call order.
 */
package cn.melberix.nctcontest.net.request

import cn.melberix.nctcontest.BuildConfig
import cn.melberix.nctcontest.api.PassportApi
import cn.melberix.nctcontest.net.api.NctBaseRequest
import cn.melberix.nctcontest.net.bean.request.EncodePhoneRequest
import cn.melberix.nctcontest.net.bean.request.ForgetPwdByPhoneRequest
import cn.melberix.nctcontest.net.bean.request.LoginByCaptchaRequest
import cn.melberix.nctcontest.net.bean.request.LoginByPasswordRequest
import cn.melberix.nctcontest.net.bean.request.MobileVerifyRequest
import cn.melberix.nctcontest.net.bean.request.RegisterSmsCodeRequest
import cn.melberix.nctcontest.net.bean.request.ResetPasswordRequest
import cn.melberix.nctcontest.net.bean.request.SmsCodeRequest
import cn.melberix.nctcontest.net.bean.request.StudentRegisterRequest
import cn.melberix.nctcontest.net.bean.request.ValidateRegisterSmsCodeRequest
import cn.melberix.nctcontest.net.bean.request.ValidateUserIdCodeRequest
import cn.melberix.nctcontest.net.bean.response.MobileVerifyResponse
import cn.melberix.nctcontest.net.bean.response.NctBaseResponse
import cn.melberix.nctcontest.net.bean.response.PhoneTicketResponse
import com.melberix.net.api.ApiManager

/**
 * Every method takes a fresh createService result rather than a stored field.
 */
class AccountRequest : NctBaseRequest() {

    /**
     * The account string is passed to the API unchanged; the result type is inferred from what
     * request returns.
     */
    suspend fun checkUserAccount(account: String) = request {
        ApiManager.createService(PassportApi::class.java).checkUserAccount(account)
    }

    /**
     * The declared MobileVerifyResponse fixes the type the request block must produce.
     */
    suspend fun getMobileVerifyStatus(): MobileVerifyResponse = request {
        ApiManager.createService(PassportApi::class.java).getMobileVerifyStatus()
    }

    // The decode endpoint is chosen by the build type
    suspend fun getPhoneNumber(num: String) = request {
        // Only "release" reaches the production endpoint and only "stag" reaches staging. "debug",
        // "itest" and any other build type all fall through to the test endpoint. Each branch
        // wraps num in a new EncodePhoneRequest.
        when (BuildConfig.BUILD_TYPE) {
            "debug" -> ApiManager.createService(PassportApi::class.java).decodePhoneNumberTest(EncodePhoneRequest(num))
            "release" -> ApiManager.createService(PassportApi::class.java).decodePhoneNumberProduction(EncodePhoneRequest(num))
            "stag" -> ApiManager.createService(PassportApi::class.java).decodePhoneNumberStaging(EncodePhoneRequest(num))
            "itest" -> ApiManager.createService(PassportApi::class.java).decodePhoneNumberTest(EncodePhoneRequest(num))
            else -> ApiManager.createService(PassportApi::class.java).decodePhoneNumberTest(EncodePhoneRequest(num))
        }
    }

    /**
     * Takes no input; the returned PhoneTicketResponse comes from a separate endpoint to
     * getPhoneNumber.
     */
    suspend fun getPhoneNumberTicket(): PhoneTicketResponse = request {
        ApiManager.createService(PassportApi::class.java).getPhoneNumberTicket()
    }

    /**
     * The captcha login goes to the loginByMobile endpoint, not an endpoint named after captcha.
     */
    suspend fun loginByCaptcha(loginByCaptchaRequest: LoginByCaptchaRequest) = request {
        ApiManager.createService(PassportApi::class.java).loginByMobile(loginByCaptchaRequest)
    }

    suspend fun loginByPassword(loginByPasswordRequest: LoginByPasswordRequest) = request {
        ApiManager.createService(PassportApi::class.java).loginByPassword(loginByPasswordRequest)
    }

    /**
     * Unlike most methods here, it declares the plain NctBaseResponse type.
     */
    suspend fun postForgetPwdByPhone(forgetPwdByPhoneRequest: ForgetPwdByPhoneRequest): NctBaseResponse = request {
        ApiManager.createService(PassportApi::class.java).forgetPwdByPhone(forgetPwdByPhoneRequest)
    }

    /**
     * Posting to saveMobileVerify, while getMobileVerifyStatus reads through a separate endpoint.
     */
    suspend fun postMobileVerify(mobileVerifyRequest: MobileVerifyRequest) = request {
        ApiManager.createService(PassportApi::class.java).saveMobileVerify(mobileVerifyRequest)
    }

    suspend fun postStudentRegister(studentRegisterRequest: StudentRegisterRequest) = request {
        ApiManager.createService(PassportApi::class.java).studentRegister(studentRegisterRequest)
    }

    suspend fun resetPassword(resetPasswordRequest: ResetPasswordRequest) = request {
        ApiManager.createService(PassportApi::class.java).resetPassword(resetPasswordRequest)
    }

    /**
     * Registration codes use their own request type and endpoint, separate from sendSmsCode below.
     */
    suspend fun sendRegisterSmsCode(smsCodeRequest: RegisterSmsCodeRequest) = request {
        ApiManager.createService(PassportApi::class.java).sendRegisterSmsCode(smsCodeRequest)
    }

    suspend fun sendSmsCode(smsCodeRequest: SmsCodeRequest) = request {
        ApiManager.createService(PassportApi::class.java).sendSmsCode(smsCodeRequest)
    }

    /**
     * Pairs with sendRegisterSmsCode and uses its own request type and endpoint rather than a
     * shared one.
     */
    suspend fun validateRegisterSmsCode(validateSmsCodeRequest: ValidateRegisterSmsCodeRequest) = request {
        ApiManager.createService(PassportApi::class.java).validateRegisterSmsCode(validateSmsCodeRequest)
    }

    suspend fun validateUserIdCode(validateUserIdCodeRequest: ValidateUserIdCodeRequest) = request {
        ApiManager.createService(PassportApi::class.java).validateUserIdCode(validateUserIdCodeRequest)
    }
}
