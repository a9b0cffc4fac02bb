package cn.melberix.android.http.model;

import java.util.List;

/** Error body of a rejected domain rule: code, message and the single errors behind it. */
public class DomainError {
    public String code;
    public String message;
    public List<CommonError> errors;
}
