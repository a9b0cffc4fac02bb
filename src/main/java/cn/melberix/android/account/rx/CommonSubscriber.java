/*
 * Turns Retrofit Response objects arriving through RxJava into success or failure callbacks.
 * onNext sends successful responses to onSuccess, which forwards the body to the success listener.
 * For other statuses, onNext reads the error body as JSON, picks a message for its error code and
 * reports code and message through onFailure. Stream errors reach onError, which maps the
 * exception type to a code and message. The listener fields are set only by the two-argument
 * constructor; with the no-argument constructor they stay null, and the default callbacks do
 * nothing unless a subclass overrides them.
 */
package cn.melberix.android.account.rx;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.melberix.android.account.bean.CodeException;
import cn.melberix.android.account.bean.HttpErrorBody;
import cn.melberix.android.account.listener.AccountFailListener;
import cn.melberix.android.account.listener.NetFailResultListener;
import cn.melberix.android.account.listener.NetSuccessResultListener;
import cn.melberix.android.account.listener.ResponseListener;
import cn.melberix.android.account.util.LogUtils;
import cn.melberix.android.account.util.PlatformConfig;

import com.google.gson.Gson;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<Response<T>> implements ResponseListener<Response<T>> {
    private NetSuccessResultListener mNetSuccessResultListener;
    private NetFailResultListener mNetFailureResultListener;

    public CommonSubscriber(@NonNull NetSuccessResultListener mNetSuccessResultListener, @NonNull NetFailResultListener mNetFailureResultListener) {
        this.mNetSuccessResultListener = mNetSuccessResultListener;
        this.mNetFailureResultListener = mNetFailureResultListener;
    }

    public CommonSubscriber() {
    }

    /**
     * Splits on the same exception types as onError but uses other codes: an IOException gives 600
     * and an unknown error 800. Its result is used only by the log call at the end of onError.
     */
    private ResponseBody createErrorResponseBody(Throwable e) {
        ResponseBody responseBody = new ResponseBody();
        if (e instanceof HttpException) {             //   HTTP错误
            HttpException httpException = (HttpException) e;
            responseBody.setCode(httpException.code() + "");
            responseBody.setMsg(httpException.message());
        } else if (e instanceof IOException) {   //   连接错误
            responseBody.setCode("600");
            responseBody.setMsg("网络错误，请检查您的网络设置");
        } else if (e instanceof CodeException) {   //   服务器返回的code错误
            CodeException codeException = (CodeException) e;
            responseBody.setCode(codeException.getCode());
            responseBody.setMsg(codeException.getMessage());
        } else {    //   未知错误
            responseBody.setCode("800");
            responseBody.setMsg("未知错误:" + e.getMessage());
        }
        e.printStackTrace();
        return responseBody;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        String code;
        String msg;
        if (e instanceof HttpException) {             //   HTTP错误
            HttpException httpException = (HttpException) e;
            code = httpException.code() + "";
            msg = httpException.getMessage();
        } else if (e instanceof IOException) {   //   连接错误
            // An IOException carries no HTTP status, so the fixed code 800003 is reported instead.
            code = "800003";
            msg = "网络错误，请检查您的网络设置";
        } else if (e instanceof CodeException) {   //   服务器返回的code错误
            CodeException codeException = (CodeException) e;
            code = codeException.getCode() + "";
            msg = codeException.getMessage();
        } else {    //   未知错误
            code = "800004";
            msg = "未知错误:" + e.getMessage();
        }
        e.printStackTrace();
        // The listener-facing failure goes out first; the next call only logs the message built by
        // createErrorResponseBody.
        onFailure(code, msg);
        onFailure(createErrorResponseBody(e));
    }

    @Override
    public void onFailure(String code, String msg) {
        if (mNetFailureResultListener != null) {
            mNetFailureResultListener.onFailure(code, msg);
        }
    }

    @Override
    public void onNext(Response<T> t) {
        //回调成功数据
        if (t.isSuccessful()) {
            onSuccess(t);
        } else if (t.code()==204){
            onSuccess(t);
        } else if (t.code() == 404) {
            onFailure(t.code() + "", t.message());
        } else {
            if (t.errorBody() != null) {
                try {
                    // string() consumes the error body stream. A read or JSON parse failure lands
                    // in the catch below and falls back to the status and reason phrase.
                    String string = t.errorBody().string();
                    Gson gson = new Gson();
                    HttpErrorBody httpError = gson.fromJson(string, HttpErrorBody.class);
                    if (httpError != null) {
                        // These two codes call PlatformConfig.clear() first; the failure is still
                        // reported below afterwards.
                        if ("E_0".equals(httpError.getError_code()) || "E_1".equals(httpError.getError_code())) {
                            PlatformConfig.clear();
                        } else if("AC3_79".equals(httpError.getError_code())){
                            AccountFailListener listener =PlatformConfig.getAccountFailListener();
                            if(listener!=null){
                                listener.onAccountFail(httpError.getError_code(),httpError.getErrorMessage());
                            }
                        }
                        // The message comes from the server errorMessage first, then the local tip
                        // for the code, then a generic unknown-error text. For example, a body
                        // with code AC3_1 and no message gets the AC3_1 tip, while an unlisted
                        // code gets an empty tip and so the generic text.
                        String msg = TextUtils.isEmpty(httpError.getErrorMessage()) ?
                                ErrorCodeTips.getInstance().getTip(httpError.getError_code()) : httpError.getErrorMessage();
                        String _msg =  TextUtils.isEmpty(msg) ?"未知错误":msg;
                        onFailure(httpError.getError_code(), _msg);
                    } else {
                        // Gson returns null for an empty body string, so the status code and
                        // reason phrase are used instead.
                        onFailure(t.code() + "", t.message());
                    }
                } catch (Exception e) {
                    onFailure(t.code() + "", t.message());
                }
            } else {
                onFailure(t.code() + "", t.message());
            }
        }
    }

    @Override
    public void onSuccess(Response<T> t) {
        if (mNetSuccessResultListener != null) {
            mNetSuccessResultListener.onSuccess(t.body());
        }
    }

    /**
     * Only writes a debug log; it reaches neither listener.
     */
    private void onFailure(ResponseBody<T> t) {
        if (t != null) {
            LogUtils.d("fail:" + t.getMsg());
        }
    }
}
