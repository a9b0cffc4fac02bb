/*
 * Models an error report as a serializable object: a category with a code and description, an
 * error part, a native error part, a separator string and a stack text. Each part is set and read
 * on its own through getters and setters.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class Catastrophe implements Serializable {

    /**
     * category : {"unique_code":"","description":""}
     * error : {}
     * native_error : {}
     * separator :
     * stack :
     */

    private Category category;
    /**
     * Nested parts stay null until set; the sample shows error and native_error as empty objects
     * and separator and stack as empty text.
     */
    private Error error;
    private NativeError native_error;
    private String separator;
    private String stack;

    public Category getCategory() {
        return category;
    }

    public Error getError() {
        return error;
    }

    public NativeError getNative_error() {
        return native_error;
    }

    public String getSeparator() {
        return separator;
    }

    public String getStack() {
        return stack;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setNative_error(NativeError native_error) {
        this.native_error = native_error;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }
}
