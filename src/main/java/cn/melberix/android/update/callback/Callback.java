/*
 * Two-method receiver that UpdateChecker calls with the parsed check result or, when the check
 * gets no response or no usable path, with code 900001 through onProgress.
 */
package cn.melberix.android.update.callback;

public abstract class Callback<T> {
    /**
     * 成功时调用
     */
    public abstract void onResult(T response);

    public abstract void onProgress(int progress);
}
