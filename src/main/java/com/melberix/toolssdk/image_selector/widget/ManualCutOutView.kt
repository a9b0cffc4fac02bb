/*
 * Shows a bitmap that the user paints a mask over with one finger and pans or zooms with two
 * fingers, then exports the masked area as a cut-out bitmap. Each stroke stores its points
 * relative to the display rectangle's centre, divided by the zoom at the time the stroke started,
 * so drawStrokes can map them onto whatever displayRect is current. historyIndex marks the last
 * live stroke, which drives undo and redo. loadBitmapWhenLaidOut must run before any touch or
 * export, because it fills originalRect, displayRect and sourceRect, which onDraw, the gesture
 * code and exportCutout all read. The bitmap is held through a soft reference; if it has been
 * cleared, getBitmap asks generateBitmapCallback for it and reads the reference again.
 */
package com.melberix.toolssdk.image_selector.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.image_selector.utils.BitmapUtils as DensityUtils

import java.lang.ref.SoftReference

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 手动抠图绘制View
 * 具体包含绘制与绘制操作两个方面
 */
class ManualCutOutView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr) {

    //图片在view中的偏移
    private var offsetX = 0f
    /**
     * These start as the centring offset from loadBitmapWhenLaidOut. During a pinch each move
     * resets them to the pinch-start values and adds the pinch-centre movement.
     */
    private var offsetY = 0f

    //抠图轨迹集合
    private var strokes = mutableListOf<CutoutStroke>()

    /**
     * The first pointer's id and position at ACTION_DOWN. A single-finger move records points only
     * after it has gone more than touchSlop from downX/downY.
     */
    private var activePointerId = 0
    private var downX = 0f
    private var downY = 0f
    private val TAG = "ManualCutOutView"
    /**
     * Receives touch-down events and the enabled state for undo and redo, which is pushed whenever
     * a stroke is recorded or history moves.
     */
    var operateListener: CutoutOperateListener? = null
    var generateBitmapCallback: GenerateBitmapCallback? = null

    //是否显示抠图预览
    var showCutoutPreview: Boolean = false
        set(value) {
            // Redraws at once, switching onDraw between the tinted mask overlay and the cut-out
            // preview.
            field = value
            invalidate()
        }

    /**
     * Snap-back animation. It is cancelled on every ACTION_DOWN and before a new one starts;
     * cancelling jumps displayRect to its final position.
     */
    private var drawBoundsAnim: ValueAnimator? = null
    private var bmpRef: SoftReference<Bitmap>? = null
    /**
     * When false, a single-finger move adds no points and records no stroke. Two-finger pan and
     * zoom still work.
     */
    var canDraw = true

    /**
     * Stroke width in pixels from setStrokeWidth. It is copied into each new stroke at
     * ACTION_DOWN, so strokes already drawn keep their own width.
     */
    private var strokeWidthValue = 0f
    private var bitmapWidth = 0f
    private var bitmapHeight = 0f
    /**
     * Created on every ACTION_DOWN. It joins strokes only once the finger has moved past the slop.
     */
    private var currentStroke: CutoutStroke? = null

    //画笔、遮罩、抠图画笔
    private val paint = Paint()
    /**
     * Used only for the plain image in the non-preview branch of onDraw.
     */
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * maskColor tints strokes in normal mode. overlayColor fills strokes in preview and export,
     * where only their alpha matters, because SRC_IN then draws the image over them.
     */
    private val maskColor = Color.parseColor("#B36958F6")
    private val overlayColor = Color.parseColor("#FF191A2A")


    //Path相关
    private val path = Path()

    /**
     * CLEAR wipes pixels already painted in the layer (eraser strokes). SRC overwrites them (pen
     * strokes). SRC_IN keeps the source only where the layer already has alpha, so the bitmap
     * appears only under painted areas.
     */
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val srcMode = PorterDuffXfermode(PorterDuff.Mode.SRC)

    /**
     * originalRect is the fitted bitmap size at zoom 1 with its origin at (0,0). displayRect is
     * the current on-screen placement. gestureStartRect is a snapshot taken at gesture start.
     * sourceRect is the bitmap's real pixel size, used to scale the export back up.
     */
    private val originalRect = Rect()
    private val displayRect = Rect()
    private val gestureStartRect = Rect()
    private val sourceRect = Rect()
    private var currentDrawType = DrawType.PEN
    private var gestureType = GestureType.NONE
    private var pinchCenterX = 0
    private var pinchCenterY = 0
    private val pinchCenter = Point()
    private var pinchStartOffsetX = 0f
    private var pinchStartOffsetY = 0f
    private var pinchStartDistance = 0f
    private var lastScale = 1f

    //画笔的操作历史索引
    private var historyIndex = -1
    /**
     * The pinch zoom factor of the current two-finger move: finger distance divided by the
     * distance at ACTION_POINTER_DOWN, then clamped.
     */
    private var scale = 1f

    /**
     * Movement threshold in pixels, used both to start a stroke and to classify a pinch.
     */
    private val touchSlop = 5

    init {
        paint.color = maskColor
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        path.reset()

        // Makes this view draw in a software layer, so the saveLayer and xfermode compositing
        // below runs on a CPU canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * historyIndex is the index of the last visible stroke (-1 means none). When earlier strokes
     * have been undone, they are dropped before the new one is appended. For example, with 3
     * strokes and two undos historyIndex is 0, and a new stroke leaves [s0, new] with historyIndex
     * 1. At -1 the whole list is cleared.
     */
    private fun recordStroke(stroke: CutoutStroke) {
        if (historyIndex > -1) {
            if (historyIndex != strokes.size - 1) {
                strokes = strokes.subList(0, historyIndex + 1)
            }
        } else {
            strokes.clear()
        }
        strokes.add(stroke)
        historyIndex++
    }

    /**
     * Euclidean length of the vector (x, y), used for the distance between two fingers.
     */
    private fun distance(x: Float, y: Float): Float {
        return sqrt(x * x + y * y)
    }

    /**
     * Current zoom equals the displayed width over the width at zoom 1. Each stored point maps to
     * point*scale + displayRect centre. For example, at scale 2 with centre (500,600), point
     * (10,-5) lands at (520,590). Strokes after historyIndex are undone and skipped. Strokes are
     * drawn in list order, so an eraser clears only what earlier strokes painted inside the
     * current layer.
     */
    private fun drawStrokes(canvas: Canvas) {
        val scale = displayRect.width().toFloat() / originalRect.width()
        strokes.forEachIndexed { index, stroke ->
            //取消&&回退操作
            if (index > historyIndex) return@forEachIndexed

            if (stroke.drawType == DrawType.PEN) {
                //设置画笔模式
                paint.strokeWidth = stroke.strokeWidth * scale / stroke.scale
                // Stroke width is scaled by the current zoom, so lines keep their size relative to
                // the image.
                paint.xfermode = srcMode
            } else if (stroke.drawType == DrawType.ERASER) {
                //设置橡皮擦模式
                paint.strokeWidth = stroke.strokeWidth * scale / stroke.scale
                paint.xfermode = clearMode
            }

            stroke.points.forEachIndexed forEach@{ i, point ->
                if (i == 0) {
                    // Each stroke starts a fresh path from its first point; the shared path object
                    // is reused for every stroke.
                    path.reset()
                    path.moveTo(
                        point.x * scale + displayRect.centerX(),
                        point.y * scale + displayRect.centerY()
                    )
                } else {
                    path.lineTo(
                        point.x * scale + displayRect.centerX(),
                        point.y * scale + displayRect.centerY()
                    )
                }
            }
            canvas.drawPath(path, paint)
        }
    }

    /**
     * If the soft reference has been cleared, it asks the callback to produce the bitmap, then
     * rereads the reference. It may still return null.
     */
    private fun getBitmap(): Bitmap? {
        if (bmpRef?.get() == null) {
            generateBitmapCallback?.generateBitmap()
        }
        return bmpRef?.get()
    }

    /**
     * In each axis: if the image is smaller than the view, it is centred. Otherwise any gap at an
     * edge is closed. For example, in a 1080-wide view, a 400-wide rect at left 100 gets widthDiff
     * (680/2 − 100) = 240. A 1500-wide rect at left 50 gets −50.
     */
    private fun animateRectIntoBounds() {
        var widthDiff = 0
        var heightDiff = 0
        if (displayRect.width() < width) {
            widthDiff = ((width - displayRect.width()) / 2f - displayRect.left).toInt()
        } else {
            if (displayRect.left > 0) {
                widthDiff = -displayRect.left
            } else if (displayRect.right < width) {
                widthDiff = width - displayRect.right
            }
        }

        if (displayRect.height() < height) {
            heightDiff = ((height - displayRect.height()) / 2f - displayRect.top).toInt()
        } else {
            if (displayRect.top > 0) {
                heightDiff = -displayRect.top
            } else if (displayRect.bottom < height) {
                heightDiff = height - displayRect.bottom
            }
        }
        //记录初始位置及偏移位置
        val preDstBitmapRect = Rect(displayRect)
        val toX = widthDiff
        val toY = heightDiff

        drawBoundsAnim?.cancel()
        drawBoundsAnim = ValueAnimator.ofFloat(0f, 1f)?.apply {
            duration = 200L
            addUpdateListener { animation: ValueAnimator ->
                val anim = animation.animatedValue as Float
                // Every frame restarts from the snapshot and applies a fraction of the full shift,
                // so offsets never add up across frames.
                displayRect.set(preDstBitmapRect)
                displayRect.offset((toX * anim).toInt(), (toY * anim).toInt())
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Cancel and end both place the rect at the full target shift, so an interrupted
                // snap still finishes in bounds.
                override fun onAnimationCancel(animation: Animator) {
                    displayRect.set(preDstBitmapRect)
                    displayRect.offset(toX, toY)
                    invalidate()
                }

                override fun onAnimationEnd(animation: Animator) {
                    displayRect.set(preDstBitmapRect)
                    displayRect.offset(toX, toY)
                    invalidate()
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            start()
        }
    }


    /**
     * Moves displayRect to originalRect (zoom 1, origin at 0,0) so strokes map straight into a
     * bitmap of the fitted size. displayRect stays there after this returns. The composite is then
     * scaled to the source pixel size and cropped to its content. Any exception is printed and
     * null is returned.
     */
    fun exportCutout(): Bitmap? {
        return try {
            displayRect.set(originalRect)
            val bitmap = Bitmap.createBitmap(
                displayRect.width(),
                displayRect.height(),
                Bitmap.Config.ARGB_8888
            )
            val cutoutCanvas = Canvas(bitmap).apply {
                //设置离屏缓存
                val offLayer =
                    saveLayer(
                        0f,
                        0f,
                        displayRect.width().toFloat(),
                        displayRect.height().toFloat(),
                        null
                    )
                // Only the stroke alpha matters here. The bitmap drawn next with SRC_IN survives
                // only where strokes were painted and not erased.
                paint.color = overlayColor
                //根据轨迹画图
                drawStrokes(this)
                //设置画笔模式
                paint.xfermode = srcInMode
                if (getBitmap() != null) {
                    drawBitmap(getBitmap()!!, null, displayRect, paint)
                }
                // Clears SRC_IN so the shared paint does not keep it outside drawStrokes.
                paint.xfermode = null
                //合成一张图
                restoreToCount(offLayer)
            }
            val tempBitmap = bitmap
            // Scales from fitted size back to the bitmap's own size. For example, a 739×1478
            // composite from a 1000×2000 source becomes 1000×2000 again.
            val compressBitmap =
                BitmapUtils.scaleBitmap(tempBitmap, sourceRect.width(), sourceRect.height())

            BitmapUtils.cropToContent(compressBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Posted so the view's width and height are known. The longer fitted side equals maxSize, the
     * larger of 47% of the view width and 77% of the view height, but the fitted width never
     * exceeds the view width. For a 1080×1920 view, maxSize is
     * 1478.4. A 1000×2000 bitmap gets s = min(1.478, 0.739) = 0.739, giving about 739×1478 placed
     * at (170, 220).
     */
    fun loadBitmapWhenLaidOut(bmp: Bitmap) {
        post {
            bmpRef = SoftReference<Bitmap>(bmp)

            //记录资源图宽高值
            sourceRect.set(0, 0, bmp.width, bmp.height)

            bitmapWidth = (bmp.width).toFloat()
            bitmapHeight = (bmp.height).toFloat()

            //将图片自适应view大小
            //显示x大小不要超出view的总大小
            val maxSize = max(width * 0.47F, height * 0.77F)
            val fitScale =
                min(
                    min(maxSize / bmp.width.toFloat(), width / bmp.width.toFloat()),
                    maxSize / bmp.height.toFloat()
                )
            bitmapWidth = bmp.width * fitScale
            bitmapHeight = bmp.height * fitScale

            //图片居中
            offsetX = (width - bitmapWidth) / 2.0f
            offsetY = (height - bitmapHeight) / 2.0f

            //获取资源图在view的初始位置
            displayRect.set(0, 0, bitmapWidth.toInt(), bitmapHeight.toInt())
            // The zoom-1 reference for stroke coordinates, the pinch clamp and export. It is set
            // before the offset so its origin stays at (0,0).
            originalRect.set(displayRect)

            //移动至初始位置
            displayRect.offset(offsetX.toInt(), offsetY.toInt())
            invalidate()
        }
    }


    /**
     * Moves one stroke forward, clamped to the last index. Redo is disabled on reaching it. With
     * an empty list the index goes to 0 and is clamped straight back to -1, so undo is not
     * enabled.
     */
    fun redo() {
        historyIndex++
        if (historyIndex >= strokes.size - 1) {
            historyIndex = strokes.size - 1
            operateListener?.onRedoEnabled(false)
        }
        if (historyIndex >= 0) {
            operateListener?.onUndoEnabled(true)
        }
        invalidate()
    }

    /**
     * Moves one stroke back, clamped at -1, where undo is disabled. Redo is enabled whenever a
     * stroke exists past the index.
     */
    fun undo() {
        historyIndex--
        if (historyIndex <= -1) {
            historyIndex = -1
            operateListener?.onUndoEnabled(false)
        }
        if (historyIndex < strokes.size - 1) {
            operateListener?.onRedoEnabled(true)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Preview draws strokes as an opaque shape in a layer limited to displayRect, then draws
        // the bitmap with SRC_IN, so only painted image pixels show.
        if (showCutoutPreview) {
            val offLayer =
                canvas.saveLayer(
                    displayRect.left.toFloat(),
                    displayRect.top.toFloat(),
                    displayRect.right.toFloat(),
                    displayRect.bottom.toFloat(),
                    null
                )
            paint.color = overlayColor
            //根据轨迹画图
            drawStrokes(canvas)
            //设置画笔模式
            paint.xfermode = srcInMode
            if (getBitmap() != null) {
                canvas.drawBitmap(getBitmap()!!, null, displayRect, paint)
            }
            paint.xfermode = null
            //合成一张图
            canvas.restoreToCount(offLayer)
        } else {
            //绘制资源图
            val bitmap = getBitmap()
            if (bitmap != null && !bitmap.isRecycled) {
                //将图片资源绘制在displayRect的位置上
                canvas.drawBitmap(getBitmap()!!, null, displayRect, bitmapPaint)
            }
            //得到离屏Layer
            val offLayer =
                canvas.saveLayer(
                    displayRect.left.toFloat(),
                    displayRect.top.toFloat(),
                    displayRect.right.toFloat(),
                    displayRect.bottom.toFloat(),
                    null
                )
            paint.color = maskColor
            //根据轨迹画图
            drawStrokes(canvas)
            paint.xfermode = null
            //合成一张图
            canvas.restoreToCount(offLayer)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_MASK strips the pointer index, so the pointer-down and pointer-up actions of a
        // second finger match below.
        when (event.action and MotionEvent.ACTION_MASK) {
            //手指按下
            MotionEvent.ACTION_DOWN -> {
                operateListener?.onTouchDown()
                drawBoundsAnim?.cancel()
                // Each touch starts with no gesture type. Once a two-finger move sets MOVE or
                // SCALE, single-finger drawing stays off until the next ACTION_DOWN.
                gestureType = GestureType.NONE
                currentStroke = CutoutStroke().apply {
                    drawType = currentDrawType
                }
                gestureStartRect.set(displayRect)
                currentStroke?.strokeWidth = strokeWidthValue
                var scale = 1f
                val genOrigRect = gestureStartRect
                // genOrigRect is the same object as gestureStartRect. The stroke's scale is the
                // zoom at touch-down.
                genOrigRect.let { scale = it.width().toFloat() / originalRect.width() }
                currentStroke?.scale = scale
                //记录当前操作的坐标
                currentStroke?.run {
                    // The first point is stored relative to the display centre in zoom-1 units.
                    // For example, with centre (540,960) at zoom 2, a touch at (600,900) becomes
                    // (30,-30).
                    points?.add(
                        Point(
                            ((event.x - gestureStartRect.centerX()) / this.scale).toInt(),
                            ((event.y - gestureStartRect.centerY()) / this.scale).toInt()
                        )
                    )
                }
                activePointerId = event.getPointerId(0)
                downX = event.getX(0)
                downY = event.getY(0)
            }
            //手指抬起
            MotionEvent.ACTION_POINTER_UP -> {
                if (gestureType == GestureType.NONE) {
                    gestureStartRect.set(displayRect)
                }
            }
            //手指抬起离开屏幕
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateRectIntoBounds()
            //手指移动
            MotionEvent.ACTION_MOVE -> {
                // Drawing applies only to one finger, with no pan or zoom chosen, while drawing is
                // allowed.
                if (activePointerId == event.getPointerId(0) && event.pointerCount == 1 && gestureType == GestureType.NONE &&
                    canDraw
                ) {
                    val maxDiffX = abs(event.getX(0) - downX)
                    val maxDiffY = abs(event.getY(0) - downY)
                    // Points are added only after the slop is exceeded, so a tap never records a
                    // stroke.
                    if (touchSlop < max(maxDiffX, maxDiffY)) {
                        gestureType = GestureType.NONE
                        //只有值改变时才需要添加，以避免多次添加本轨迹重复绘制
                        if (!strokes.contains(currentStroke)) {
                            //此方法应执行在添加点之前，以保证每次新增轨迹均能在上一步操作的基础上重新绘制
                            recordStroke(currentStroke!!)
                            operateListener?.onUndoEnabled(true)
                            operateListener?.onRedoEnabled(false)
                        }
                        //画笔操作
                        currentStroke?.let { stroke ->
                            //记录当前操作的坐标
                            stroke.points?.add(
                                Point(
                                    ((event.x - gestureStartRect.centerX()) / stroke.scale).toInt(),
                                    ((event.y - gestureStartRect.centerY()) / stroke.scale).toInt()
                                )
                            )
                        }
                    }
                    invalidate()
                    return true
                }
                // Pinch pan and zoom are computed against the snapshot from ACTION_POINTER_DOWN.
                if (event.pointerCount >= 2) {
                    //多手指操作(目前只支持双指)
                    val curPinchCenterX = ((event.getX(1) + event.getX(0)) / 2).toInt()
                    val curPinchCenterY = ((event.getY(1) + event.getY(0)) / 2).toInt()
                    val pinchDiffX = curPinchCenterX - pinchCenter.x
                    val pinchDiffY = curPinchCenterY - pinchCenter.y
                    val curPinchStartDistance =
                        distance(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
                    // Resetting to the pinch-start values keeps each move's centre delta from
                    // adding to the previous one.
                    offsetX = pinchStartOffsetX
                    offsetY = pinchStartOffsetY
                    scale = 1f

                    //矫正手势类型
                    if (gestureType == GestureType.NONE) {
                        // The type is chosen once, from whichever of centre movement or distance
                        // change passes the slop first. It does not change the rect calculation.
                        if (abs(pinchDiffX) > touchSlop || abs(pinchDiffY) > touchSlop) {
                            gestureType = GestureType.MOVE
                        } else if (abs(curPinchStartDistance - pinchStartDistance) > touchSlop) {
                            gestureType = GestureType.SCALE
                        }
                    }
                    offsetX += pinchDiffX.toFloat()
                    offsetY += pinchDiffY.toFloat()
                    scale = curPinchStartDistance / pinchStartDistance

                    //计算缩放放大倍数
                    val curMul =
                        (gestureStartRect.right * scale - gestureStartRect.left * scale) / originalRect.width()

                    // curMul is the new width relative to zoom 1. Scale is clamped so the width
                    // stays between one and two times originalRect. For example, with original
                    // 400, start 600 and ratio 1.5, curMul is 2.25, so scale becomes 800/600 and
                    // the width is 800.
                    if (curMul <= 1) {
                        scale = originalRect.width() / gestureStartRect.width().toFloat()
                    } else if (curMul >= 2) {
                        scale = originalRect.width() * 2f / gestureStartRect.width().toFloat()
                    }

                    //计算最新的显示矩形
                    val top = ((gestureStartRect.top + offsetY) * scale).toInt()
                    val left = ((gestureStartRect.left + offsetX) * scale).toInt()
                    val bottom =
                        ((gestureStartRect.bottom + offsetY) * scale).toInt()
                    val right =
                        ((gestureStartRect.right + offsetX) * scale).toInt()
                    displayRect.set(left, top, right, bottom)
                    displayRect.offset(pinchCenterX, pinchCenterY)
                }
                invalidate()
                return true
            }
            //多手指按下
            MotionEvent.ACTION_POINTER_DOWN -> {
                //多手指按压(目前只支持2指)
                if (event.pointerCount < 2) return true
                // Saves the state that each following move measures against. gestureStartRect is
                // stored relative to the pinch centre, with the current offset removed.
                pinchStartOffsetX = offsetX
                pinchStartOffsetY = offsetY
                pinchStartDistance =
                    distance(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
                lastScale = scale
                //缩放中心点
                pinchCenterX = ((event.getX(1) + event.getX(0)) / 2).toInt()
                pinchCenterY = ((event.getY(1) + event.getY(0)) / 2).toInt()
                pinchCenter.set(pinchCenterX, pinchCenterY)
                gestureStartRect.set(displayRect)
                gestureStartRect.offset(
                    -pinchStartOffsetX.toInt(),
                    -pinchStartOffsetY.toInt()
                )
                gestureStartRect.offset(
                    -pinchCenterX,
                    -pinchCenterY
                )
            }
        }
        return true
    }

    /**
     * Swaps only the bitmap reference, after pending layout work. The rects and sizes from
     * loadBitmapWhenLaidOut are kept, and onDraw stretches the new bitmap into displayRect.
     */
    fun setBitmap(bmp: Bitmap) {
        post {
            bmpRef = SoftReference(bmp)
            invalidate()
        }
    }

    /**
     * Takes effect for the stroke started at the next ACTION_DOWN.
     */
    fun setCurrentDrawType(drawType: DrawType) {
        currentDrawType = drawType
    }

    //画笔宽度设置
    fun setStrokeWidth(strokeWidth: Float) {
        // The width is given in dp and stored in pixels. It applies from the next stroke.
        strokeWidthValue = DensityUtils.dp2px(context, strokeWidth)
    }
}
