/*
 * Wraps a captcha SDK dialog in a process-wide singleton. getWaterproofWall shows a new dialog and
 * stores one listener, and handleCallback parses the SDK's verify result into a TencentCaptchaVO
 * or an error code. Only one dialog and one listener are held at a time, so each request dismisses
 * the previous dialog and replaces the listener. onDestroy dismisses the dialog and drops the
 * listener.
 */
package cn.melberix.android.account.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.melberix.android.account.bean.TencentCaptchaVO;
import cn.melberix.android.account.listener.NetFailResultListener;
import cn.melberix.android.account.listener.NetSuccessResultListener;
import cn.melberix.android.account.listener.WaterproofWallListener;

import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 防水墙工具类
 */
public class WaterproofWallRequest {

  private static WaterproofWallRequest mInstance;
  private TCaptchaDialog dialog;
  private WaterproofWallListener mWaterproofWallListener;

  private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
  };

  /**
   * Routes the SDK's verify result to this instance's handleCallback.
   */
  private TCaptchaVerifyListener captchaVerifyListener = this::handleCallback;

  //验证回调传递给监听者
  private void handleCallback(JSONObject ret) {
    try {
      // ret 0 yields the ticket, randstr and appid. -1001 is reported as a load error with code
      // 800004. Any other value is only logged, and the listener gets no callback.
      int retCode = ret.getInt("ret");
      LogUtils.d("handleCallback: ret " + retCode);
      if (retCode == 0) {
        //防水墙返回值
        String ticket = ret.getString("ticket"); // 验证成功的票据
        String randstr = ret.getString("randstr"); // 验证成功的随机字符串
        String appid = ret.getString("appid");

        TencentCaptchaVO tencentCaptchaVO = new TencentCaptchaVO(ticket, randstr, appid);
        String info = String.format("验证成功:%s", ret.toString());
        LogUtils.d("handleCallback: info = " + info);
        if (mWaterproofWallListener != null) {
          mWaterproofWallListener.onResponse(tencentCaptchaVO);
        }
      } else if (retCode == -1001) {
        LogUtils.d("验证码加载错误");
        if (mWaterproofWallListener != null) {
          mWaterproofWallListener.onError("800004", "验证码加载错误");
        }
      } else {
        //用户(可能)关闭验证码未验证成功
        LogUtils.d("用戶(可能)关闭验证码未验证成功");
      }
    } catch (Exception e) {
      // A missing key or a non-int ret ends up here and is reported with the same code 800004 and
      // the exception message.
      e.printStackTrace();
      LogUtils.e("解析错误", e);
      if (mWaterproofWallListener != null) {
        mWaterproofWallListener.onError("800004", e.getMessage());
      }
    }
  }

  public static WaterproofWallRequest getInstance() {
    // Double-checked creation under the class lock, so concurrent first calls share one instance.
    if (mInstance == null) {
      synchronized (WaterproofWallRequest.class) {
        if (mInstance == null) {
          mInstance = new WaterproofWallRequest();
        }
      }
    }
    return mInstance;
  }

  /**
   * 弹出防水墙
   *
   * @param context               上下文
   * @param waterproofWallId      防水墙id
   * @param waterproofWallListener 回调监听
   */
  public void getWaterproofWall(Context context, String waterproofWallId, WaterproofWallListener waterproofWallListener) {
    WeakReference<Context> weakContext = new WeakReference<>(context);
    // Stored in the shared field that handleCallback reads, replacing any earlier listener.
    mWaterproofWallListener = waterproofWallListener;
    try {
      // Dismisses the dialog from an earlier request so that only one is shown.
      if (dialog != null) {
        dialog.dismiss();
      }
      dialog = new TCaptchaDialog(weakContext.get(), waterproofWallId, captchaVerifyListener, null);
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
      // Failures while creating or showing the dialog go straight to the listener passed in, with
      // code 800004.
      if (waterproofWallListener != null) {
        waterproofWallListener.onError("800004", e.getMessage());
      }
    }
  }

  /**
   * The same dialog, reporting to a success and a failure listener.
   */
  public void validate(Context context, String appId, NetSuccessResultListener<TencentCaptchaVO> successListener,
      NetFailResultListener failListener) {
    // Adapts the two listeners; neither is null-checked, so both must be non-null when a result
    // arrives.
    getWaterproofWall(context, appId, new WaterproofWallListener() {
      @Override
      public void onResponse(TencentCaptchaVO response) {
        successListener.onSuccess(response);
      }

      @Override
      public void onError(String code, String message) {
        failListener.onFailure(code, message);
      }
    });
  }

  public void onDestroy() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    // After this, a late SDK result is still logged but reaches no listener.
    mWaterproofWallListener = null;
  }
}
