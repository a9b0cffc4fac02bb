/*
 * Checked exception that carries a string error code and its own message, and converts arbitrary
 * throwables into that form. handleException picks the code by throwable type: the HTTP status for
 * Retrofit errors, the server error code for CmaoHttpRuntimeException, PARSE_ERROR for JSON and
 * parse failures, and UNKNOWN for everything else. getMessage is overridden to return the stored
 * message, so each branch overwrites the one first copied from the cause.
 */
package com.melberix.creativecenter.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import java.io.NotSerializableException;

import org.json.JSONException;

import retrofit2.HttpException;

public class CmaoHttpException extends Exception {
    //对应HTTP的状态码
    private static final int HTTP_400 = 400;
    private static final int HTTP_401 = 401;
    private static final int HTTP_403 = 403;
    private static final int HTTP_404 = 404;
    private static final int HTTP_405 = 405;
    private static final int HTTP_408 = 408;
    private static final int HTTP_500 = 500;
    private static final int HTTP_502 = 502;
    private static final int HTTP_503 = 503;
    private static final int HTTP_504 = 504;
    public static final int NO_NETWORK = -1;
    /**
     * handleException stores these as decimal strings: UNKNOWN (0x1010) becomes "4112" and
     * PARSE_ERROR (0x1011) becomes "4113".
     */
    public static final int UNKNOWN = 0x1010;
    public static final int PARSE_ERROR = 0x1011;

    private final String code;
    // 如果 getMessage 是虚拟机的message信息，则直接网络结构报错信息
    private String message;

    /**
     * Copies the cause's message up front, so throwable must not be null; handleException then
     * replaces that message with its own choice.
     */
    public CmaoHttpException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    /**
     * Example: a Retrofit HttpException with status 404 yields code "404" and the HttpException's
     * message, while a CmaoHttpRuntimeException built without an errCode yields a null code.
     */
    public static CmaoHttpException handleException(Throwable e) {
        CmaoHttpException exception;
        if (e instanceof HttpException) {
            HttpException httpExceptionception = (HttpException) e;
            exception = new CmaoHttpException(httpExceptionception, httpExceptionception.code()+"");
            exception.message = httpExceptionception.getMessage();
            return exception;
        } else if (e instanceof CmaoHttpRuntimeException) {
            CmaoHttpRuntimeException apiExceptionception = (CmaoHttpRuntimeException) e;
            exception = new CmaoHttpException(apiExceptionception, apiExceptionception.getErrCode());
            exception.message = apiExceptionception.getMessage();
            return exception;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            exception = new CmaoHttpException(e, PARSE_ERROR+"");
            exception.message = "data parse error";
            return exception;
        } else {
            exception = new CmaoHttpException(e, UNKNOWN+"");
            exception.message = "unkown";
            return exception;
        }
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public CmaoHttpException(String code, String message){
        this.code = code;
        this.message = message;
    }
}
