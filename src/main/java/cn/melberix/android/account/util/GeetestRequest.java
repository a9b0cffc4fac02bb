/*
 * Wraps the Geetest GT3 captcha SDK in a process-wide singleton that runs a register, challenge
 * and verify flow for a given appid. getGeetest creates the SDK helper if needed, then
 * customVerity builds a fresh config whose listener drives the steps: a button click calls
 * geestRegister, whose server response is fed to the SDK as the API1 data, and the dialog result
 * gets the appid added and is posted by geestVerify. Success shows the SDK success dialog and
 * notifies the caller's GeetestListener; any parse or request failure shows the failed dialog.
 * onCreate, onConfigurationChanged and onDestroy are meant to follow the host screen's lifecycle.
 */
package cn.melberix.android.account.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import cn.melberix.android.account.bean.CaptchaVerifyVO;
import cn.melberix.android.account.bean.GeetestRegisterRequestVO;
import cn.melberix.android.account.listener.GeetestListener;
import cn.melberix.android.account.net.AccountRequest;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GeetestRequest {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile GeetestRequest mInstance;
    private GeetestListener mGeetestListener;
    /**
     * Created by init and cleared by onDestroy; while it is null, getGeetest creates a new one
     * before starting a flow.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Replaced on every customVerity call; geestRegister later writes the API1 response into this
     * same bean, so it must be the one passed to gt3GeetestUtils.init.
     */
    private GT3ConfigBean gt3ConfigBean;
    private static String TAG = GeetestRequest.class.getSimpleName() + "--->";
    private static final String APPID = "appid";
    private static final String captchaURL = "https://dev-open-service.example/captcha/geetest/register";
    private static final String validateURL = "https://dev-open-service.example/captcha/geetest/verify";

    /**
     * Builds a new config capturing appId in the listener, then calls init before startCustomFlow
     * so the flow runs with this config; in the custom flow nothing is requested until
     * onButtonClick fires.
     */
    private void customVerity(final String appId) {
        gt3ConfigBean = new GT3ConfigBean();
        //设置验证模式
        gt3ConfigBean.setPattern(1);
        // 设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        //设置语言
        gt3ConfigBean.setLang(null);
        //设置加载超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        //设置webview请求超时，单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {
            /**
             * 第一步的结果回调
             * @param result 返回的数据
             */
            @Override
            public void onApi1Result(String result) {
                Log.e(TAG, "GT3BaseListener-->onApi1Result-->" + result);
            }

            /**
             * 第二步的结果回调
             * @param result 返回的数据
             */
            @Override
            public void onApi2Result(String result) {
                Log.e(TAG, "GT3BaseListener-->onApi2Result-->" + result);
            }

            /**
             * 验证成功回调
             * @param result 返回的数据
             */
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);

            }

            /**
             * 验证码发生错误的回调，返回错误信息
             * @param error 返回的错误信息
             */
            @Override
            public void onFailed(GT3ErrorBean error) {
                Log.e(TAG, "GT3BaseListener-->onFailed-->" + error.toString());
            }

            /**
             * 验证结果回调，附加appid后提交二次校验
             * @param result 返回的数据
             */
            @Override
            public void onDialogResult(String result) {
                Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
                try {
                    // The SDK's result object is extended with an "appid" key holding appId before
                    // being posted; a result that is not valid JSON shows the failed dialog
                    // instead of throwing.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.put(APPID, appId);
                    Log.e(TAG, "--------" + jsonObject.toString());
                    geestVerify(jsonObject.toString());

                } catch (Exception e) {
                    gt3GeetestUtils.showFailedDialog();
                }
            }

            /**
             * 验证码弹窗就绪回调
             * @param result  返回的数据
             */
            @Override
            public void onDialogReady(String result) {
                Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + result);
            }

            /**
             * 验证码关闭回调
             * @param num  关闭方式
             */
            @Override
            public void onClosed(int num) {
                Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 统计信息
             * @param result 返回的数据
             */
            @Override
            public void onStatistics(String result) {
                Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
            }

            /**
             * 点击按钮启动验证回调
             */
            @Override
            public void onButtonClick() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(APPID, appId);

                // The button click starts the register request; the challenge opens only after its
                // response arrives.
                geestRegister(appId);
            }
        });

        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * Sends the appid, parses the response as JSON and stores it as the API1 data before
     * getGeetest, so the SDK opens its challenge with server parameters; a non-JSON response or a
     * request error shows the failed dialog.
     */
    private void geestRegister(final String appId) {
        final GeetestRegisterRequestVO geestRegisterRequestVO = new GeetestRegisterRequestVO();
        geestRegisterRequestVO.setAppid(appId);
        AccountRequest.geetestRegister(geestRegisterRequestVO, response -> {
            try {
                JSONObject res_json = new JSONObject(response);
                Log.i(TAG, "RequestAPI1-->onPostExecute: " + response);
                gt3ConfigBean.setApi1Json(res_json);
                gt3GeetestUtils.getGeetest();
            } catch (JSONException e) {
                gt3GeetestUtils.showFailedDialog();
            }
        }, (errorCode, message) -> gt3GeetestUtils.showFailedDialog());
    }


    private void geestVerify(String jsonObject) {
        // Posts the JSON string as an application/json body; on success the SDK dialog is closed
        // as successful before the caller's listener receives the CaptchaVerifyVO.
        AccountRequest.geetestVerify(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject), (CaptchaVerifyVO bean) -> {
            gt3GeetestUtils.showSuccessDialog();
            mGeetestListener.onSuccess(bean);
        }, (errorCode, message) -> gt3GeetestUtils.showFailedDialog());
    }


    public static GeetestRequest getInstance() {
        if (mInstance == null) {
            synchronized (GeetestRequest.class) {
                if (mInstance == null) {
                    mInstance = new GeetestRequest();
                }
            }
        }
        return mInstance;
    }

    private void init(Context context) {
        final WeakReference<Context> mWeakReferenceContext = new WeakReference<>(context);
        gt3GeetestUtils = new GT3GeetestUtils(mWeakReferenceContext.get());
    }

    /**
     * An existing SDK helper is reused, but the config and listener are replaced on each call, so
     * only the most recent caller's listener is notified.
     */
    public void getGeetest(Context context, String appId, GeetestListener geetestListener) {
        if (gt3GeetestUtils == null) {
            init(context);

        }
        customVerity(appId);
        mGeetestListener = geetestListener;
    }


    /**
     * Lets the SDK re-lay out its dialog after a rotation or other configuration change; does
     * nothing before init or after onDestroy.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.changeDialogLayout();
        }
    }

    public void onCreate(Context context) {
        // Unlike getGeetest, this always replaces any existing SDK helper.
        init(context);
    }

    /**
     * Releases the SDK helper and clears the field so the next getGeetest builds a new one.
     */
    public void onDestroy() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
            gt3GeetestUtils = null;
        }
    }
}
