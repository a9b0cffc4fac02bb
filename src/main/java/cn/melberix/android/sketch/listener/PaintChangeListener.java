/*
 * Callback handed a Tool so the listener can update its paint.
 */
package cn.melberix.android.sketch.listener;

import cn.melberix.android.sketch.view.tool.Tool;

public interface PaintChangeListener {
    void changePaint(Tool toolItem);
}
