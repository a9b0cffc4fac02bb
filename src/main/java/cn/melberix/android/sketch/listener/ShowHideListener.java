/*
 * Pair of callbacks, one fired when something is hidden and one when it is shown.
 */
package cn.melberix.android.sketch.listener;

public interface ShowHideListener {
    void onHide();

    void onShow();
}
