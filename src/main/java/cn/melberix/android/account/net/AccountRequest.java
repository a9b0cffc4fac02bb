/*
 * Static wrappers around the login service's HTTP calls for login, registration, captcha checks,
 * third-party binding, password and profile changes, and bound-device lists. Each method takes a
 * request object or builds one from its arguments, often adding PlatformConfig.getPID(). It gets
 * the call from HttpControl.getInstance().getLoginApi(), runs it on the RxJava io scheduler,
 * delivers results on the Android main thread through a CommonSubscriber built with the caller's
 * listeners, and returns the Disposable. Login-style successes chain a second request:
 * tokenRenewal runs first, then saveUserInfoCache writes the token, contact and profile data into
 * PlatformConfig before the base success handling runs. Calls that change the phone, username or
 * profile chain a reload instead, and password updates clear PlatformConfig.
 */
package cn.melberix.android.account.net;

import androidx.annotation.NonNull;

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
import cn.melberix.android.account.bean.UpdateInformationVO;
import cn.melberix.android.account.bean.UserInfoVO;
import cn.melberix.android.account.bean.UsernameVO;
import cn.melberix.android.account.bean.VoiceCaptchaRequest;
import cn.melberix.android.account.bean.WechatBindVO;
import cn.melberix.android.account.bean.WechatCodeLoginResultVO;
import cn.melberix.android.account.bean.WechatLoginResultVO;
import cn.melberix.android.account.bean.WechatLoginVO;
import cn.melberix.android.account.listener.AuthListener;
import cn.melberix.android.account.listener.NetFailResultListener;
import cn.melberix.android.account.listener.NetSuccessResultListener;
import cn.melberix.android.account.rx.CommonSubscriber;
import cn.melberix.android.account.util.LogUtils;
import cn.melberix.android.account.util.PlatformConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The class has no fields and all of its methods are static. Session state is shared only through
 * PlatformConfig: the login, profile and password methods write it, and the device methods read
 * the authorization token from it.
 */
public class AccountRequest {

  public static Disposable CheckoutCommonCaptcha(final CheckoutCaptcha bean,
      final NetSuccessResultListener<Object> successResultListener,
      final NetFailResultListener failResultListener) {

    // Posts the captcha check bean as given. The anonymous CommonSubscriber subclass overrides
    // nothing, so the base class alone decides what reaches the two listeners, and the result is
    // untyped Object.
    return HttpControl.getInstance().getLoginApi().CheckoutCommonCaptcha(bean)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<Object>(successResultListener, failResultListener) {
        });
  }

  /**
   * 三方登录绑定手机号登录/激活
   */
  public static Disposable activateByOauth(final OauthActivateVO vo,
      final NetSuccessResultListener<LoginUserInfoVO> successResultListener,
      final NetFailResultListener failResultListener) {

    // Activation returns a logged-in user, so success is not passed on at once. A token renewal
    // request runs first, and the base success handling runs only inside that request's callback.
    return HttpControl.getInstance().getLoginApi().activateByOauth(vo)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
            subscribeWith(new CommonSubscriber<LoginUserInfoVO>(successResultListener, failResultListener) {
              @Override
              public void onSuccess(retrofit2.Response<LoginUserInfoVO> response) {
                // If renewal fails, failResultListener gets the renewal's code and message and
                // super.onSuccess is never reached, so activation success is not reported to the
                // success listener. The Disposable from tokenRenewal is discarded, so disposing
                // the one returned above does not cancel a renewal already in flight.
                tokenRenewal(tokenVO -> {
                  // Saving before super.onSuccess means anything the base handling triggers
                  // already finds the new token, contact data and renewed token info in
                  // PlatformConfig. With the two lines swapped, the caller's callback would read
                  // the previous session.
                  saveUserInfoCache(response.body(), tokenVO);
                  super.onSuccess(response);
                }, failResultListener);
              }
            });


  }

  /**
   * 激活邮箱地址
   */
  public static Disposable activieEmail(final ActiveEmailVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sends the activation bean and passes the String reply on. Nothing is cached locally.
    return HttpControl.getInstance().getLoginApi().activieEmail(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });

  }

  /**
   * 绑定华为账号
   */
  public static Disposable bindHw(final HwBindVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Binds the account to the logged-in user. The String reply is passed on, and PlatformConfig
    // is not refreshed here.
    return HttpControl.getInstance().getLoginApi().bindHw(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 登录后绑定手机号
   */
  public static Disposable bindPhone(final BindPhoneVO bindPhoneVO,
      final NetSuccessResultListener<AuthResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // The bind call's own String body is discarded. On success this method fetches privacy info,
    // so the listener receives a fresh AuthResultVO and PlatformConfig gets the current phone and
    // email.
    return HttpControl.getInstance().getLoginApi().bindPhone(bindPhoneVO).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
          // A failure of the bind itself goes through the base failure handling and is then
          // logged. Failures of the follow-up request are logged by getPrivacyInfo under its own
          // message.
          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure bindPhone");
          }

          @Override
          public void onSuccess(retrofit2.Response<String> response) {
            // super.onSuccess is not called, so the bind response never reaches the listener
            // directly. The listener learns of success only from getPrivacyInfo's result, and if
            // that second request fails, the same failResultListener is called even though the
            // bind succeeded.
            getPrivacyInfo(successResultListener, failResultListener);
          }
        });
  }

  /**
   * 绑定QQ账号
   */
  public static Disposable bindQQ(final QQBindVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Binds the account given by the bean. The reply is passed through, and local state is left
    // alone.
    return HttpControl.getInstance().getLoginApi().bindQQ(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 绑定微信账号
   */
  public static Disposable bindWechat(final WechatBindVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Binds the account given by the bean. The reply is passed through, and PlatformConfig is not
    // updated.
    return HttpControl.getInstance().getLoginApi().bindWechat(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 获取图形验证码规则
   */
  public static Disposable captchaRule(final String scene,
      final String identity,
      final NetSuccessResultListener<ResponseBody> successResultListener,
      final NetFailResultListener failResultListener) {

    // The rule request combines the caller's scene and identity with the platform id.
    final RuleBean bean = new RuleBean();
    bean.setIdentity(identity);
    // The PID is read from PlatformConfig at call time, so it must be configured before any rule
    // request is made.
    bean.setPid(PlatformConfig.getPID());
    bean.setScene(scene);

    // The rule comes back as a raw ResponseBody, so parsing it is left to the caller's listener.
    return HttpControl.getInstance().getLoginApi().captchaRule(bean).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<ResponseBody>(successResultListener, failResultListener) {

          // Only adds a log line after the base failure handling. What the listener receives is
          // unchanged.
          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure: captchaRule");
          }
        });
  }

  /**
   * 查询三方登录绑定账户状态
   */
  public static Disposable checkBindStatusByOauths(final NetSuccessResultListener<List<BindStatusVO>> successResultListener,
      final NetFailResultListener failResultListener) {
    // Takes no request data beyond what the login API attaches. The list of BindStatusVO is passed
    // through unchanged.
    return HttpControl.getInstance().getLoginApi().checkBindStatusByOauths()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<List<BindStatusVO>>(successResultListener, failResultListener) {
        });
  }

  /**
   * 校验一键登录token/获取自动登录信息
   */
  public static Disposable checkOnekeyLoginToken(final OnekeyLoginCheckRequestVO vo,
      final NetSuccessResultListener<SilentLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Uses the same renew-then-cache chain as the other login paths. saveUserInfoCache picks
    // fields by the body's runtime type, so if a SilentLoginResultVO matches none of its branches,
    // the token, phone, email and user info are all stored as null.
    return HttpControl.getInstance().getLoginApi().checkOnekeyLoginToken(vo)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<SilentLoginResultVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<SilentLoginResultVO> response) {
            // The response captured here is the check response, not the renewal. Only the
            // TokenRenewalVO comes from the second request.
            tokenRenewal(tokenVO -> {

              saveUserInfoCache(response.body(), tokenVO);
              super.onSuccess(response);
            }, failResultListener);
          }
        });
  }

  /**
   * 检查手机号是否存在
   */
  public static Disposable checkPhoneExisting(final String phoneNumber,
      final NetSuccessResultListener<Object> successResultListener,
      final NetFailResultListener failResultListener) {
    // The phone number is sent as a bare string argument. The result is typed Object, so listeners
    // get whatever the base handling extracts, with no typed bean.
    return HttpControl.getInstance().getLoginApi().checkPhoneExisting(phoneNumber)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<Object>(successResultListener, failResultListener) {
        });
  }


  /**
   * 校验滑动验证码ticket
   */
  public static Disposable checkoutResetTicket(final TicketCheckoutVO vo,
      final NetSuccessResultListener<TicketResult> successResultListener,
      final NetFailResultListener failResultListener) {
    // Checks a slide-captcha ticket and returns the TicketResult untouched. Nothing is cached.
    return HttpControl.getInstance().getLoginApi().checkoutResetTicket(vo)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
            subscribeWith(new CommonSubscriber<TicketResult>(successResultListener, failResultListener) {
        });

  }


  /**
   * 发送绑定手机号验证码（三方登录）
   */
  public static Disposable sendBindPhoneCodeByOauth(final OauthCaptchaVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sends the code used when binding a phone during third-party login. Only the String reply is
    // passed on, and PlatformConfig is untouched.
    return HttpControl.getInstance().getLoginApi().sendBindPhoneCodeByOauth(vo)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }


  /**
   * 邮箱注册
   */
  public static Disposable emailRegister(final EmailRegisterVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Email registration does not log in. No token renewal or caching follows, and only the String
    // reply is passed on.
    return HttpControl.getInstance().getLoginApi().emailRegister(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 语音验证码
   */
  public static Disposable fetchVoiceCaptcha(final String captchaSign,
      final String ticket, final String randstr, final String phoneNum,
      final String identity,
      final NetSuccessResultListener successResultListener,
      final NetFailResultListener failResultListener) {
    // The request bean holds the phone number and the identity, with the identity stored as the
    // type. captchaSign and ticket are sent as separate call arguments, not inside the bean.
    final VoiceCaptchaRequest bean = new VoiceCaptchaRequest();
    bean.setPhoneNum(phoneNum);
    bean.setType(identity);
    // identity is dereferenced here, so it must not be null. randstr is stored, as the oauth
    // ticket, only when identity is THIRD_PARTY. For example, identity THIRD_PARTY with randstr r1
    // gives type THIRD_PARTY and oauthTicket r1, while any other identity leaves randstr out of
    // the request.
    if (identity.equals("THIRD_PARTY")) {
      bean.setOauthTicket(randstr);
    }
    // The listener parameter is a raw type, and result handling is the default CommonSubscriber
    // behaviour.
    return HttpControl.getInstance().getLoginApi()
        .fetchVoiceCaptcha(captchaSign, ticket, bean).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 分页展示用户绑定设备列表
   *
   * @param page                      page
   * @param successResultListener successResultListener
   * @param failResultListener    failResultListener
   */
  public static Disposable findAccountAppLoginDeviceList(int page, final NetSuccessResultListener<BindDeviceListVO> successResultListener, final NetFailResultListener failResultListener) {
    // Unlike most calls here, the token is read from PlatformConfig and passed explicitly as the
    // authorization argument. It is read once at call time.
    String authorization = PlatformConfig.getTokenValue();
    // The page size is fixed at 20. The caller controls only the page number, and how pages are
    // counted is up to the server.
    BindDevicePageDTO dto = new BindDevicePageDTO(page, 20);
    // The BindDeviceListVO reply is passed through as is. No local copy of the device list is
    // kept.
    return HttpControl.getInstance().getLoginApi().findAccountAppLoginDeviceList(authorization, dto)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CommonSubscriber<BindDeviceListVO>(successResultListener, failResultListener) {
            });
  }

  /**
   * Reads the token from PlatformConfig, as the device list call does, and asks for the user's
   * bind-device status. The BindDeviceStatusVO reply is passed through without caching.
   */
  public static Disposable findUserBindDeviceStatus(final NetSuccessResultListener<BindDeviceStatusVO> successResultListener, final NetFailResultListener failResultListener) {

    String authorization = PlatformConfig.getTokenValue();
    return HttpControl.getInstance().getLoginApi().findUserBindDeviceStatus(authorization)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<BindDeviceStatusVO>(successResultListener, failResultListener) {
        });
  }

  /**
   * 极验注册
   */
  public static Disposable geetestRegister(final GeetestRegisterRequestVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Registration success is not followed by login, token renewal or caching.
    return HttpControl.getInstance().getLoginApi().geetestRegister(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
          // Overriding onSuccess only to call super leaves behaviour identical to the base class.
          @Override
          public void onSuccess(retrofit2.Response<String> response) {
            super.onSuccess(response);
          }
        });
  }

  /**
   * 前端验证极验是否正确
   */
  public static Disposable geetestVerify(final RequestBody body,
      final NetSuccessResultListener<CaptchaVerifyVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Takes a prebuilt RequestBody, so the caller is responsible for its fields and encoding. The
    // CaptchaVerifyVO reply is passed on uncached.
    return HttpControl.getInstance().getLoginApi().geetestVerify(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<CaptchaVerifyVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<CaptchaVerifyVO> response) {
            super.onSuccess(response);
          }
        });
  }

  /**
   * 获取一键登录信息
   */
  public static Disposable getOnekeyLoginInfo(final PreOnekeyLoginInfoRequestVO vo,
      final NetSuccessResultListener<PreOnekeyLoginInfoVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Fetches pre-login information for one-key login and stores nothing. Logging in with the
    // one-key token is done separately, by checkOnekeyLoginToken.
    return HttpControl.getInstance().getLoginApi().getOnekeyLoginInfo(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<PreOnekeyLoginInfoVO>(successResultListener, failResultListener) {
        });
  }

  /**
   * 获取用户隐私信息
   */
  public static Disposable getPrivacyInfo(final NetSuccessResultListener<AuthResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Called directly and as the follow-up of bindPhone, updateBindPhone and updateUsername, which
    // discard their own replies and report this one instead.
    return HttpControl.getInstance().getLoginApi().getPrivacyInfo().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<AuthResultVO>(successResultListener, failResultListener) {

          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure: getPrivacyInfo");
          }

          // PlatformConfig is updated before super.onSuccess, so the listener already sees the new
          // phone and email when it runs.
          @Override
          public void onSuccess(retrofit2.Response<AuthResultVO> response) {
            // A null body skips the store but still reaches the base success handling, so
            // listeners must accept a null AuthResultVO. A non-null body overwrites the cached
            // phone and email even when those fields are null in it.
            if (response.body() != null) {
              PlatformConfig.setPhoneNumber(response.body().getPhone_number());
              PlatformConfig.setEmail(response.body().getEmail());
            }
            super.onSuccess(response);
          }
        });
  }

  /**
   * 获取用户基本信息
   */
  public static Disposable getUserInfoProfile(final NetSuccessResultListener<UserInfoVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Also the follow-up of updateInformation, so a successful profile update refreshes the cached
    // UserInfoVO through this method.
    return HttpControl.getInstance().getLoginApi().getUserInfoProfile().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<UserInfoVO>(successResultListener, failResultListener) {

          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure: getUserInfoProfile");
          }

          // Like getPrivacyInfo, this caches before calling super, so the listener runs after
          // PlatformConfig holds the new profile.
          @Override
          public void onSuccess(retrofit2.Response<UserInfoVO> response) {
            // Only a non-null body replaces the cached UserInfoVO. A null body leaves the old
            // profile in place but is still passed on to the base handling.
            if (response.body() != null) {
              PlatformConfig.setUserInfo(response.body());
            }
            super.onSuccess(response);
          }
        });
  }

  /**
   * 通过微信网页授权登录微信
   */
  public static Disposable getWechatCode(final NetSuccessResultListener<WechatCodeLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // The app id is read from PlatformConfig at call time and is the only argument sent.
    final String wechatAppId = PlatformConfig.getWechatAppId();
    // Unlike loginByWechat, success here does not trigger token renewal or caching. The
    // WechatCodeLoginResultVO is passed on as received.
    return HttpControl.getInstance().getLoginApi().loginByWechatCode(wechatAppId).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CommonSubscriber<WechatCodeLoginResultVO>(successResultListener, failResultListener) {
      @Override
      public void onSuccess(retrofit2.Response<WechatCodeLoginResultVO> response) {
        super.onSuccess(response);
      }
    });

  }

  /**
   * 使用BBK账号登录
   */
  public static Disposable loginByBBK(final BBKLoginVO vo,
      final NetSuccessResultListener<BBKLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // The login result decides whether a session is created locally.
    return HttpControl.getInstance().getLoginApi().loginBBK(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<BBKLoginResultVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<BBKLoginResultVO> response) {
            BBKLoginResultVO result = response.body();
            // A login is treated as complete only when the result is non-null and getExisted() is
            // true; then the renewal and cache chain runs. A null body or a false flag skips both
            // and passes the response straight on, leaving PlatformConfig as it was.
            if (result != null && result.getExisted()) {
              tokenRenewal(tokenVO -> {
                saveUserInfoCache(result, tokenVO);
                super.onSuccess(response);
              }, failResultListener);
            } else {
              // No renewal request is made on this path, so the base success handling runs
              // immediately with the raw response.
              super.onSuccess(response);
            }
          }
        });
  }

  /**
   * 手机号+验证码登录
   */
  public static Disposable loginByCode(String phoneNumber, String captcha, @NonNull List<String> agreementIds,
      final NetSuccessResultListener<CodeLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Public entry point. It delegates to the private overload with a null AuthListener, so both
    // paths send the same CodeLoginVO.
    return loginByCode(phoneNumber, captcha, agreementIds, successResultListener, failResultListener, null);
  }

  /**
   * 使用华为ID登录
   */
  public static Disposable loginByHw(final HwLoginVO vo,
      final NetSuccessResultListener<HwLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {

    // Uses the same existed check as loginByBBK. Only an existing account goes through
    // tokenRenewal and saveUserInfoCache; otherwise the result is passed through untouched.
    return HttpControl.getInstance().getLoginApi().loginByHw(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<HwLoginResultVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<HwLoginResultVO> response) {
            // result is captured before the renewal callback because the lambda below uses it as
            // the data to cache.
            HwLoginResultVO result = response.body();
            if (result != null && result.getExisted()) {
              tokenRenewal(tokenVO -> {
                saveUserInfoCache(result, tokenVO);
                super.onSuccess(response);
              }, failResultListener);
            } else {
              // No renewal happens here, so the caller gets the response in the same main-thread
              // callback.
              super.onSuccess(response);
            }
          }
        });

  }

  /**
   * 使用Username/邮箱/手机号+密码登录
   */
  public static Disposable loginByPassword(AuthListener authListener, String geetestChallenge, String geetestValidate,
      final String identity, String password, final NetSuccessResultListener<AccountLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // The LoginVO carries the identity, the password and the PID. The challenge and validate
    // strings are sent as separate arguments next to it.
    final LoginVO vo = new LoginVO();
    vo.setIdentity(identity);
    vo.setPassword(password);
    // The PID comes from PlatformConfig at call time, as in the other bean-building methods.
    vo.setPid(PlatformConfig.getPID());
    return HttpControl.getInstance().getLoginApi()
        .loginByPassword(geetestChallenge, geetestValidate, vo)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<AccountLoginResultVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<AccountLoginResultVO> response) {
            // There is no existed check here: any successful response goes through renewal and
            // then saveUserInfoCache, which for an AccountLoginResultVO reads its auth bean for
            // the token, phone and email.
            tokenRenewal(tokenVO -> {
              saveUserInfoCache(response.body(), tokenVO);
              super.onSuccess(response);
            }, failResultListener);
          }
        });
  }

  /**
   * 使用QQ登录
   *
   * @param vo                      QQ参数
   * @param successResultListener successResultListener
   * @param failResultListener    failResultListener
   * @return Disposable
   */
  public static Disposable loginByQQ(final QQLoginVO vo,
      final NetSuccessResultListener<QQLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {

    return HttpControl.getInstance().getLoginApi().loginByQQ(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<QQLoginResultVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<QQLoginResultVO> response) {
            // The result is read once and reused both for the existed check and for caching inside
            // the lambda.
            QQLoginResultVO result = response.body();
            // A null body or a false getExisted() skips renewal and caching, as in the other
            // third-party login methods.
            if (result != null && result.getExisted()) {
              tokenRenewal(tokenVO -> {
                saveUserInfoCache(result, tokenVO);
                super.onSuccess(response);
              }, failResultListener);
            } else {
              super.onSuccess(response);
            }
          }
        });
  }

  /**
   * 使用微信账号登录
   */
  public static Disposable loginByWechat(final WechatLoginVO vo,
      final NetSuccessResultListener<WechatLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    return HttpControl.getInstance().getLoginApi().loginByWechat(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<WechatLoginResultVO>(successResultListener, failResultListener) {

          @Override
          public void onSuccess(retrofit2.Response<WechatLoginResultVO> response) {
            // Same existed rule as loginByQQ: only an existing account is renewed and cached
            // before the response is passed on.
            WechatLoginResultVO result = response.body();
            if (result != null && result.getExisted()) {
              tokenRenewal(tokenVO -> {
                saveUserInfoCache(result, tokenVO);
                super.onSuccess(response);
              }, failResultListener);
            } else {
              super.onSuccess(response);
            }
          }
        });
  }

  /**
   * 退出登录
   *
   * @param successResultListener successResultListener
   * @param failResultListener    failResultListener
   * @return Disposable
   */
  public static Disposable logout(final NetSuccessResultListener<Object> successResultListener,
      final NetFailResultListener failResultListener) {
    // Only calls the server. Nothing here clears PlatformConfig, unlike the password-update
    // methods, so any local session data is left for the caller to remove.
    return HttpControl.getInstance().getLoginApi().logout().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<Object>(successResultListener, failResultListener) {

        });
  }

  /**
   * 验证网易易盾验证码
   */
  public static Disposable neteaseVerify(final NeteaseRequest vo,
      final NetSuccessResultListener<CaptchaVerifyVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Verifies the captcha result from the bean and hands back a CaptchaVerifyVO. Nothing is
    // stored locally.
    return HttpControl.getInstance().getLoginApi().neteaseVerify(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<CaptchaVerifyVO>(successResultListener, failResultListener) {

        });
  }

  /**
   * 验证NextData验证码
   */
  public static Disposable nextDataVerify(final NextDataRequest vo,
      final NetSuccessResultListener<CaptchaVerifyVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Verifies a captcha in the same way as neteaseVerify, with its own request type. The
    // CaptchaVerifyVO is passed on unchanged.
    return HttpControl.getInstance().getLoginApi().nextDataVerify(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<CaptchaVerifyVO>(successResultListener, failResultListener) {

        });
  }

  /**
   * 一键登录异常数据统计上传
   */
  public static Disposable onekeyLoginErrUpload(final OnekeyLoginExceptionVO vo,
      final NetSuccessResultListener successResultListener,
      final NetFailResultListener failResultListener) {
    // Uses a raw CommonSubscriber, so the upload's result reaches the listener untyped. The call
    // only reports error data and changes no local state.
    return HttpControl.getInstance().getLoginApi().onekeyLoginErrUpload(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber(successResultListener, failResultListener) {

        });
  }

  /**
   * 使用手机号注册
   *
   * @param vo                      注册参数
   * @param isLogin                 是否注册后登录
   * @param successResultListener successResultListener
   * @param failResultListener    failResultListener
   * @return Disposable
   */
  public static Disposable registerByPhone(final CodeRegisterVO vo, final Boolean isLogin,
      final NetSuccessResultListener<CodeLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // How success is handled depends on isLogin. It is unboxed in the callback, so a null isLogin
    // throws when the success arrives.
    return HttpControl.getInstance().getLoginApi().registerByPhoneWith(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<CodeLoginResultVO>(successResultListener, failResultListener) {

          @Override
          public void onSuccess(retrofit2.Response<CodeLoginResultVO> response) {

            // With isLogin true, registration is treated as a login: renew the token, cache the
            // session, then pass the response on.
            if (isLogin) {
              tokenRenewal(tokenVO -> {
                saveUserInfoCache(response.body(), tokenVO);
                super.onSuccess(response);
              }, failResultListener);
            } else {
              // Registration without login wipes PlatformConfig, then reports a new, empty
              // CodeLoginResultVO directly to the listener. The server's body is never delivered,
              // the base success handling is bypassed, and successResultListener must not be null
              // on this path.
              PlatformConfig.clear();
              successResultListener.onSuccess(new CodeLoginResultVO());
            }

          }
        });
  }

  /**
   * 移除设备绑定
   */
  public static Disposable removeBindDevice(final long appLoginDeviceId, final NetSuccessResultListener<String> successResultListener, final NetFailResultListener failResultListener) {
    // Removes one device by id, using the token from PlatformConfig as the authorization argument.
    // The device list is not reloaded, so a caller showing the list must fetch it again.
    String authorization = PlatformConfig.getTokenValue();
    return HttpControl.getInstance().getLoginApi().removeBindDevice(authorization, appLoginDeviceId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
            });
  }

  /**
   * 申请滑动验证码ticket票据
   */
  public static Disposable requestTicket(Map<String, String> requestBody,
      final NetSuccessResultListener<TicketVo> successResultListener,
      final NetFailResultListener failResultListener) {
    // This overload takes the ticket request fields as string pairs supplied by the caller. The
    // TencentCaptchaVO overload near the end of the class verifies a ticket instead of requesting
    // one.
    return HttpControl.getInstance().getLoginApi().requestTicket(requestBody).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<TicketVo>(successResultListener, failResultListener) {
          // The log text requestTicket1 tells this overload's failures apart from the other's
          // requestTicket2.
          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure: requestTicket1");
          }
        });
  }

  /**
   * 重置密码
   */
  public static Disposable resetPassword(final ResetPasswordVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Resets the password without touching PlatformConfig. The two updatePassword overloads, by
    // contrast, clear it on success.
    return HttpControl.getInstance().getLoginApi().resetPassword(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * Copies login data into PlatformConfig and returns data unchanged; no caller in this class uses
   * the return value. Which fields are read depends on the runtime type of data, and all the
   * PlatformConfig calls at the end run regardless of the branch taken. So a null data or one of
   * an unmatched type sets the token, phone, email and user info to null while still storing
   * tokenVO.
   */
  private static Object saveUserInfoCache(Object data, TokenRenewalVO tokenVO) {

    // The locals start as null so that any field a branch does not set is written as null below,
    // replacing the old cached value.
    String token = null;
    String phoneNumber = null;
    String email = null;
    UserInfoVO userInfoVO = null;

    // AccountLoginResultVO and LoginUserInfoVO have the same shape: user info plus an auth bean
    // holding the token, phone and email. getAuth() must return non-null, because its fields are
    // read without a check.
    if (data instanceof AccountLoginResultVO) {
      AccountLoginResultVO vo = (AccountLoginResultVO) data;
      userInfoVO = vo.getUser_info();
      AccountLoginResultVO.AuthBean authBean = vo.getAuth();
      token = authBean.getToken();
      phoneNumber = authBean.getPhone_number();
      email = authBean.getEmail();

    } else if (data instanceof LoginUserInfoVO) {
      LoginUserInfoVO vo = (LoginUserInfoVO) data;
      LoginUserInfoVO.AuthBean authBean = vo.getAuth();
      userInfoVO = vo.getUser_info();
      token = authBean.getToken();
      phoneNumber = authBean.getPhone_number();
      email = authBean.getEmail();
    } else if (data instanceof NoaheduLoginResultVO) {
      NoaheduLoginResultVO vo = (NoaheduLoginResultVO) data;

      // A fresh UserInfoVO is built rather than reused, and only the seven copied fields are set
      // on it.
      userInfoVO = new UserInfoVO();
      NoaheduLoginResultVO.UserInfoBean userInfoBean = vo.getUserInfoVO();
      userInfoVO.setAvatar_url(userInfoBean.getAvatar_url());
      userInfoVO.setBirthday(userInfoBean.getBirthday());
      userInfoVO.setDescription(userInfoBean.getDescription());
      userInfoVO.setFullname(userInfoBean.getFullname());
      userInfoVO.setId(userInfoBean.getId());
      userInfoVO.setNickname(userInfoBean.getNickname());
      userInfoVO.setSex(userInfoBean.getSex());

      // Here the token comes from the result object itself rather than from an auth bean.
      token = vo.getToken();
    }

    // These six calls run for any input and replace the whole cached session in one pass,
    // including the renewed token info passed in from tokenRenewal.
    PlatformConfig.setTokenValue(token);
    PlatformConfig.setPhoneNumber(phoneNumber);
    PlatformConfig.setEmail(email);
    PlatformConfig.setUserInfo(userInfoVO);
    PlatformConfig.setTokenInfo(tokenVO);
    // Runs after the new token info is stored, so the cleared token time applies to the session
    // just saved.
    PlatformConfig.clearTokenTime();
    return data;
  }

  /**
   * 登录后发送绑定手机号验证码
   */
  public static Disposable sendBindPhoneCode(final CaptchaCodeVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sends the bind-phone code for a logged-in user. The String reply is passed on, and the
    // binding itself happens later in bindPhone.
    return HttpControl.getInstance().getLoginApi().sendBindPhoneCode(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 发送通用验证码
   */
  public static Disposable sendCommonCaptcha(final CaptchaCodeVO vo,
      final NetSuccessResultListener<Object> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sends a general-purpose captcha code. The result is untyped Object and nothing is cached.
    return HttpControl.getInstance().getLoginApi().sendCommonCaptcha(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CommonSubscriber<Object>(successResultListener, failResultListener) {
            });
  }

  /**
   * 发送登录验证码
   */
  public static Disposable sendLoginCode(String geetestChallenge, String geetestValidate, final CaptchaCodeVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // The challenge and validate strings go as separate arguments next to the CaptchaCodeVO. Only
    // the String reply is passed on.
    return HttpControl.getInstance().getLoginApi().sendLoginCodeWith(geetestChallenge, geetestValidate, vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 发送注册验证码
   */
  public static Disposable sendRegisterCode(String geetestChallenge, String geetestValidate, final CaptchaCodeVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Same argument layout as sendLoginCode, for a registration code. No local state changes.
    return HttpControl.getInstance().getLoginApi().sendRegisterCodeWith(geetestChallenge, geetestValidate, vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 发送重置密码验证码
   */
  public static Disposable sendResetPasswordCaptcha(String geetestChallenge, String geetestValidate, final CaptchaCodeVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Same argument layout as sendLoginCode, for a password-reset code used before resetPassword.
    // The reply is passed through.
    return HttpControl.getInstance().getLoginApi().sendResetPasswordCaptcha(geetestChallenge, geetestValidate, vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 登录后发送更新绑定手机号验证码
   */
  public static Disposable sendUpdateBindPhoneCode(UpdataPhoneCaptchaVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sends the code needed to change the bound phone, later used by updateBindPhone. The String
    // reply is passed through.
    return HttpControl.getInstance().getLoginApi().sendUpdateBindPhoneCode(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 发送修改密码验证码
   */
  public static Disposable sendUpdatePasswordCaptcha(CaptchaCodeVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sends the code for a password change. Only the String reply is passed on, and PlatformConfig
    // is untouched.
    return HttpControl.getInstance().getLoginApi().sendUpdatePasswordCaptcha(vo).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
            subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 设置默认密码
   */
  public static Disposable setDefaultPassword(final PasswordFirstVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Sets a first password for the account and passes the String reply on without clearing
    // PlatformConfig.
    return HttpControl.getInstance().getLoginApi().setDefaultPassword(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 使用手机号+验证码登录
   */
  public static Disposable silentLogin(String phoneNumber, String captcha, @NonNull List<String> agreementIds,
      final NetSuccessResultListener<SilentLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Builds a SilentLoginVO with the same four fields that loginByCode puts into its CodeLoginVO:
    // phone, captcha, PID and agreement ids.
    SilentLoginVO vo = new SilentLoginVO();
    vo.setPhone_number(phoneNumber);
    vo.setCaptcha(captcha);
    vo.setPid(PlatformConfig.getPID());
    // agreementIds is annotated NonNull and is passed into the bean as given.
    vo.setAgreementIds(agreementIds);
    return HttpControl.getInstance().getLoginApi().silentLogin(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<SilentLoginResultVO>(successResultListener, failResultListener) {

          @Override
          public void onSuccess(retrofit2.Response<SilentLoginResultVO> response) {
            // Any successful response is renewed and cached with no existed check. If renewal
            // fails, only failResultListener hears about it.
            tokenRenewal(tokenVO -> {
              saveUserInfoCache(response.body(), tokenVO);
              super.onSuccess(response);
            }, failResultListener);

          }
        });
  }

  /**
   * 手机号登录时获取验证码
   */
  public static Disposable silentLoginCaptcha(String geetestChallenge, String geetestValidate, final CaptchaCodeVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // The challenge and validate strings are sent beside the CaptchaCodeVO. The String reply is
    // passed through.
    return HttpControl.getInstance().getLoginApi().silentLoginCaptcha(geetestChallenge, geetestValidate, vo).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
    });
  }

  /**
   * Sends the password change as given. Unlike updatePassword, PlatformConfig is not cleared on
   * success.
   */
  public static Disposable teacherUpdatePassword(final TeacherUpdatePasswordVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    return HttpControl.getInstance().getLoginApi().teacherUpdatePassword(vo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
    });
  }

  /**
   * 续签token
   */
  public static Disposable tokenRenewal(final NetSuccessResultListener<TokenRenewalVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Called directly and as the first step of the login-style successes above; either listener
    // may be null. The CommonSubscriber is built without listeners, so both overrides report to
    // the caller themselves and do not call super.
    return HttpControl.getInstance().getLoginApi().tokenRenewal().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<TokenRenewalVO>() {

          @Override
          public void onSuccess(retrofit2.Response<TokenRenewalVO> response) {
            // Only response.body() is handed over, and it may be null. The login callbacks pass
            // that TokenRenewalVO to saveUserInfoCache as is.
            if (successResultListener != null) {
              successResultListener.onSuccess(response.body());
            }
          }

          @Override
          public void onFailure(String code, String msg) {
            // The caller's failResultListener, when present, gets the code and message, and the
            // failure is then logged. Because super is not called, the base class's failure
            // handling does not run.
            if (failResultListener != null) {
              failResultListener.onFailure(code, msg);
            }
            LogUtils.e("onFailure: tokenRenewal");
          }
        });
  }

  /**
   * 解绑华为账号
   */
  public static Disposable unbindHw(final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Unbinds the account for the current user. The reply is passed through, and no cached binding
    // state changes here.
    return HttpControl.getInstance().getLoginApi().unbindHw().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });

  }

  /**
   * QQ账号解绑
   */
  public static Disposable unbindQQ(final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Unbinds the account for the current user. Use checkBindStatusByOauths to see the updated
    // binding.
    return HttpControl.getInstance().getLoginApi().unbindQQ().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 微信账号解绑
   */
  public static Disposable unbindWechat(final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Unbinds the account for the current user, with default result handling and no caching.
    return HttpControl.getInstance().getLoginApi().unbindWechat().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
        });
  }

  /**
   * 更新绑定手机号
   */
  public static Disposable updateBindPhone(final UpdateBindPhoneVO vo,
      final NetSuccessResultListener<AuthResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Follows the same pattern as bindPhone: the update's own reply is discarded and
    // getPrivacyInfo is fetched to report the new AuthResultVO.
    return HttpControl.getInstance().getLoginApi().updateBindPhone(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {

          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure updateBindPhone");
          }

          @Override
          public void onSuccess(retrofit2.Response<String> response) {

            // The refreshed privacy info also rewrites the cached phone and email. If this second
            // request fails, the listener sees a failure even though the phone update succeeded.
            getPrivacyInfo(successResultListener, failResultListener);

          }
        });
  }

  /**
   * 更新用户基本信息
   */
  public static Disposable updateInformation(final UpdateInformationVO vo,
      final NetSuccessResultListener<UserInfoVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // vo.getMap() turns the bean into the request map. The update's own String reply is discarded.
    return HttpControl.getInstance().getLoginApi().updateInformation(vo.getMap()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<String> response) {
            // On success the profile is fetched again, so the listener receives the refreshed
            // UserInfoVO and PlatformConfig's cached copy is replaced. If that reload fails,
            // failResultListener is called even though the update was accepted.
            getUserInfoProfile(successResultListener, failResultListener);
          }
        });
  }

  /**
   * 根据账号信息更新密码
   */
  public static Disposable updatePassword(final PasswordByAccountsVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    return HttpControl.getInstance().getLoginApi().updatePassword(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<String> response) {
            // All of PlatformConfig is cleared before the base success handling, so the cached
            // token and user data are already gone when the listener runs.
            PlatformConfig.clear();
            super.onSuccess(response);
          }
        });
  }

  /**
   * 修改用户名
   */
  public static Disposable updateUsername(final UsernameVO vo,
      final NetSuccessResultListener<AuthResultVO> successResultListener,
      final NetFailResultListener failResultListener) {
    // Follows the same pattern as bindPhone: the rename reply is discarded and privacy info is
    // reloaded for the listener.
    return HttpControl.getInstance().getLoginApi().updateUsername(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
          @Override
          public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            LogUtils.e("onFailure: updateUsername");
          }

          @Override
          public void onSuccess(retrofit2.Response<String> response) {
            // Renaming is reported through a fresh AuthResultVO from getPrivacyInfo, which also
            // rewrites the cached phone and email.
            getPrivacyInfo(successResultListener, failResultListener);
          }
        });
  }

  /**
   * 手机号+验证码登陆
   */
  private static Disposable loginByCode(String phoneNumber, String captcha, List<String> agreementIds,
      final NetSuccessResultListener<CodeLoginResultVO> successResultListener,
      final NetFailResultListener failResultListener, AuthListener authListener) {
    // Builds the CodeLoginVO from the phone, the captcha, the PID read from PlatformConfig and the
    // agreement ids.
    CodeLoginVO vo = new CodeLoginVO();
    vo.setPhone_number(phoneNumber);
    vo.setCaptcha(captcha);
    vo.setPid(PlatformConfig.getPID());
    vo.setAgreementIds(agreementIds);

    // Sent through loginByCodeWith; the response goes through the renew-then-cache chain below.
    return HttpControl.getInstance().getLoginApi().loginByCodeWith(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<CodeLoginResultVO>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<CodeLoginResultVO> response) {

            // There is no existed check: any successful response is renewed and cached. A renewal
            // failure reaches failResultListener and the login response is not passed on.
            tokenRenewal(tokenVO -> {
              saveUserInfoCache(response.body(), tokenVO);
              super.onSuccess(response);
            }, failResultListener);

          }
        });
  }

  /**
   * 校验腾讯滑动验证码票据
   */
  public static Disposable requestTicket(TencentCaptchaVO vo,
      final NetSuccessResultListener<CaptchaVerifyVO> successResultListener,
      final NetFailResultListener failResultListener) {

    // This requestTicket overload takes a TencentCaptchaVO, calls tencentVerify and yields a
    // CaptchaVerifyVO, whereas the Map overload requests a ticket.
    return HttpControl.getInstance().getLoginApi().tencentVerify(vo).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
            subscribeWith(new CommonSubscriber<CaptchaVerifyVO>(successResultListener, failResultListener) {
              // Logged as requestTicket2 so its failures can be told apart from the Map
              // overload's.
              @Override
              public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                LogUtils.e("onFailure: requestTicket2");
              }
            });
  }

  /**
   * 根据手机号+验证码更新密码
   */
  public static Disposable updatePassword(PasswordByPhoneVO vo,
      final NetSuccessResultListener<String> successResultListener,
      final NetFailResultListener failResultListener) {
    // Phone-and-code variant of updatePassword. Java picks the overload by argument type,
    // PasswordByPhoneVO here versus PasswordByAccountsVO above.
    return HttpControl.getInstance().getLoginApi().updatePassword(vo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CommonSubscriber<String>(successResultListener, failResultListener) {
          @Override
          public void onSuccess(retrofit2.Response<String> response) {
            // As in the other overload, PlatformConfig is cleared before super.onSuccess, so the
            // listener runs with no cached session.
            PlatformConfig.clear();
            super.onSuccess(response);
          }
        });

  }

}
