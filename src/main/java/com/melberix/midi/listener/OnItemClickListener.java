/*
 * Single callback through which a list's owner learns which position was clicked.
 */
package com.melberix.midi.listener;

/**
 * 列表条目点击，参数为条目位置。
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
