/*
 * Declares the Retrofit endpoints for the passport service's account flows: password and SMS-code
 * login, registration with SMS checks, account lookup, password reset, mobile verification, phone
 * number decoding and student registration. Retrofit builds the implementation at runtime, and the
 * methods share no state with each other. Each method is a suspend call that returns the raw
 * Response, so an HTTP error status comes back as a Response and not as an exception, while
 * network failures are still thrown. The caller must check the status and a body that may be null.
 */
package cn.melberix.nctcontest.api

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
import cn.melberix.nctcontest.net.bean.response.CheckUserAccountResponse
import cn.melberix.nctcontest.net.bean.response.LoginResponse
import cn.melberix.nctcontest.net.bean.response.MobileVerifyResponse
import cn.melberix.nctcontest.net.bean.response.NctBaseResponse
import cn.melberix.nctcontest.net.bean.response.PhoneTicketResponse
import cn.melberix.nctcontest.net.bean.response.ResetPasswordResponse
import cn.melberix.nctcontest.net.bean.response.SmsCodeResponse
import cn.melberix.nctcontest.net.bean.response.StudentRegisterResoponse
import cn.melberix.nctcontest.net.bean.response.ValidateSmsCodeResponse
import cn.melberix.nctcontest.net.bean.response.ValidateUserIdCodeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path starts with '/', so Retrofit resolves it against the host root of the base URL and
 * drops any path the base URL carries. A prefix added to the base URL would not reach these calls.
 */
interface PassportApi {

    /**
     * Both login methods return LoginResponse, so code that handles a login result can treat them
     * alike. Only the request bean and path differ.
     */
    @POST("/nct-passport-api/user/login")
    @Headers("Content-Type: application/json")
    suspend fun loginByPassword(
        @Body request: LoginByPasswordRequest
    ): Response<LoginResponse>

    @POST("/nct-passport-api/user/loginByMobile")
    @Headers("Content-Type: application/json")
    suspend fun loginByMobile(
        @Body request: LoginByCaptchaRequest
    ): Response<LoginResponse>

    /**
     * The register flow sends to /setting/, while sendSmsCode sends to /user/. Both replies are
     * parsed into SmsCodeResponse.
     */
    @POST("/nct-passport-api/setting/sendRegisterSmsCode")
    @Headers("Content-Type: application/json")
    suspend fun sendRegisterSmsCode(@Body request: RegisterSmsCodeRequest): Response<SmsCodeResponse>

    @GET("/nct-passport-api/user/checkUserAccount")
    @Headers("Content-Type: application/json")
    suspend fun checkUserAccount(
        @Query("account") account: String,
        @Query("clientId") clientId: String = "YOUR_CLIENT_ID",
        @Query("clientSecret") clientSecret: String = "YOUR_CLIENT_SECRET",
        @Query("grantType") param: String = "password"
    ): Response<CheckUserAccountResponse>

    /**
     * The check reply is parsed as ValidateSmsCodeResponse, not the SmsCodeResponse used by the
     * send call, so the send and check results have different shapes.
     */
    @POST("/nct-passport-api/setting/validateRegisterSmsCode")
    @Headers("Content-Type: application/json")
    suspend fun validateRegisterSmsCode(@Body request: ValidateRegisterSmsCodeRequest): Response<ValidateSmsCodeResponse>

    /**
     * This method and saveMobileVerify are the only ones typed with NctBaseResponse, so only the
     * fields that type declares are read from their replies.
     */
    @POST("/nct-passport-api/user/forgetPwdByPhone")
    @Headers("Content-Type: application/json")
    suspend fun forgetPwdByPhone(@Body request: ForgetPwdByPhoneRequest): Response<NctBaseResponse>

    /**
     * This call has no parameters or body, so the request carries only the fixed header.
     */
    @GET("/nct-passport-api/user/mobile/verify/status")
    @Headers("Content-Type: application/json")
    suspend fun getMobileVerifyStatus(): Response<MobileVerifyResponse>

    @POST("/nct-passport-api/setting/validateUserIdCode")
    @Headers("Content-Type: application/json")
    suspend fun validateUserIdCode(@Body request: ValidateUserIdCodeRequest): Response<ValidateUserIdCodeResponse>

    @POST("/nct-passport-api/user/sendSmsCode")
    @Headers("Content-Type: application/json")
    suspend fun sendSmsCode(@Body request: SmsCodeRequest): Response<SmsCodeResponse>

    @POST("/nct-passport-api/user/resetPassword")
    @Headers("Content-Type: application/json")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ResetPasswordResponse>

    @POST("/nct-passport-api/user/mobile/verify/save")
    @Headers("Content-Type: application/json")
    suspend fun saveMobileVerify(@Body request: MobileVerifyRequest): Response<NctBaseResponse>

    /**
     * The decode service's host comes from the one server setting (BuildConfig.SERVER_URL), as every
     * host does. The fixed X-Ticket-CodeCat header is sent on every call. The body is read as a raw
     * String, not a typed bean.
     */
    @POST("/decode/phone_number")
    @Headers("Content-Type: application/json", "X-Ticket-CodeCat: 111")
    suspend fun decodePhoneNumberProduction(@Body request: EncodePhoneRequest): Response<String>

    /**
     * Same request, header and String body as the production variant. Callers choose the method
     * that matches their environment.
     */
    @POST("/decode/phone_number")
    @Headers("Content-Type: application/json", "X-Ticket-CodeCat: 111")
    suspend fun decodePhoneNumberStaging(@Body request: EncodePhoneRequest): Response<String>

    /**
     * Because the body is read as a plain String, the caller must parse the reply itself. On a
     * non-2xx status, body() is null and the text is in errorBody().
     */
    @POST("/decode/phone_number")
    @Headers("Content-Type: application/json", "X-Ticket-CodeCat: 111")
    suspend fun decodePhoneNumberTest(@Body request: EncodePhoneRequest): Response<String>

    /**
     * This path sits under /nct-setting-service/ and not /nct-passport-api/, but it is resolved
     * against the same base URL as every other method here.
     */
    @GET("/nct-setting-service/ticket/get-phone-number-ticket")
    @Headers("Content-Type: application/json")
    suspend fun getPhoneNumberTicket(): Response<PhoneTicketResponse>

    /**
     * The reply type is spelled StudentRegisterResoponse, so any rename of that bean must follow
     * this declaration.
     */
    @POST("/nct-passport-api/user/studentRegister")
    @Headers("Content-Type: application/json")
    suspend fun studentRegister(@Body request: StudentRegisterRequest): Response<StudentRegisterResoponse>
}
