package cn.melberix.android.account.rx;

/**
 * A failed request's code and message.
 */
public class ResponseBody<T> {
    private String code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
