/*
 * Base RxJava observer for Retrofit Response objects that routes each outcome to one callback:
 * onSuccess for 2xx, onFailure for other statuses and for parse or unknown errors, onHttpError for
 * HTTP and I/O failures. onStart runs at subscription and onFinish runs once after whichever path
 * ends the request. For non-2xx, non-5xx responses the error body is turned into a code and
 * message by keyword matching on its raw text.
 */
package com.melberix.creativecenter.http;

import android.text.TextUtils;

import app.nemo.util.GsonHelper;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ResponseObserver<T> implements Observer<Response<T>> {

    /**
     * Set by onNext so that onComplete can tell whether onFinish has already run.
     */
    private boolean received;

    @Override
    public final void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public final void onNext(Response<T> response) {
        received = true;
        // Only 200 to 299 count as success; a 302 or 404 goes to error-body parsing, while a 503
        // reports "503" with a fixed server-error message without reading the body.
        if (response.code() >= 300 || response.code() < 200) {
            if(response.code() >= 500 && response.code() < 600) {
                onFailure(response.code() + "", "服务器错误");
            } else {
                CmaoHttpException httpException = toHttpException(response.errorBody());
                // Parsed fields may be null, so both are replaced with empty strings before
                // reaching onFailure.
                onFailure(httpException.getCode()!=null?httpException.getCode():"",httpException.getMessage()!=null?httpException.getMessage():"");
            }
            onFinish();
            return;
        }
        onSuccess(response.body());
        onFinish();
    }

    /**
     * HttpException keeps its status and goes to onHttpError, IOException uses "600" also via
     * onHttpError, JSON parse errors give "900" and anything else "700", the last two via
     * onFailure.
     */
    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpException) {
            final int code = ((HttpException) e).code();
            final String msg = e.toString();
            onHttpError(code + "", msg);
        } else if(e instanceof IOException) {
            final String msg = "网络错误:" + e.toString();
            onHttpError(600 + "", msg);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            onFailure(900 + "", "解析错误");
        } else {
            final String msg = "未知错误:" + e.toString();
            onFailure(700 + "", msg);
        }
        onFinish();
    }

    @Override
    public final void onComplete() {
        // RxJava calls onComplete after onNext on success, so onFinish is called here only when no
        // response arrived, keeping it to one call per request.
        if (!received) {
            onFinish();
        }
    }

    /**
     * 接口返回异常
     *
     * @param code 状态码
     * @param msg  信息
     */
    protected abstract void onFailure(String code, String msg);

    /**
     * 网络请求异常
     * @param code 状态码
     * @param msg  信息
     */
    protected abstract void onHttpError(String code, String msg);

    /**
     * 状态OK
     *
     * @param response
     */
    protected abstract void onSuccess(T response);

    /**
     * 请求开始，在请求开始之前做一些UI操作
     */
    protected void onStart() {
    }

    /**
     * 这个方法在返回成功数据或错误数据时执行
     * 可以在这里把一些耗时资源释放(文件流,数据库等)
     */
    protected void onFinish() {
    }


    /*
     * 封装错误信息
     * */
    private CmaoHttpException toHttpException(ResponseBody responseBody) {
        String code;
        String msg;
        // Defaults returned when the body cannot be read or matched: code "-1" and an empty
        // message.
        code = "-1";
        msg = "";
        try {
            // An OkHttp body can be read only once, so the raw text is captured here for both the
            // keyword check and parsing.
            String errorBody = responseBody.string();
            if (errorBody != null) {
                // The schema is chosen by a plain substring search, so "domain" appearing anywhere
                // in the text selects DomainInfo before "catastrophe" is even checked.
                if (errorBody.contains("domain")) {
                    DomainInfo domainInfo = parseDomainInfo(errorBody);
                    if (domainInfo != null) {
                        code = domainInfo.getCode();
                        msg = domainInfo.getMessage();
                        // An empty top-level message falls back to the message of the first detail
                        // entry.
                        if(TextUtils.isEmpty(msg) && domainInfo.getDetails() != null && domainInfo.getDetails().size() > 0){
                            msg = domainInfo.getDetails().get(0).getMessage();
                        }
                    }
                } else if (errorBody.contains("catastrophe")) {
                    CatastropheInfo catastropheInfo = parseCatastropheInfo(errorBody);
                    if (catastropheInfo != null) {
                        code = catastropheInfo.getCode();
                        if(catastropheInfo.getDetails() != null && catastropheInfo.getDetails() != null){
                            msg = catastropheInfo.getDetails().get(0).getMessage();
                        }
                    }
                } else {
                    ErrorInfo errorInfo = parseErrorInfo(errorBody);
                    if (errorInfo != null) {
                        code = errorInfo.getCode();
                        msg = errorInfo.getMessage();

                    }
                }
            }
        } catch (Exception e) {
            // Any exception here is printed, and whatever code and message were set before it are
            // returned.
            e.printStackTrace();
        }
        return new CmaoHttpException(code, msg);
    }

    /**
     * Each parse helper returns null when Gson throws, which leaves the caller's defaults in
     * place.
     */
    private ErrorInfo parseErrorInfo(String errorBody) {
        try {
            return GsonHelper.getInstance().fromJson(errorBody, ErrorInfo.class);
        } catch (Exception e) {
        }

        return null;
    }

    private CatastropheInfo parseCatastropheInfo(String errorBody) {
        try {
            return GsonHelper.getInstance().fromJson(errorBody, CatastropheInfo.class);
        } catch (Exception e) {
        }

        return null;
    }

    private DomainInfo parseDomainInfo(String errorBody) {
        try {
            return GsonHelper.getInstance().fromJson(errorBody, DomainInfo.class);
        } catch (Exception e) {
        }

        return null;
    }
}
