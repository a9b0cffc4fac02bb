/*
 * Reports an operation's outcome as a string, through separate success and error methods.
 */
package app.callback;

public interface StringCallback {
    void onSuccess(String value);
    void onError(String value);
}
