/*
 * Every field except errorMessage keeps its snake_case name as its JSON key, and the nested
 * Catastrophe object is read whole into its own field. Consumers read the parsed values through
 * the getters.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description Http 出错时返回的消息主体
 */
public class HttpErrorBody implements Serializable {
    /**
     * Gson reads the JSON key error_message into this camelCase field. Only a getter is declared,
     * so this field is filled by deserialization.
     */
    @SerializedName("error_message")
    private String errorMessage;
    private String error_category;
    private String error_code;
    /**
     * A primitive int, so a body without error_number leaves it at 0 rather than null.
     */
    private int    error_number;
    private String log_uuid;
    /**
     * A nested object that stays null if the body carries none, so callers must check
     * getCatastrophe before using it.
     */
    private Catastrophe catastrophe;

    public Catastrophe getCatastrophe() {
        return catastrophe;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getError_category() {
        return error_category;
    }

    public String getError_code() {
        return error_code;
    }

    public int getError_number() {
        return error_number;
    }

    public String getLog_uuid() {
        return log_uuid;
    }

    public void setCatastrophe(Catastrophe catastrophe) {
        this.catastrophe = catastrophe;
    }

    public void setError_category(String error_category) {
        this.error_category = error_category;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_number(int error_number) {
        this.error_number = error_number;
    }

    public void setLog_uuid(String log_uuid) {
        this.log_uuid = log_uuid;
    }
}
