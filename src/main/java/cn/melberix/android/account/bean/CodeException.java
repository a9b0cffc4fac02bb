package cn.melberix.android.account.bean;

/**
 * An error code that the server sent in place of a result.
 */
public class CodeException extends RuntimeException {
    private final String code;

    public CodeException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
