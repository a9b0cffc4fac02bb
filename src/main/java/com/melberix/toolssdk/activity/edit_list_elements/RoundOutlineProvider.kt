/*
 * Supplies a rounded-rectangle outline with a 4 dp corner radius whose bottom reaches extraHeight
 * px past the view, so that when it is used for clipping only the top corners look rounded.
 */
package com.melberix.toolssdk.activity.edit_list_elements

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.melberix.toolssdk.image_selector.utils.BitmapUtils

/**
 * 圆角轮廓提供者，用于设置视图的圆角矩形轮廓
 * @param extraHeight 轮廓底部额外延伸的高度（像素）
 */
class RoundOutlineProvider(private val extraHeight: Float) : ViewOutlineProvider() {
    /**
     * 设置视图轮廓为圆角矩形
     * @param v 目标视图实例
     * @param outline 输出轮廓对象
     */
    override fun getOutline(v: View, outline: Outline) {
        // For a view 600 px tall with extraHeight 88, the outline ends at 688, so its bottom
        // corners fall outside what is drawn.
        outline.setRoundRect(
            0,  // 左坐标（水平方向起始位置）
            0,  // 上坐标（垂直方向起始位置）
            v.width,  // 右坐标（视图宽度）
            (v.height + extraHeight).toInt(),  // 底部坐标（视图高度 + 额外高度）
            BitmapUtils.dp2px(v.context,4f)  // 4dp 圆角半径
        )
    }
}
