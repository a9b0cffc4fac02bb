package com.melberix.creativecenter.ui;

/**
 * 页面切换监听器
 */

public interface PageSelectListener {
    /**
     * 页面选择变化
     *
     * @param position 当前选中的页面位置
     */
    void onPageSelected(int position);
}
