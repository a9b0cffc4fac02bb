/*
 * Draws a pill-shaped progress bar with a percentage label that follows the filled end.
 * updateProgress stores a percent and invalidates the view. onSizeChanged rebuilds a
 * rounded-rectangle path whose corner radius is half the height. onDraw clips to that path, draws
 * the full track and then the filled part as thick round-capped lines, and places the label after
 * the fill.
 */
package cn.melberix.nctcontest.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.melberix.nctcontest.R

@SuppressLint("ResourceAsColor")
class RocketProgressBar2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress = 0 // 当前进度

    var progressPaint: Paint? = null
    var textPaint: Paint? = null

    var yOffset = 0f
    var path: Path? = null

    init {
        // 初始化画笔
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(
                context, R.color.progress_bar_bg
            )
            strokeCap = Paint.Cap.ROUND // 圆角
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.draft_text_color_black)
            textSize =
                context.resources.getDimension(R.dimen.x16) // 字体大小
        }

        val fontMetrics = textPaint!!.fontMetrics
        // ascent is negative, so this sum is used to centre the text baseline. For example, ascent
        // -15 and descent 4 give -11, and with height 40 textY is (40 + 11) / 2 = 25.5.
        yOffset = fontMetrics.ascent + fontMetrics.descent
        // 初始化Path对象
        path = Path()
    }

    // 设置进度并刷新视图
    fun updateProgress(progress: Int) {
        // Stored as given and not clamped; onDraw reads it as a percent of the width.
        this.progress = progress
        invalidate() // 重新绘制视图
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 如果宽度和高度发生变化，更新圆角路径
        if (w != oldw || h != oldh) {
            val roundRadius = h / 2f  // 圆角半径设为高度的一半
            val radiusArray = floatArrayOf(
                roundRadius, roundRadius, // 左上角
                roundRadius, roundRadius, // 右上角
                roundRadius, roundRadius, // 右下角
                roundRadius, roundRadius  // 左下角
            )
            path?.reset()
            path?.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()),
                radiusArray,
                Path.Direction.CW)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        canvas.clipPath(path!!)
        // 绘制进度条(槽）
        progressPaint!!.strokeWidth = height.toFloat()
        val centerY = height * 1.0f / 2
        // The color is set on every draw because the same paint switches between the track color
        // and the fill color.
        progressPaint!!.color =
            ContextCompat.getColor(context, R.color.progress_bar_normal_bg)
        canvas.drawLine(height / 2.0f,
            centerY,
            width - height / 2.0f,
            centerY,
            progressPaint!!)

        progressPaint!!.color = ContextCompat.getColor(context, R.color.progress_bar_bg)
        // The filled line ends at progress percent of the width minus half a height, so its round
        // cap stops at that point. With width 400, height 40 and progress 50, the line ends at 180
        // and the cap reaches 200.
        val fillEnd = progress * width / 100.0f - height / 2.0f
        if (fillEnd >= height / 2.0f) {
            canvas.drawLine(height / 2.0f,
                centerY,
                fillEnd,
                centerY,
                progressPaint!!)
        }

        // 将进度数转换为字符串
        val text = "$progress%"

        val textY = (height - yOffset) / 2
        // The label starts at the fill point, pulled left so it ends within the width, but while
        // that point is no further right than the height, it is pinned at x = height. For example,
        // progress 5 on width 400 gives 20.5, so with height 40 the label is drawn at 40.
        val x = minOf(progress * 1.0f / 100 * width + 0.5f, width - textPaint!!.measureText(text))
        if (x > height) {
            canvas.drawText(text, x, textY, textPaint!!)
        } else {
            canvas.drawText(text, height.toFloat(), textY, textPaint!!)
        }
    }
}
