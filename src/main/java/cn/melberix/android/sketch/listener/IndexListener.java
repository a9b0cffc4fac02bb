/*
 * Callback that receives the new index whenever a selected index changes.
 */
package cn.melberix.android.sketch.listener;

public interface IndexListener {
    void onIndexChanged(int newIndex);
}
