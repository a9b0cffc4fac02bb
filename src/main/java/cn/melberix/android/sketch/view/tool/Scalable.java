/*
 * Declares a single scale setter for implementers.
 */
package cn.melberix.android.sketch.view.tool;

public interface Scalable {
    void setScale(float scale);
}
