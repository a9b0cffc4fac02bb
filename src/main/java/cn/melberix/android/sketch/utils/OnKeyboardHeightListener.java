/*
 * Receives the keyboard height in pixels (0 when closed) together with the Configuration
 * orientation constant.
 */
package cn.melberix.android.sketch.utils;

public interface OnKeyboardHeightListener {

    /**
     * 键盘高度回调（为0是键盘关闭）
     * @param height 键盘高度对应的px
     */
    public void onKeyboardHeightChanged(int height, int orientation);

}
