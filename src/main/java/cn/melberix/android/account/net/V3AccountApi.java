/*
 * Declares the Retrofit contract the account module uses for captcha checks, verification-code
 * sending, several kinds of login, registration, password and phone changes, third-party account
 * binding and device management. Each method only describes an HTTP request. The Retrofit instance
 * that creates the interface supplies the base URL, the converters and the RxJava call adapter.
 * Every call returns a cold Flowable that sends its request on subscription and emits a single
 * Response, so HTTP error statuses arrive as values rather than stream errors, and callers must
 * check isSuccessful() before reading body(). Several requests carry a captcha ticket and id in
 * the X-Captcha-Ticket and X-Captcha-Id headers, so the caller needs both values before
 * subscribing.
 */
package cn.melberix.android.account.net;

import cn.melberix.android.account.bean.AccountLoginResultVO;
import cn.melberix.android.account.bean.ActiveEmailVO;
import cn.melberix.android.account.bean.AuthResultVO;
import cn.melberix.android.account.bean.BBKLoginResultVO;
import cn.melberix.android.account.bean.BBKLoginVO;
import cn.melberix.android.account.bean.BindDeviceListVO;
import cn.melberix.android.account.bean.BindDevicePageDTO;
import cn.melberix.android.account.bean.BindDeviceStatusVO;
import cn.melberix.android.account.bean.BindPhoneVO;
import cn.melberix.android.account.bean.BindStatusVO;
import cn.melberix.android.account.bean.CaptchaCodeVO;
import cn.melberix.android.account.bean.CaptchaVerifyVO;
import cn.melberix.android.account.bean.CheckCaptchaVO;
import cn.melberix.android.account.bean.CheckoutCaptcha;
import cn.melberix.android.account.bean.CodeLoginResultVO;
import cn.melberix.android.account.bean.CodeLoginVO;
import cn.melberix.android.account.bean.CodeRegisterVO;
import cn.melberix.android.account.bean.EmailRegisterVO;
import cn.melberix.android.account.bean.GeetestRegisterRequestVO;
import cn.melberix.android.account.bean.HwBindVO;
import cn.melberix.android.account.bean.HwLoginResultVO;
import cn.melberix.android.account.bean.HwLoginVO;
import cn.melberix.android.account.bean.LoginUserInfoVO;
import cn.melberix.android.account.bean.LoginVO;
import cn.melberix.android.account.bean.NeteaseRequest;
import cn.melberix.android.account.bean.NextDataRequest;
import cn.melberix.android.account.bean.NoaheduLoginResultVO;
import cn.melberix.android.account.bean.NoaheduLoginVO;
import cn.melberix.android.account.bean.OauthActivateVO;
import cn.melberix.android.account.bean.OauthCaptchaVO;
import cn.melberix.android.account.bean.OnekeyLoginCheckRequestVO;
import cn.melberix.android.account.bean.OnekeyLoginExceptionVO;
import cn.melberix.android.account.bean.PasswordByAccountsVO;
import cn.melberix.android.account.bean.PasswordByPhoneVO;
import cn.melberix.android.account.bean.PasswordFirstVO;
import cn.melberix.android.account.bean.PreOnekeyLoginInfoRequestVO;
import cn.melberix.android.account.bean.PreOnekeyLoginInfoVO;
import cn.melberix.android.account.bean.QQBindVO;
import cn.melberix.android.account.bean.QQLoginResultVO;
import cn.melberix.android.account.bean.QQLoginVO;
import cn.melberix.android.account.bean.ResetPasswordVO;
import cn.melberix.android.account.bean.RuleBean;
import cn.melberix.android.account.bean.SilentLoginResultVO;
import cn.melberix.android.account.bean.SilentLoginVO;
import cn.melberix.android.account.bean.TeacherUpdatePasswordVO;
import cn.melberix.android.account.bean.TencentCaptchaVO;
import cn.melberix.android.account.bean.TicketCheckoutVO;
import cn.melberix.android.account.bean.TicketResult;
import cn.melberix.android.account.bean.TicketVo;
import cn.melberix.android.account.bean.TokenRenewalVO;
import cn.melberix.android.account.bean.UpdataPhoneCaptchaVO;
import cn.melberix.android.account.bean.UpdateBindPhoneVO;
import cn.melberix.android.account.bean.UserInfoVO;
import cn.melberix.android.account.bean.UsernameVO;
import cn.melberix.android.account.bean.VoiceCaptchaRequest;
import cn.melberix.android.account.bean.WechatBindVO;
import cn.melberix.android.account.bean.WechatCodeLoginResultVO;
import cn.melberix.android.account.bean.WechatLoginResultVO;
import cn.melberix.android.account.bean.WechatLoginVO;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Instances come from Retrofit.create, and the interface keeps no state between calls; each
 * invocation builds a new request, and each subscription to the returned Flowable performs it
 * again.
 */
public interface V3AccountApi {

    /**
     * The static set_url header with value captcha_url is sent as an ordinary request header, and
     * it is the only thing at this level that sets these captcha-provider calls apart from the
     * relative account paths below.
     */
    @Headers("set_url:captcha_url")
    @POST("captcha/geetest/register")
    Flowable<Response<String>> geetestRegister(@Body GeetestRegisterRequestVO geetestRegister);


    /**
     * Takes a raw RequestBody instead of a bean, so no converter runs on the way out, and the
     * caller chooses the content type and encoding itself.
     */
    @Headers("set_url:captcha_url")
    @POST("captcha/geetest/verify")
    Flowable<Response<CaptchaVerifyVO>> geetestVerify(@Body RequestBody geetestVerify);

    @Headers("set_url:captcha_url")
    @POST("captcha/netease")
    Flowable<Response<CaptchaVerifyVO>> neteaseVerify(@Body NeteaseRequest neteaseRequest);

    @Headers("set_url:captcha_url")
    @POST("captcha/nextdata")
    Flowable<Response<CaptchaVerifyVO>> nextDataVerify(@Body NextDataRequest nextDataRequest);

    /**
     * Retrofit leaves out a header whose argument is null, so passing null for the ticket or the
     * id sends the request without that header rather than with an empty value.
     */
    @POST("tiger/v3/app/accounts/voice/captcha/send")
    Flowable<Response<String>> fetchVoiceCaptcha(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body VoiceCaptchaRequest fetchVoiceCaptcha);

    @Headers("set_url:captcha_url")
    @POST("captcha/tencent")
    Flowable<Response<CaptchaVerifyVO>> tencentVerify(@Body TencentCaptchaVO tencentRequest);

    /**
     * Returns ResponseBody so the rule payload reaches the caller unconverted; the caller has to
     * parse it and should close the body once it has been read.
     */
    @Headers("set_url:captcha_url")
    @POST("captcha/rule/v2")
    Flowable<Response<ResponseBody>> captchaRule(@Body RuleBean captchaRequest);





    /**
     * Marked deprecated and mapped under the older tiger/accounts/v2 prefix, so callers get a
     * compiler warning; the common check below uses the v3 app path instead.
     */
    @Deprecated
    @POST("tiger/accounts/v2/captcha/check")
    Flowable<Response<String>> checkCatcha(@Body CheckCaptchaVO checkCaptcha);

    /**
     * Response<Object> accepts any body shape and exposes nothing typed, so the status code is the
     * part of the result that callers can rely on.
     */
    @POST("tiger/v3/app/accounts/captcha/common/check")
    Flowable<Response<Object>> CheckoutCommonCaptcha(@Body CheckoutCaptcha checkoutCaptcha);

    @POST("tiger/v3/app/accounts/captcha/common")
    Flowable<Response<Object>> sendCommonCaptcha(@Body CaptchaCodeVO captchaCodeVO);

    @POST("tiger/v3/app/accounts/one-click/token/check")
    Flowable<Response<SilentLoginResultVO>> checkOnekeyLoginToken(@Body OnekeyLoginCheckRequestVO onekeyLoginCheckRequest);

    @POST("tiger/v3/app/accounts/captcha/phone/bind")
    Flowable<Response<String>> sendBindPhoneCode(@Body CaptchaCodeVO bindPhoneCaptcha);

    @POST("tiger/v3/app/accounts/captcha/oauth")
    Flowable<Response<String>> sendBindPhoneCodeByOauth(@Body OauthCaptchaVO oauthCaptchaVO);

    /**
     * This method and its post-process sibling take identical arguments and differ only in path,
     * so the caller decides which endpoint to hit. The same pairing repeats for password-reset
     * codes, registration codes (with-agreement), code login, phone registration and reset-ticket
     * checks.
     */
    @POST("tiger/v3/app/accounts/captcha/login")
    Flowable<Response<String>> sendLoginCode(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO loginCaptcha);
    @POST("tiger/v3/app/accounts/captcha/login/post-process")
    Flowable<Response<String>> sendLoginCodeWith(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO loginCaptcha);

    @POST("tiger/v3/app/accounts/captcha/password/reset")
    Flowable<Response<String>> sendResetPasswordCaptcha(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO resetPasswordCaptcha);
    @POST("tiger/v3/app/accounts/captcha/password/reset/post-process")
    Flowable<Response<String>> sendResetPasswordCaptchaWith(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO resetPasswordCaptcha);

    /**
     * The long deviceId is converted to its string form and path-encoded into {deviceId}; for
     * example, 42 gives device/remove/42. Unlike most calls here, the authorization value is an
     * explicit argument, and a null value drops the header.
     */
    @DELETE("tiger/v3/app/accounts/device/remove/{deviceId}")
    Flowable<Response<String>> removeBindDevice(@Header("authorization") String authorization, @Path("deviceId") long deviceId);

    @POST("tiger/v3/app/accounts/captcha/register/phone")
    Flowable<Response<String>> sendRegisterCode(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO registerCaptcha);
    @POST("tiger/v3/app/accounts/captcha/register/phone/with-agreement")
    Flowable<Response<String>> sendRegisterCodeWith(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO registerCaptcha);

    @POST("tiger/v3/app/accounts/captcha/password/update")
    Flowable<Response<String>> sendUpdatePasswordCaptcha(@Body CaptchaCodeVO updatePasswordCaptcha);

    @POST("tiger/v3/app/accounts/captcha/phone/change")
    Flowable<Response<String>> sendUpdateBindPhoneCode(@Body UpdataPhoneCaptchaVO bindPhoneCaptcha);

    /**
     * Sends a captcha for the silent login below and takes the same ticket and id headers as the
     * other code-sending calls, with the same rule for null values.
     */
    @POST("tiger/v3/app/accounts/captcha/login/silence")
    Flowable<Response<String>> silentLoginCaptcha(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body CaptchaCodeVO newMobilecaptchaVO);

    /**
     * Shares SilentLoginResultVO with the one-click token check, so both results can be handled by
     * the same code.
     */
    @POST("tiger/v3/app/accounts/phone/login/silence")
    Flowable<Response<SilentLoginResultVO>> silentLogin(@Body SilentLoginVO silentLoginVO);


    @GET("tiger/v3/app/accounts/privacy")
    Flowable<Response<AuthResultVO>> getPrivacyInfo();

    @POST("tiger/v3/app/accounts/phone/login")
    Flowable<Response<CodeLoginResultVO>> loginByCode(@Body CodeLoginVO codeLoginRequest);
    @POST("tiger/v3/app/accounts/phone/login/post-process")
    Flowable<Response<CodeLoginResultVO>> loginByCodeWith(@Body CodeLoginVO codeLoginRequest);

    /**
     * Among the login calls, this password login is the only one that takes captcha headers; a
     * null ticket or id leaves that header off the request.
     */
    @POST("tiger/v3/app/accounts/login/security")
    Flowable<Response<AccountLoginResultVO>> loginByPassword(@Header("X-Captcha-Ticket") String captchaTicket, @Header("X-Captcha-Id") String captchaId, @Body LoginVO loginVO);


    @POST("tiger/v3/app/accounts/one-click/exception")
    Flowable<Response<String>> onekeyLoginErrUpload(@Body OnekeyLoginExceptionVO onekeyLoginErrRequest);

    @POST("tiger/v3/app/accounts/one-click/provider")
    Flowable<Response<PreOnekeyLoginInfoVO>> getOnekeyLoginInfo(@Body PreOnekeyLoginInfoRequestVO preOnekeyLoginInfoVO);

    @POST("tiger/v3/app/accounts/register/phone")
    Flowable<Response<CodeLoginResultVO>> registerByPhone(@Body CodeRegisterVO codeRegister);
    @POST("tiger/v3/app/accounts/register/phone/with-agreement")
    Flowable<Response<CodeLoginResultVO>> registerByPhoneWith(@Body CodeRegisterVO codeRegister);

    /**
     * Email activation and email registration sit under tiger/accounts without the v3/app segment
     * used by most paths here.
     */
    @POST("tiger/accounts/email/active")
    Flowable<Response<String>> activieEmail(@Body ActiveEmailVO activeEmailRequest);

    @PATCH("tiger/v3/app/accounts/password/setting")
    Flowable<Response<String>> setDefaultPassword(@Body PasswordFirstVO defaultPassword);

    @PATCH("tiger/v3/app/accounts/password/reset")
    Flowable<Response<String>> resetPassword(@Body ResetPasswordVO resetPassword);


    /**
     * The two overloads of updatePassword are resolved by the static type of the argument:
     * PasswordByAccountsVO goes to /password and PasswordByPhoneVO goes to /password/phone. A
     * literal null argument is therefore ambiguous and needs a cast to compile.
     */
    @PATCH("tiger/v3/app/accounts/password")
    Flowable<Response<String>> updatePassword(@Body PasswordByAccountsVO passwordVO);

    @PATCH("tiger/v3/app/accounts/password/phone")
    Flowable<Response<String>> updatePassword(@Body PasswordByPhoneVO passwordVO);

    @PATCH("tiger/v3/app/accounts/phone/bind")
    Flowable<Response<String>> bindPhone(@Body BindPhoneVO bindPhone);

    @PATCH("tiger/v3/app/accounts/phone/change")
    Flowable<Response<String>> updateBindPhone(@Body UpdateBindPhoneVO usernameVO);

    @PATCH("tiger/v3/app/accounts/info")
    Flowable<Response<String>> updateInformation(@Body Map<String, Object> params);

    @PATCH("tiger/v3/app/accounts/username")
    Flowable<Response<String>> updateUsername(@Body UsernameVO usernameVO);

    @GET("tiger/v3/app/accounts/profile")
    Flowable<Response<UserInfoVO>> getUserInfoProfile();


    @POST("tiger/accounts/email/register")
    Flowable<Response<String>> emailRegister(@Body EmailRegisterVO emailRegister);



    /**
     * Returns a list with one BindStatusVO per entry, so an empty list is a valid result and not
     * an error.
     */
    @GET("tiger/v3/app/accounts/oauths")
    Flowable<Response<List<BindStatusVO>>> checkBindStatusByOauths();


    @POST("tiger/v3/app/accounts/oauth/bbk")
    Flowable<Response<BBKLoginResultVO>> loginBBK(@Body BBKLoginVO bbkLoginVO);

    @POST("tiger/v3/app/accounts/oauth/wechat")
    Flowable<Response<WechatLoginResultVO>> loginByWechat(@Body WechatLoginVO wechatLoginVO);

    @POST("tiger/v3/app/accounts/oauth/third-party")
    Flowable<Response<LoginUserInfoVO>> activateByOauth(@Body OauthActivateVO oauthActivate);

    /**
     * Paging parameters travel in the BindDevicePageDTO body, which is why this lookup is a POST;
     * the authorization header follows the same null rule as the device removal call.
     */
    @POST("tiger/v3/app/accounts/device/list")
    Flowable<Response<BindDeviceListVO>> findAccountAppLoginDeviceList(@Header("authorization") String authorization, @Body BindDevicePageDTO bindDevicePageDTO);

    @GET("tiger/v3/app/accounts/device")
    Flowable<Response<BindDeviceStatusVO>> findUserBindDeviceStatus(@Header("authorization") String authorization);

    @POST("tiger/v3/app/accounts/oauth/huawei")
    Flowable<Response<HwLoginResultVO>> loginByHw(@Body HwLoginVO hwLoginVO);

    @POST("tiger/accounts/noahedu/login")
    Flowable<Response<NoaheduLoginResultVO>> noaheduLogin(@Body NoaheduLoginVO NoaheduLoginVO);

    @POST("tiger/v3/app/accounts/oauth/huawei/bind")
    Flowable<Response<String>> bindHw(@Body HwBindVO hwBindVO);

    @POST("tiger/v3/app/accounts/oauth/qq/bind")
    Flowable<Response<String>> bindQQ(@Body QQBindVO qqBindVO);

    @POST("tiger/v3/app/accounts/oauth/wechat/bind")
    Flowable<Response<String>> bindWechat(@Body WechatBindVO wechatBindVO);

    @GET("tiger/account/signature")
    Flowable<Response<WechatCodeLoginResultVO>> loginByWechatCode(@Query("appid") String appId);

    @POST("tiger/v3/app/accounts/oauth/qq")
    Flowable<Response<QQLoginResultVO>> loginByQQ(@Body QQLoginVO qQLoginVO);

    @PATCH("tiger/v3/app/accounts/oauth/huawei/unbind")
    Flowable<Response<String>> unbindHw();

    @PATCH("tiger/v3/app/accounts/oauth/qq/unbind")
    Flowable<Response<String>> unbindQQ();

    @PATCH("tiger/v3/app/accounts/oauth/wechat/unbind")
    Flowable<Response<String>> unbindWechat();

    @POST("tiger/v3/app/accounts/logout")
    Flowable<Response<Object>> logout();

    /**
     * A parameterless GET whose TokenRenewalVO result is read from the body after checking the
     * status.
     */
    @GET("tiger/user_token/expires")
    Flowable<Response<TokenRenewalVO>> tokenRenewal();


    /**
     * Each map entry becomes one query parameter. Retrofit throws when the request is built if the
     * map, any key or any value is null.
     */
    @GET("tiger/captcha/graph/tickets/geetest")
    Flowable<Response<TicketVo>> requestTicket(@QueryMap Map<String, String> requestParams);


    /**
     * This overload shares its name with the map variant but fixes three parameters. Null ones are
     * omitted, so ticket "t", randStr "r" and a null id give ?ticket=t&randstr=r.
     */
    @GET("tiger/captcha/graph/tickets/waterproof-wall")
    Flowable<Response<TicketVo>> requestTicket(@Query("ticket") String ticket, @Query("randstr") String randStr,@Query("id") String id);

    /**
     * The ticket-check result comes back typed as TicketResult. The post-process variant takes the
     * same body, and the caller picks the endpoint.
     */
    @POST("tiger/v3/app/accounts/captcha/password/check")
    Flowable<Response<TicketResult>> checkoutResetTicket(@Body TicketCheckoutVO params);
    @POST("tiger/v3/app/accounts/captcha/password/check/post-process")
    Flowable<Response<TicketResult>> checkoutResetTicketWith(@Body TicketCheckoutVO paused);

    /**
     * The phone number is URL-encoded into phone_number. With Response<Object>, the answer is
     * carried by the status code rather than by a typed body.
     */
    @GET("tiger/v3/app/accounts/phone/check")
    Flowable<Response<Object>> checkPhoneExisting(@Query("phone_number") String phoneNumber);

    /**
     * Mapped under the tiger/accounts/student prefix rather than v3/app, and sends
     * TeacherUpdatePasswordVO as a PATCH body.
     */
    @PATCH("tiger/accounts/student/password/update")
    Flowable<Response<String>> teacherUpdatePassword(@Body TeacherUpdatePasswordVO params);

}
