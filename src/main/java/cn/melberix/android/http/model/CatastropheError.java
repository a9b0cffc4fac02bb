package cn.melberix.android.http.model;

/** Error body of a server failure: code and detail. */
public class CatastropheError {
    public String code;
    public Object detail;
}
