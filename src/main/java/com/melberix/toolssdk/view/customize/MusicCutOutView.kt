/*
 * Draws an audio waveform as vertical bars inside a rounded track and, once switched out of
 * collection mode, lets the user trim it with two draggable handles. Amplitudes arrive through
 * addAmplitude or appendAmplitudes, are optionally resampled to fit the track width, and are
 * redrawn on every onDraw. The selection rectangle is the shared state: touch drags move its
 * edges, the compute methods map its pixel edges to time using totalSeconds, and the listener is
 * told on each change. onSizeChanged must run before drawing or resampling, because it sets
 * barCount, trackRect and the initial selection. startPlayback and setPlayheadPosition move a
 * playhead across the selection, and the two reset methods return the view to collection mode.
 */
package com.melberix.toolssdk.view.customize

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.melberix.toolssdk.image_selector.utils.BitmapUtils as DensityUtils
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * 音频裁剪-控件对应音频可视化
 */
class MusicCutOutView : View {
    /**
     * Source data for the bars, in the 0..1 range the drawing expects; resampleAmplitudes replaces
     * its contents with the resampled values.
     */
    private val amplitudes = ArrayList<Float>()

    /**
     * Per-frame copy of amplitudes taken at the start of onDraw, so the drawing loop iterates a
     * list that appends cannot change mid-loop.
     */
    private val displayedAmplitudes = ArrayList<Float>()
    private val barWidth = DensityUtils.dp2px(context, 3f)
    private val minBarGap = DensityUtils.dp2px(context, 2f)
    /**
     * Horizontal space between bars; it starts at minBarGap and only resampleAmplitudes changes
     * it, so both onDraw's bar step and its scroll offset follow the last resample.
     */
    private var barGap = minBarGap
    private val paddingStart = DensityUtils.dp2px(context, 15f)
    private val handleWidth = DensityUtils.dp2px(context, 16f)
    private val topPadding = DensityUtils.dp2px(context, 14f)
    private val handleSize = DensityUtils.dp2px(context, 16f)
    private val handleLineLength = DensityUtils.dp2px(context, 14f)
    private val handleLineGap = DensityUtils.dp2px(context, 4f)
    private val verticalGap = DensityUtils.dp2px(context, 5f)
    private val selectionStrokeWidth = DensityUtils.dp2px(context, 1f)
    private val gridStrokeWidth = DensityUtils.dp2px(context, 8f)
    private val barRect = RectF()
    private val selectionRect = RectF()
    private val trackRect = RectF()
    private val waveformPaint = Paint()
    private val backgroundPaint = Paint()
    private val selectionPaint = Paint()
    private val playheadPaint = Paint()
    private val gridPaint = Paint()
    /**
     * Selects what onDraw paints and whether touches may drag the handles; drags work only in
     * CutoutState and PlayingState.
     */
    private var drawState = DrawState.CollectionState
    private val outsideColor = Color.parseColor("#FFFFE289")
    private val handleLineColor = Color.parseColor("#FFA59256")
    private val selectionColor = Color.parseColor("#4DF7CD45")
    private val gridColor = Color.parseColor("#0A000000")
    /**
     * -1 means no playhead; any other value is the x pixel of the playhead line.
     */
    private var playheadX = -1f
    private val touchDownPoint = PointF()
    /**
     * Copy of the selection taken at ACTION_DOWN, so each MOVE applies the total drag distance to
     * the original edges instead of adding up deltas.
     */
    private val selectionStartRect = RectF()
    /**
     * tan of 45 degrees, so the stripes in drawGrid rise one pixel for every pixel they run
     * sideways.
     */
    private val gridSlope = Math.tan(Math.PI / 4)
    /**
     * Applied only by the next resampleAmplitudes call; setting it has no effect on its own.
     */
    private var zoomScale =1.0

    /**
     * Both constructors require an AttributeSet argument, which may be null, and apply the same
     * paint setup.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        waveformPaint.color = Color.parseColor("#FF865DFF")
        waveformPaint.strokeWidth = barWidth.toFloat()
        waveformPaint.strokeCap = Paint.Cap.ROUND
        waveformPaint.style = Paint.Style.STROKE
        waveformPaint.isAntiAlias = true
        backgroundPaint.color = Color.parseColor("#FFEFF3FB")
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.isAntiAlias = true
        selectionPaint.color = selectionColor
        selectionPaint.style = Paint.Style.FILL_AND_STROKE
        selectionPaint.strokeWidth = selectionStrokeWidth.toFloat()
        selectionPaint.isAntiAlias = true
        selectionPaint.strokeCap = Paint.Cap.ROUND
        playheadPaint.color = Color.parseColor("#FFFF5DBE")
        playheadPaint.style = Paint.Style.FILL_AND_STROKE
        playheadPaint.strokeWidth = selectionStrokeWidth.toFloat()
        playheadPaint.isAntiAlias = true
        gridPaint.color = gridColor
        gridPaint.style = Paint.Style.STROKE
        gridPaint.strokeWidth = gridStrokeWidth.toFloat()
        gridPaint.isAntiAlias = true
        gridPaint.strokeCap = Paint.Cap.ROUND
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        waveformPaint.color = Color.parseColor("#FF865DFF")
        waveformPaint.strokeWidth = barWidth.toFloat()
        waveformPaint.strokeCap = Paint.Cap.ROUND
        waveformPaint.style = Paint.Style.STROKE
        waveformPaint.isAntiAlias = true
        backgroundPaint.color = Color.parseColor("#FFEFF3FB")
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.isAntiAlias = true
        selectionPaint.color = selectionColor
        selectionPaint.style = Paint.Style.FILL_AND_STROKE
        selectionPaint.strokeWidth = selectionStrokeWidth.toFloat()
        selectionPaint.isAntiAlias = true
        selectionPaint.strokeCap = Paint.Cap.ROUND
        playheadPaint.color = Color.parseColor("#FFFF5DBE")
        playheadPaint.style = Paint.Style.FILL_AND_STROKE
        playheadPaint.strokeWidth = selectionStrokeWidth.toFloat()
        playheadPaint.isAntiAlias = true
        gridPaint.color = gridColor
        gridPaint.style = Paint.Style.STROKE
        gridPaint.strokeWidth = gridStrokeWidth.toFloat()
        gridPaint.isAntiAlias = true
        gridPaint.strokeCap = Paint.Cap.ROUND
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Receives the selection length from computeSelectionDuration when a drag starts, on every
     * move, and when it ends.
     */
    var seekChangeListener: SeekChangeListener? = null

    private var waveTop = 0f

    private var trackHeight = 0f

    private var progressFraction = 0f

    private var draggingLeft = false

    private var draggingRight = false

    /**
     * Length of the whole recording, in the same unit the compute and set methods return and
     * accept; at 0 those conversions have no usable scale.
     */
    var totalSeconds = 0f
        get() = field
        set(value) {
            field = value
        }

    /**
     * Number of bars that fit the track; onDraw scrolls left once amplitudes hold more than this.
     */
    private var barCount = 0

    /**
     * Kept so a new playback, enterCutoutState or a reset can cancel the running animation.
     */
    private var animator: ValueAnimator? = null

    /**
     * Returns time units per pixel of usable track, the track width minus both handle widths.
     * Example: a usable width of 300px with totalSeconds 30000 gives 100 per pixel.
     */
    private fun toFraction(totalSeconds: Float): Float {
        return totalSeconds / (trackRect.width() - handleWidth * 2)
    }

    /**
     * 绘制两侧拖动手柄及其箭头
     */
    private fun drawHandles(canvas: Canvas) {
        // Handles are painted outside the selection, each handleSize wide, with the left one
        // extending leftward from selectionRect.left.
        selectionPaint.color = outsideColor
        canvas.drawRect(
            selectionRect.left,
            trackRect.top,
            selectionRect.left - handleSize,
            trackRect.bottom,
            selectionPaint
        )
        canvas.drawRect(
            selectionRect.right,
            trackRect.top,
            selectionRect.right + handleSize,
            trackRect.bottom,
            selectionPaint
        )
        // This changes the shared selectionPaint, which is why onDraw resets its style, width and
        // color before painting the shaded regions each frame.
        selectionPaint.color = handleLineColor
        selectionPaint.style = Paint.Style.STROKE
        selectionPaint.strokeWidth = barWidth.toFloat()
        // Each handle gets a chevron made of two strokes meeting at the vertical center; the left
        // one points left and the right one points right.
        canvas.drawLine(
            selectionRect.left - handleSize / 2f - handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f - handleLineLength / 2f,
            selectionRect.left - handleSize / 2f + handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f,
            selectionPaint
        )
        canvas.drawLine(
            selectionRect.left - handleSize / 2f + handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f,
            selectionRect.left - handleSize / 2f - handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f + handleLineLength / 2f,
            selectionPaint
        )
        canvas.drawLine(
            selectionRect.right + handleSize / 2f + handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f - handleLineLength / 2f,
            selectionRect.right + handleSize / 2f - handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f,
            selectionPaint
        )
        canvas.drawLine(
            selectionRect.right + handleSize / 2f - handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f,
            selectionRect.right + handleSize / 2f + handleLineGap / 2f,
            trackRect.top + trackRect.height() / 2f + handleLineLength / 2f,
            selectionPaint
        )
    }

    /**
     * 在裁剪区域外绘制斜线
     */
    private fun drawGrid(canvas: Canvas) {
        var i = 0
        var j = 0
        gridPaint.color = gridColor
        // Horizontal run of one stripe; with a 45-degree slope it equals the track height.
        val length = (trackRect.height() * gridSlope)
        // Limits drawing to the area left of the selection so that stripes starting beyond it are
        // cut at the selection edge.
        canvas.saveLayer(
            trackRect.left,
            selectionRect.top,
            selectionRect.left,
            selectionRect.bottom,
            null
        )
        // Starting one stripe run left of the track lets the first stripes cover the bottom-left
        // corner. Steps are 1.5 stroke widths and only every other step is drawn, so stripes
        // repeat every three stroke widths.
        var leftStripeX = trackRect.left - length
        while (leftStripeX <= selectionRect.left) {
            if (i % 2 == 0) {
                canvas.drawLine(
                    leftStripeX.toFloat(),
                    trackRect.top,
                    (leftStripeX + length).toFloat(),
                    trackRect.bottom,
                    gridPaint
                )
            }
            i++
            leftStripeX += gridStrokeWidth * 3 / 2
        }
        canvas.restore()
        canvas.saveLayer(
            selectionRect.right,
            selectionRect.top,
            trackRect.right,
            selectionRect.bottom,
            null
        )
        // The right side mirrors the left, walking from one stripe run past the track's right edge
        // toward the selection's right edge.
        var rightStripeX = trackRect.right + length
        while (rightStripeX >= selectionRect.right) {
            if (j % 2 == 0) {
                canvas.drawLine(
                    (rightStripeX - length).toFloat(),
                    trackRect.top,
                    rightStripeX.toFloat(),
                    trackRect.bottom,
                    gridPaint
                )
            }
            j++
            rightStripeX -= gridStrokeWidth * 3 / 2
        }
        canvas.restore()
    }

    /**
     * Selects the whole usable track, inset by handleWidth on each side so the handles stay inside
     * trackRect.
     */
    private fun resetSelection() {
        selectionRect.set(
            trackRect.left + handleWidth,
            trackRect.top,
            trackRect.right - handleWidth,
            trackRect.bottom
        )
    }

    private fun notifySeekChanged() {
        val duration = computeSelectionDuration()
        seekChangeListener?.onSeekChanged(duration)
    }

    /**
     * Values are added unchanged, unlike addAmplitude, which clamps negatives to 0.
     */
    fun appendAmplitudes(amplitudes: List<Float>, forceRepaint: Boolean) {
        this.amplitudes.addAll(amplitudes)
        if (forceRepaint) {
            invalidate()
        }
    }

    /**
     * Call resampleAmplitudes afterwards for the new scale to change the bar layout.
     */
    fun setZoomScale(scale: Double) {
        this.zoomScale = scale
    }

    /**
     * Does not invalidate; the view shows the change only at its next redraw.
     */
    fun clearAmplitudes() {
        this.amplitudes.clear()
    }

    /**
     * Cancelling the animator stops the playhead where it is, and because playheadX is not reset
     * it stays visible.
     */
    fun enterCutoutState() {
        drawState = DrawState.CutoutState
        animator?.cancel()
        invalidate()
    }

    /**
     * Selection width in pixels times units per pixel, rounded. Example: 200px at 100 per pixel
     * gives 20000.
     */
    fun computeSelectionDuration(totalSeconds: Float = this.totalSeconds): Float {
        val fraction = toFraction(totalSeconds)
        return kotlin.math.round(((selectionRect.right - selectionRect.left) * fraction))
    }

    /**
     * Converts the right edge to time by measuring from the start of the usable track. Example: an
     * edge 250px past that start at 100 per pixel gives 25000.
     */
    fun computeEndMills(totalSeconds: Float = this.totalSeconds): Int {
        val fraction = toFraction(totalSeconds)
        return (fraction * (selectionRect.right - (trackRect.left + handleWidth))).toInt()
    }

    fun computeStartMills(totalSeconds: Float = this.totalSeconds): Int {
        val fraction = toFraction(totalSeconds)
        return (fraction * (selectionRect.left - (trackRect.left + handleWidth))).toInt()
    }

    /**
     * Paints the track background, then the clipped and possibly scrolled bars, then the playhead,
     * and in cutout or playing mode the shading, stripes and handles over them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = waveTop + trackHeight / 2f
        var left = paddingStart + handleWidth
        canvas.drawRect(trackRect, backgroundPaint)
        displayedAmplitudes.clear()
        displayedAmplitudes.addAll(amplitudes)
        // The layer bounds clip bars to the inner track, so bars scrolled off the left edge are
        // hidden.
        val saveWave = canvas.saveLayer(
            paddingStart + handleWidth,
            waveTop,
            width - paddingStart - handleWidth,
            waveTop + trackHeight,
            waveformPaint,
        )
        // 波形数量超出可显示数量时，向左平移只显示最新部分
        if (displayedAmplitudes.size > barCount) {
            // Example: with barCount 60, 70 amplitudes and a 5px step, the canvas shifts 50px left
            // so the newest 60 bars fill the track.
            val delta = (barWidth + barGap) * (displayedAmplitudes.size - barCount)
            canvas.translate(-delta, 0f)
        }
        for (amplitude in displayedAmplitudes) {
            // Heights are clamped to between 1% and 85% of the track, so silence still shows a dot
            // and loud input never touches the track edges.
            var barHeight = amplitude * trackHeight
            if (barHeight > 0.85f * trackHeight) {
                barHeight = 0.85f * trackHeight
            }
            if (barHeight < 0.01f * trackHeight) {
                barHeight = 0.01f * trackHeight
            }
            val top = centerY - barHeight / 2f
            val bottom = centerY + barHeight / 2f
            barRect.set(left, top, left + barWidth, bottom)
            // A round-capped stroke barWidth wide centered on x = left; barRect is filled in but
            // this line is what draws the bar.
            canvas.drawLine(left,top,left,bottom,waveformPaint)
            left += barWidth + barGap
        }
        canvas.restoreToCount(saveWave)
        val head = playheadX
        // In PlayingState the playhead is drawn even at -1; in other states the -1 value hides it.
        if (drawState == DrawState.PlayingState) {
            canvas.drawLine(
                head,
                trackRect.top,
                head,
                trackRect.bottom,
                playheadPaint
            )
        } else if (head != -1f) {
            canvas.drawLine(head, trackRect.top, head, trackRect.bottom, playheadPaint)
        }
        if (this.drawState == DrawState.CutoutState || this.drawState == DrawState.PlayingState) {
            // Restores the paint that the previous frame's drawHandles changed to stroke style and
            // the handle color.
            selectionPaint.style = Paint.Style.FILL_AND_STROKE
            selectionPaint.strokeWidth = selectionStrokeWidth.toFloat()
            selectionPaint.color = selectionColor
            canvas.drawRect(
                trackRect.left,
                selectionRect.top,
                selectionRect.left,
                selectionRect.bottom,
                selectionPaint
            )
            canvas.drawRect(
                selectionRect.right,
                selectionRect.top,
                trackRect.right,
                selectionRect.bottom,
                selectionPaint
            )
            // Stripes and handles are drawn last, so they sit on top of the shading and the
            // waveform.
            drawGrid(canvas)
            drawHandles(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val width = w.toFloat()
        val height = h.toFloat()
        // Counts bars at the minimum gap. Example: with dp equal to px, a 400px width leaves 338px
        // after padding and handles, and 338 / 5 gives 67 bars.
        barCount = ((width - 2 * (paddingStart + handleWidth)) / (barWidth + minBarGap)).toInt()
        // Top and bottom margins are each topPadding plus two verticalGaps, so the track is
        // centered vertically.
        waveTop = topPadding + 2 * verticalGap
        trackHeight = height - 2 * topPadding - 4 * verticalGap
        trackRect.set(paddingStart, waveTop, width - paddingStart, waveTop + trackHeight)
        resetSelection()
        // Existing data is resampled for the new size without a separate invalidate, since a size
        // change already leads to a redraw.
        if (amplitudes.isNotEmpty()) {
            resampleAmplitudes(true)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val actionMasked = event.action and MotionEvent.ACTION_MASK
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // With totalSeconds at 599 or below, a touch is consumed but never starts a drag.
                if (totalSeconds <= 599f) {
                    draggingRight = false
                    draggingLeft = false
                    return true
                }
                if (drawState != DrawState.CutoutState && drawState != DrawState.PlayingState) {
                    return true
                }
                touchDownPoint.set(event.x, event.y)
                // Snapshot taken before the hit test so MOVE clamps against where the edges were
                // at touch-down.
                selectionStartRect.set(selectionRect)
                draggingRight = false
                draggingLeft = false
                val xVal = touchDownPoint.x
                // The hit zone is twice the drawn handle width, which makes the handles easier to
                // grab.
                if (xVal >= selectionRect.left - handleSize * 2
                    && xVal <= selectionRect.left
                ) {
                    draggingLeft = true
                    seekChangeListener?.onSeekStart(computeSelectionDuration())
                } else if (xVal >= selectionRect.right && xVal <= selectionRect.right + handleSize * 2) {
                    draggingRight = true
                    seekChangeListener?.onSeekStart(computeSelectionDuration())
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (drawState != DrawState.CutoutState && drawState != DrawState.PlayingState) {
                    return true
                }
                // Distance from touch-down, not from the previous MOVE, applied to the snapshot
                // edges.
                val deltaX = event.x - touchDownPoint.x
                val maxWidth = trackRect.width() - 2 * handleWidth
                // Shortest allowed selection in pixels, equal to 500 time units. Example: 300px
                // over 30000 gives 5px.
                val minWidth = maxWidth / totalSeconds * 500f
                if (draggingLeft) {
                    // The left edge is kept between the start of the usable track and the right
                    // edge minus minWidth; the right edge below is clamped the same way in mirror.
                    val proposed = selectionStartRect.left + deltaX
                    if (proposed < trackRect.left + handleWidth) {
                        selectionRect.left = trackRect.left + handleWidth
                    } else if (proposed < selectionStartRect.right - minWidth) {
                        selectionRect.left = proposed
                    } else {
                        selectionRect.left = selectionStartRect.right - minWidth
                    }
                    notifySeekChanged()
                    invalidate()
                } else if (draggingRight) {
                    val proposed = selectionStartRect.right + deltaX
                    if (proposed > trackRect.right - handleWidth) {
                        selectionRect.right = trackRect.right - handleWidth
                    } else if (proposed > selectionStartRect.left + minWidth) {
                        selectionRect.right = proposed
                    } else {
                        selectionRect.right = selectionStartRect.left + minWidth
                    }
                    notifySeekChanged()
                    invalidate()
                }
            }

            // onSeekEnd fires only when this gesture grabbed a handle at ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggingLeft || draggingRight) {
                    seekChangeListener?.onSeekEnd(computeSelectionDuration())
                }
            }
        }
        return true
    }

    fun startPlayback() {
        animator?.cancel()
        drawState = DrawState.PlayingState
        // Animates a 0..1 fraction linearly; the duration is end minus start, read as milliseconds
        // by ValueAnimator.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = (computeEndMills() - computeStartMills()).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                progressFraction = it.animatedValue as Float
                // Maps the fraction onto the selection plus half a handle. Example: left 100,
                // width 200, handleSize 16 and fraction 0.5 give x = 204.
                playheadX = progressFraction * (selectionRect.width() + handleSize / 2) + selectionRect.left
                invalidate()
            }
            start()
        }
    }

    /**
     * Negative input is stored as 0, so bar heights always start from a non-negative value.
     */
    fun addAmplitude(amplitude: Float, forceRepaint: Boolean) {
        val value = if (amplitude < 0f) 0f else amplitude
        amplitudes.add(value)
        if (forceRepaint) {
            invalidate()
        }
    }

    fun setEndMills(endMills: Int) {
        // Inverse of computeEndMills. Example: 25000 at 100 per pixel puts the edge 250px past the
        // start of the usable track; the result is not clamped to the track.
        selectionRect.right = endMills / toFraction(totalSeconds) + (trackRect.left + handleWidth)
        invalidate()
    }

    fun setStartMills(startMills: Int) {
        selectionRect.left = startMills / toFraction(totalSeconds) + (trackRect.left + handleWidth)
        invalidate()
    }

    /**
     * 按可显示的波形数量重新采样音频数据
     */
    fun resampleAmplitudes(skipInvalidate: Boolean = false) {
        // barCount is 0 until onSizeChanged runs, so calls made before layout do nothing.
        if (barCount <= 0) return
        val w = width.toFloat()
        val trackWidth = w - 2f * (paddingStart + handleWidth) //track在屏幕区域的宽度
        // Base count at the minimum gap times the zoom. Example: 338px gives 67; zoom 2 gives 134,
        // the gap becomes 338/134 = 2 minus 3 = -1, so bars overlap, and the final count is
        // round(338/2) = 169.
        barCount = ((trackWidth / (barWidth + minBarGap)).toInt() * zoomScale).roundToInt()
        // 间距 = 每根波形所占宽度 - 波形宽度
        barGap = (trackWidth / barCount).toInt() - barWidth
        // Without zoom the minimum gap is kept, and the rounding below may add one bar. Example:
        // round(338/5) = 68 versus 67 from onSizeChanged.
        if(zoomScale == 1.0){
            barGap = minBarGap //未缩放时使用默认间距
        }
        // A gap at or below minus the bar width would make the bar step zero or negative; it is
        // replaced with -4.
        if(barGap <= -barWidth){
            barGap = -4f
        }
        // 按新的间距重新计算显示数量
        barCount = ((trackWidth) / (barWidth + barGap)).toDouble().roundToInt()
        // Resampling reads from a copy because amplitudes is cleared and refilled from waveList
        // only after the loop.
        val waveList = ArrayList<Float>()
        val targetAmplitudes = ArrayList<Float>()
        targetAmplitudes.clear()
        targetAmplitudes.addAll(amplitudes)
        var lastTargetIndex = 0
        // Each target bar maps to source position targetIndex / barCount * size. With no source
        // data every position is 0, so the result is barCount zero bars.
        repeat(barCount) { targetIndex ->
            val sourceIndex = targetIndex.toFloat() / barCount * targetAmplitudes.size
            val sourceIndexDouble = sourceIndex.toDouble()
            val endIndex = sourceIndex.toInt()
            var sum = 0f
            // 目标数量多于源数据时线性插值，否则对区间内的值取平均
            val calculatedAmplitude = if (barCount > targetAmplitudes.size &&
                floor(sourceIndexDouble) != sourceIndexDouble
            ) {
                // Upsampling example: 2 sources into 4 bars gives positions 0, 0.5, 1, 1.5; 0.5
                // interpolates halfway from a0 to a1, and 1.5 has ceil 2 past the end, so it takes
                // a1.
                val floorIndex = floor(sourceIndexDouble).toInt()
                val ceilIndex = ceil(sourceIndexDouble).toInt()
                if (ceilIndex < targetAmplitudes.size) {
                    targetAmplitudes[floorIndex] +
                            (sourceIndex - floorIndex) *
                            (targetAmplitudes[ceilIndex] - targetAmplitudes[floorIndex])
                } else {
                    targetAmplitudes[floorIndex]
                }
            } else {
                // Sums from the previous bar's floor position through this one's, so neighbouring
                // windows share their boundary sample. Example: 10 sources into 4 bars averages
                // a0, then a0..a2, then a2..a5, then a5..a7.
                if (lastTargetIndex <= endIndex) {
                    for (position in lastTargetIndex..endIndex) {
                        if (targetAmplitudes.size > position) {
                            sum += targetAmplitudes[position]
                        }
                        if (position == endIndex) {
                            break
                        }
                    }
                }
                // Divisor is the window length truncated. Example: position 2.5 with a previous
                // floor of 0 gives int(3.5) = 3 values.
                val divisor = (1 + sourceIndex - lastTargetIndex).toInt()
                sum / divisor
            }
            // Saves the floor of this position as the next window's start.
            lastTargetIndex = sourceIndex.toInt()
            waveList.add(calculatedAmplitude)
        }
        // The source samples are replaced, so a later resample works on these values rather than
        // the original data.
        clearAmplitudes()
        amplitudes.addAll(waveList)
        if (!skipInvalidate) {
            invalidate()
        }
    }

    /**
     * Selection, animation, mode and data are all reset; playheadX is left as it is.
     */
    fun resetToCollectionState() {
        resetSelection()
        animator?.cancel()
        drawState = DrawState.CollectionState
        clearAmplitudes()
        invalidate()
    }

    /**
     * Does not invalidate; outside PlayingState the line disappears at the next redraw.
     */
    fun resetPlayhead() {
        playheadX = -1f
    }

    fun setPlayheadPosition(millis: Float) {
        // Converts an absolute time into a fraction of the selection. Example: start 3000,
        // duration 20000 and millis 13000 give 0.5, which is then placed with the same formula the
        // animator uses.
        progressFraction = (millis - computeStartMills()) / computeSelectionDuration()
        playheadX =
            progressFraction * (selectionRect.width() + handleSize / 2) + selectionRect.left
        invalidate()
    }

    /**
     * CollectionState scrolls the waveform with no handles, CutoutState adds the selection
     * overlay, and PlayingState also always draws the playhead.
     */
    enum class DrawState {
        CollectionState,
        CutoutState,
        PlayingState,
    }

    /**
     * All three callbacks receive the rounded selection length from computeSelectionDuration.
     */
    interface SeekChangeListener {
        fun onSeekChanged(seconds: Float)

        fun onSeekStart(seconds: Float)

        fun onSeekEnd(seconds: Float)
    }
}
