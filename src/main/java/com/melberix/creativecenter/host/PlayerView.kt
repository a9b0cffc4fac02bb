package com.melberix.creativecenter.host

import android.view.View
import com.melberix.creativecenter.viewmodel.EditStateModel

/**
 * @description 播放器控制接口，抽象播放器的显示/隐藏/状态等操作，屏蔽具体播放器实现细节。
 * 实现类应负责处理播放器UI的显示、锁定、进度、选中、隐藏等逻辑。
 * @see EditStateModel
 */
interface PlayerView {
    /**
     * 显示播放器控制栏
     */
    fun showControls()
    /**
     * 隐藏播放器控制栏
     */
    fun hideControls()
    /**
     * 判断播放器是否处于全屏状态
     */
    fun isFullscreen(): Boolean
    /**
     * 判断播放器是否正在播放
     */
    fun isPlaying(): Boolean
    /**
     * 重置播放器状态
     */
    fun resetState()
    /**
     * 设置播放器锁定状态
     * @param locked 是否锁定
     */
    fun setLocked(locked: Boolean)
    /**
     * 绑定播放器视图
     * @param view 播放器视图对象
     */
    fun attachView(view: View)
    /**
     * 设置播放器进度
     * @param progress 进度值
     */
    fun setProgress(progress: Int)
    /**
     * 获取播放器视图宽度
     */
    fun getWidth(): Int
    /**
     * 选中播放器模块
     * @param state 当前状态
     * @param menuTitle 菜单标题
     * @param enterEdit 是否进入编辑
     */
    fun selectItem(state: EditStateModel, menuTitle: String, enterEdit: Boolean)
    /**
     * 设置播放器可见性
     * @param visibility 可见性标志
     */
    fun setVisibility(visibility: Int)
    /**
     * 设置播放器文本
     * @param text 要显示的文本
     * @param isPrivate 是否为隐私文本
     */
    fun setText(text: String, isPrivate: Boolean)
    /**
     * 刷新播放器视图
     */
    fun refresh()
    /**
     * 设置播放器屏幕选中状态
     * @param isInScreen 是否在屏幕内选中
     */
    fun setScreenSelect(isInScreen: Boolean)
}
