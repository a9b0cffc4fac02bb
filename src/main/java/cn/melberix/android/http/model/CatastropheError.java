package cn.melberix.android.http.model;

/**
 * Error body of a server-side failure: a code and its detail.
 */
public class CatastropheError {
    private String code;
    private Object detail;

    public String getCode() {
        return code;
    }

    public Object getDetail() {
        return detail;
    }
}
