/*
 * Unchecked exception that carries a string error code and a message.
 * CmaoHttpException.handleException reads them through getErrCode and getMessage.
 */
package cn.melberix.android.http.model;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class CmaoHttpRuntimeException extends RuntimeException{

    private String errCode;

    /**
     * Set only by the two-string constructor; the other constructors pass their text to super,
     * which getMessage falls back to.
     */
    private String message ;

    public CmaoHttpRuntimeException() {
    }

    public CmaoHttpRuntimeException( String message) {
        super(message);
       }

    public CmaoHttpRuntimeException( String message, Throwable cause) {
        super(message, cause);

    }

    public CmaoHttpRuntimeException( Throwable cause) {
        super(cause);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public CmaoHttpRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * The error code comes first and the message second.
     */
    public CmaoHttpRuntimeException(String errCode,String message) {
        super(message);
        this.errCode = errCode;
        this.message = message;

    }


    public String getErrCode() {
        return errCode;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    public static boolean sucess(ResponseWrapper r){
        if (r != null){
            return true;
        }

        return false;

    }
}
