/*
 * Unchecked exception that can carry a server error code and message alongside the standard
 * RuntimeException constructors. Only the two-string constructor sets errCode and the stored
 * message, so exceptions built any other way report a null code and fall back to the inherited
 * message.
 */
package com.melberix.creativecenter.http;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class CmaoHttpRuntimeException extends RuntimeException {

    private String errCode;
    // 如果 getMessage 是虚拟机的message信息，则message为网络接口返回的失败信息
    private String message;

    public CmaoHttpRuntimeException() {
    }

    /**
     * Returns true whenever the holder is non-null, without looking at its contents.
     */
    public static boolean sucess(HttpResultHolder<?> resultHolder) {
        if (resultHolder != null) {
            return true;
        }
        return false;
    }

    public String getErrCode() {
        return errCode;
    }

    @Override
    public String getMessage() {
        // Returns the stored field when set, otherwise the message held by the parent class.
        return message != null ? message : super.getMessage();
    }

    public CmaoHttpRuntimeException(String message) {
        super(message);
    }

    public CmaoHttpRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CmaoHttpRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * Needs API level 24 (Android N), matching the RuntimeException constructor it delegates to.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public CmaoHttpRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public CmaoHttpRuntimeException(String errCode, String message) {
        super(message);
        this.errCode = errCode;
        this.message = message;
    }

}
