package cn.melberix.android.http.model;

import java.util.List;

/**
 * Error body of a rejected request: a code, a message and the single errors behind it.
 */
public class DomainError {
    private String code;
    private String message;
    private List<Detail> errors;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Detail> getErrors() {
        return errors;
    }

    public static class Detail {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
