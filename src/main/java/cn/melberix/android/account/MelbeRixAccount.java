/*
 * Static entry point for the account layer: it reads cached login state from PlatformConfig and
 * drives the flow that sends a verification code. captchaRule asks the server which rule applies.
 * switchCaptchaRule then runs the matching captcha helper, or takes a ticket straight from the
 * response. switchCaptchaType sends the code request chosen by type with the ticket and appId, or
 * for LOGIN_PWD just hands them to captchaInfoListener. Results reach callers only through the
 * listeners passed in.
 */
package cn.melberix.android.account;

import android.content.Context;

import cn.melberix.android.account.bean.CaptchaCodeVO;
import cn.melberix.android.account.bean.CaptchaInfo;
import cn.melberix.android.account.bean.CaptchaVerifyVO;
import cn.melberix.android.account.bean.TencentCaptchaVO;
import cn.melberix.android.account.bean.TicketVo;
import cn.melberix.android.account.bean.UserInfoVO;
import cn.melberix.android.account.listener.NetFailResultListener;
import cn.melberix.android.account.listener.NetSuccessResultListener;
import cn.melberix.android.account.listener.UserInfoListener;
import cn.melberix.android.account.net.AccountRequest;
import cn.melberix.android.account.net.HttpControl;
import cn.melberix.android.account.netease.NeteaseCaptchaManager;
import cn.melberix.android.account.nextdata.NextDataCaptchaManager;
import cn.melberix.android.account.nextdata.bean.NextDataConfig;
import cn.melberix.android.account.util.GeetestRequest;
import cn.melberix.android.account.util.LogUtils;
import cn.melberix.android.account.util.PlatformConfig;
import cn.melberix.android.account.util.WaterproofWallRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通行证SDK接口类.<br/>
 */
public class MelbeRixAccount {

    /**
     * Request types that switchCaptchaType reads to pick which code request to send.
     */
    public static final int REGISTER = 1;
    public static final int LOGIN = 2;
    public static final int RESET_PASSWORD = 3;
    public static final int SILENT_LOGIN = 4;
    public static final int LOGIN_PWD = 5;

    /**
     * Keys read from the rule response JSON in switchCaptchaRule.
     */
    public static final String TICKET = "ticket";
    public static final String RULE = "rule";
    public static final String APPID = "appid";

    /**
     * Values of the rule key; any other value makes switchCaptchaRule read the ticket from the
     * response itself.
     */
    public static final String TENCENT = "TENCENT";
    public static final String GEETEST = "GEETEST";
    public static final String NETEASE = "NETEASE";
    public static final String NEXTDATA = "NEXTDATA";

    /**
     * 判断是否已经登录.<br/>
     *
     * @return 是否登录
     */
    public static boolean isLogin() {
        // True only when getAccountToken returns a non-null token, which needs cached user info
        // and isTokenPassed false.
        return getAccountToken() != null;
    }

    /**
     * 获取用户token值.
     *
     * @return token值
     */
    public static String getAccountToken() {
        String tokenValue = null;
        // The same gate guards each returning getter below: cached user info must be present and
        // isTokenPassed false, or null is returned.
        if (PlatformConfig.getUserInfo() != null && !PlatformConfig.isTokenPassed()) {
            tokenValue = PlatformConfig.getTokenValue();
            LogUtils.d("token:" + tokenValue);
        }
        return tokenValue;
    }

    /**
     * 获取缓存的用户信息.
     *
     * @return 用户信息
     */
    public static UserInfoVO getCachedUserInfo() {
        UserInfoVO userInfoVO = null;
        if (PlatformConfig.getUserInfo() != null && !PlatformConfig.isTokenPassed()) {
            userInfoVO = PlatformConfig.getUserInfo();
        }
        return userInfoVO;
    }

    /**
     * Listener form of the gate. It reports 800001 when no user info is cached and 800002 when
     * isTokenPassed is true, checked in that order. Otherwise it calls onSuccess with non-null
     * info.
     */
    public static void getCachedUserInfo(UserInfoListener listener) {
        UserInfoVO userInfoVO = PlatformConfig.getUserInfo();
        boolean passed = PlatformConfig.isTokenPassed();
        long time = System.currentTimeMillis() / 1000;

        if (userInfoVO == null) {
            listener.onError("800001");
            return;
        }
        if (passed) {
            listener.onError("800002");
            return;
        }
        listener.onSuccess(userInfoVO);
    }

    /**
     * 获取手机号.
     *
     * @return 手机号
     */
    public static String getPhoneNumber() {

        String tokenValue = null;
        if (PlatformConfig.getUserInfo() != null && !PlatformConfig.isTokenPassed()) {
            tokenValue = PlatformConfig.getPhoneNumber();
        }
        return tokenValue;
    }

    /**
     * 获取邮箱.
     *
     * @return 邮箱
     */
    public static String getEmail() {

        String tokenValue = null;
        if (PlatformConfig.getUserInfo() != null && !PlatformConfig.isTokenPassed()) {
            tokenValue = PlatformConfig.getEmail();
        }
        return tokenValue;
    }

    /**
     * 清空用户缓存.
     */
    public static void clearAccountCache() {
        PlatformConfig.clear();
    }

    /**
     * 释放验证内容.
     */
    public static void onDestroy() {
        // Releases the captcha helpers that switchCaptchaRule uses, one for each rule that shows a
        // captcha.
        NeteaseCaptchaManager.getInstance().destroy();

        NextDataCaptchaManager.getInstance().destroy();

        GeetestRequest.getInstance().onDestroy();

        WaterproofWallRequest.getInstance().onDestroy();
    }

    /**
     * Copies the HTTP client's cookies into their Cookie.toString forms; an empty cookie list
     * gives an empty result.
     */
    public static List<String> getCookies() {
        List<Cookie> cookieList = HttpControl.getInstance().getCookies();
        List<String> cookieStringList = new ArrayList<>();
        for (Cookie cookie : cookieList) {
            cookieStringList.add(cookie.toString());
        }
        return cookieStringList;
    }

    /**
     * 验证规则请求.<br/>
     *
     * @param context            上下文
     * @param appId              appId
     * @param phoneNumber        手机号
     * @param netSuccessListener 成功监听
     * @param netFailListener    失败监听
     */
    public static void captchaRule(Context context, String appId, String phoneNumber,
                                   NetSuccessResultListener<String> netSuccessListener,
                                   NetSuccessResultListener<CaptchaInfo> captchaInfoListener,
                                   NetFailResultListener netFailListener, int type) {
        // One CaptchaCodeVO carrying the phone number is built per call and passed through every
        // later step to the code request.
        CaptchaCodeVO captchaCodeVo = new CaptchaCodeVO();
        captchaCodeVo.setPhone_number(phoneNumber);
        // netFailListener is also given to the rule request itself, so that request's failures
        // reach the caller directly.
        AccountRequest.captchaRule(appId, phoneNumber, responseBody -> {
            try {
                // Decodes the body with the platform default charset. A read failure is logged
                // and passed to netFailListener.
                switchCaptchaRule(captchaCodeVo, new String(responseBody.bytes()), context, type,
                        netSuccessListener, captchaInfoListener, netFailListener);
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
                netFailListener.onFailure("800003", e.getMessage());
            }
        }, netFailListener);

    }

    /**
     * 依据规则判断请求接口.<br/>
     *
     * @param captchaCodeVo      验证内容
     * @param response           response 结果
     * @param context            context
     * @param netSuccessListener 成功监听
     * @param netFailListener    失败监听
     */
    public static void switchCaptchaRule(CaptchaCodeVO captchaCodeVo, String response, Context context,
                                         int type, NetSuccessResultListener<String> netSuccessListener,
                                         NetSuccessResultListener<CaptchaInfo> captchaInfoListener, NetFailResultListener netFailListener) {
        // The response must hold both rule and appid; getString throws when either is missing, and
        // that lands in the catch below.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            String rule = jsonObject.getString(RULE);
            String appId = jsonObject.getString(APPID);

            LogUtils.d(rule + "&&" + appId);

            // A switch on a String compares with equals, so rule values must match the constants
            // exactly, case included.
            switch (rule) {
                case TENCENT:
                    // The TENCENT rule runs the two-step flow in bytWaterproofWall.
                    bytWaterproofWall(context, type, appId, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener);
                    break;
                case GEETEST:
                    byGeetest(context, type, appId, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener);
                    break;
                case NETEASE:
                    // The NETEASE helper supplies the ticket directly, and its failures go to
                    // netFailListener.
                    NeteaseCaptchaManager.getInstance().validate(context, appId, netSuccessGeetestVo -> switchCaptchaType(netSuccessGeetestVo.getTicket(), appId, type, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener),
                            netFailListener);
                    break;
                case NEXTDATA:
                    // The NEXTDATA config is built once from the first appId; later calls only
                    // overwrite its appId and keep any other settings of the existing config.
                    if(NextDataCaptchaManager.getInstance().getConfig() == null){
                        NextDataCaptchaManager.getInstance()
                                .setConfig( new NextDataConfig.Builder(appId).build());
                    } else {
                        NextDataCaptchaManager.getInstance().getConfig().setAppId(appId);
                    }
                    NextDataCaptchaManager.getInstance()
                            .validate(context, jsonVO -> switchCaptchaType(jsonVO.getTicket(), appId, type, captchaCodeVo, netSuccessListener,
                                    captchaInfoListener, netFailListener), netFailListener);
                    break;
                default:
                    // Any other rule skips the captcha and expects a ticket in the response. If
                    // the ticket key is missing, getString throws and the catch sends the request
                    // with an empty ticket and an empty appId, even though the rule's appId was
                    // read.
                    String ticket = jsonObject.getString(TICKET);
                    switchCaptchaType(ticket, appId, type, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure still sends the code request for the same type, with empty strings;
            // for example, a body of {} leads here.
            switchCaptchaType("", "", type, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener);
        }
    }

    /**
     * 腾讯防水墙验证.
     *
     * @param context            上下文
     * @param type               请求验证码类型
     * @param appId              appId
     * @param captchaCodeVo      验证内容
     * @param netSuccessListener 成功监听
     * @param netFailListener    失败监听
     */
    private static void bytWaterproofWall(Context context, int type, String appId, CaptchaCodeVO captchaCodeVo,
                                          NetSuccessResultListener<String> netSuccessListener,
                                          NetSuccessResultListener<CaptchaInfo> captchaInfoListener,
                                          NetFailResultListener netFailListener) {
        // Wraps the verified ticket in a TicketVo and continues through the TicketVo overload.
        bytWaterproofWall(context, appId, captchaVerifyVO -> {
            TicketVo ticketVo = new TicketVo();
            ticketVo.setTicket(captchaVerifyVO.getTicket());
            switchCaptchaType(ticketVo, appId, type, captchaCodeVo,
                    netSuccessListener, captchaInfoListener, netFailListener);
        }, netFailListener);
    }

    /**
     * 腾讯防水墙验证.
     *
     * @param context                   上下文
     * @param netSuccessTicketVOListener 成功监听
     * @param netFailListener           失败监听
     */
    private static void bytWaterproofWall(Context context, String appId, NetSuccessResultListener<CaptchaVerifyVO> netSuccessTicketVOListener, NetFailResultListener netFailListener) {
        // Works in two steps: the captcha result is exchanged through AccountRequest.requestTicket
        // for a CaptchaVerifyVO. Failures of either step reach netFailListener with their code and
        // message unchanged.
        WaterproofWallRequest.getInstance().validate(context, appId, new NetSuccessResultListener<TencentCaptchaVO>() {
            @Override
            public void onSuccess(TencentCaptchaVO cptchaVO) {
                AccountRequest.requestTicket(cptchaVO, netSuccessTicketVOListener, netFailListener);
            }
        }, new NetFailResultListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                netFailListener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 极验验证.
     *
     * @param context            上下文
     * @param type               请求验证码类型
     * @param appId              appId
     * @param captchaCodeVo      验证内容
     * @param netSuccessListener 成功监听
     * @param netFailListener    失败监听
     */
    private static void byGeetest(Context context, int type, String appId, CaptchaCodeVO captchaCodeVo, NetSuccessResultListener<String> netSuccessListener, NetSuccessResultListener<CaptchaInfo> captchaInfoListener, NetFailResultListener netFailListener) {
        // getGeetest receives only a success callback, so netFailListener is not called from this
        // step.
        GeetestRequest.getInstance().getGeetest(context, appId, geetestVo -> {
            TicketVo ticketVo = new TicketVo();
            ticketVo.setTicket(geetestVo.getTicket());
            switchCaptchaType(ticketVo, appId, type, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener);
        });
    }

    /**
     * 调用Http请求.<br/>
     *
     * @param ticketVo           验证返回结果
     * @param type               请求验证码类型
     * @param appId              AppId
     * @param netSuccessListener 成功监听
     * @param netFailListener    失败监听
     */
    private static void switchCaptchaType(TicketVo ticketVo, String appId, int type, CaptchaCodeVO captchaCodeVo,
                                          NetSuccessResultListener<String> netSuccessListener,
                                          NetSuccessResultListener<CaptchaInfo> captchaInfoListener,
                                          NetFailResultListener netFailListener) {
        // Unwraps the ticket string; the appId passed on is the rule's own.
        switchCaptchaType(ticketVo.getTicket(), appId, type, captchaCodeVo, netSuccessListener, captchaInfoListener, netFailListener);
    }

    /**
     * 调用Http请求.<br/>
     *
     * @param ticket             验证返回ticket
     * @param type               请求验证码类型
     * @param appId              AppId
     * @param netSuccessListener 成功监听
     * @param netFailListener    失败监听
     */
    private static void switchCaptchaType(String ticket, String appId, int type, CaptchaCodeVO captchaCodeVo,
                                          NetSuccessResultListener<String> netSuccessListener,
                                          NetSuccessResultListener<CaptchaInfo> captchaInfoListener,
                                          NetFailResultListener netFailListener) {
        LogUtils.d("switchCaptchaType: type = " + type + "ticket = " + ticket);
        // Each type sends a different AccountRequest code request with the same ticket, appId and
        // captchaCodeVo; an unknown type does nothing and calls no listener.
        switch (type) {
            case REGISTER:
                AccountRequest.sendRegisterCode(ticket, appId, captchaCodeVo,
                        netSuccessListener, netFailListener);
                break;
            case LOGIN:
                AccountRequest.sendLoginCode(ticket, appId, captchaCodeVo,
                        netSuccessListener, netFailListener);
                break;
            case RESET_PASSWORD:
                AccountRequest.sendResetPasswordCaptcha(ticket, appId, captchaCodeVo, netSuccessListener, netFailListener);
                break;
            case SILENT_LOGIN:
                AccountRequest.silentLoginCaptcha(ticket, appId, captchaCodeVo, netSuccessListener, netFailListener);
                break;
            case LOGIN_PWD:
                // LOGIN_PWD sends no request. The ticket and appId go to captchaInfoListener if
                // one was given, then control falls into default, which does nothing.
                if (captchaInfoListener != null) {
                    captchaInfoListener.onSuccess(new CaptchaInfo(ticket, appId));
                }

            default:
                break;
        }
    }


}
