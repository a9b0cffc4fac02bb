package cn.melberix.android.http.model;

/** Error body of a failed request: {"code": ..., "message": ...}. */
public class CommonError {
    public String code;
    public String message;
}
