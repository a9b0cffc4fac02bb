package cn.melberix.android.http.model;

/**
 * Plain error body of a failed call: a code and a message.
 */
public class CommonError {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
