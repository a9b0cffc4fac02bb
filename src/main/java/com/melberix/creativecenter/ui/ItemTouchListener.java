package com.melberix.creativecenter.ui;

/**
 * Drag and swipe callbacks for list items; positions are adapter positions.
 */
public interface ItemTouchListener {
    /**
     * 卡片拖动，交换位置
     *
     * @param fromPosition 当前拖动源位置
     * @param toPosition   将要交换位置
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * 判断item是否支持侧滑
     *
     * @param position 滑动的item位置
     *
     * @return 是否支持滑动
     */
    boolean isSwipeable(int position);

    /**
     * 清除选择，将选择状态恢复为normal
     */
    void onClearSelection();
}
