/*
 * Click callback that carries the clicked view and its item position.
 */
package cn.melberix.android.sketch.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClicked(View view, int position);
}
