/*
 * Receives each color the wheel view selects, through onColorSelected.
 */
package cn.melberix.android.sketch.view;

public interface OnColorSelectedListener {
	void onColorSelected(int color);
}
