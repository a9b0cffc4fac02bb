/*
 * Lets the user paint or erase freehand strokes over a cover image, with a mask image drawn on
 * top, and exports the result as a bitmap. setBitmaps computes a centred fit rectangle for the
 * images and scales the brush widths, so it has to run before strokes look right. Touches then
 * build Stroke objects whose points are offsets from that rectangle's centre. onDraw and
 * exportBitmap render the same three layers: the cover, then the strokes inside an offscreen layer
 * so the eraser's CLEAR mode removes only stroke pixels, then the mask.
 */
package com.melberix.toolssdk.view.customize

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
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import kotlin.math.abs
import kotlin.math.max

class AiImageEditCanvasView : View {

    //最小移动距离
    private val touchSlop = 5

    enum class DrawType {
        ERASER, PEN
    }

    /**
     * One gesture: its points are pixel offsets from drawRect's centre at touch time, and its
     * color and type are fixed when the finger goes down.
     */
    class Stroke {
        val points = mutableListOf<Point>()
        var color = Color.WHITE
        var drawType = DrawType.PEN

    }

    //笔刷粗细
    private var strokeWidth = 0f
    /**
     * Both brush widths stay zero until applyBitmaps computes them from the view width.
     */
    private var eraserWidth = 0f

    /**
     * Drawn below the strokes, while maskBitmap is drawn above them; both are stretched into
     * drawRect.
     */
    private var coverBitmap: Bitmap? = null

    private var maskBitmap: Bitmap? = null

    private var currentStroke: Stroke? = null
    private var pointerId = 0
    private var touchDownX = 0f
    private var touchDownY = 0f

    //绘制笔画用的路径
    private val strokePath = Path()

    //画笔paint
    private val penColor = Color.parseColor("#B36958F6")
    private val penPaint = Paint()

    //底图画笔paint
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val strokes = mutableListOf<Stroke>()

    /**
     * drawRect is the on-screen fit of the mask, centred in the view; maskRect is the mask's own
     * pixel size, used to scale exports back up.
     */
    private val drawRect = Rect()
    private val maskRect = Rect()

    private var currentColor: Int = Color.WHITE

    private var drawType = DrawType.PEN

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setup()
    }

    private fun setup() {
        penPaint.apply {
            color = penColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        strokePath.reset()
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }


    private fun addStroke(stroke: Stroke) {
        strokes.add(stroke)
    }


    private fun clearStrokesOnUi() {
        strokes.clear()
        invalidate()
    }


    /**
     * CLEAR wipes layer pixels under the eraser path; SRC makes a pen stroke replace, rather than
     * blend with, earlier strokes it overlaps.
     */
    private val eraserXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val penXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

    /**
     * Strokes are drawn in list order, so an eraser stroke removes earlier pen strokes but not
     * later ones. One Path is reused and reset at each stroke's first point, and offsets are
     * turned back into view coordinates with drawRect's current centre, e.g. offset (-10, 20) with
     * centre (540, 960) draws at (530, 980).
     */
    private fun drawStrokes(canvas: Canvas) {
        strokes.forEach { stroke ->
            if (stroke.drawType == DrawType.PEN) {
                penPaint.strokeWidth = strokeWidth
                penPaint.color = stroke.color
                penPaint.xfermode = penXfermode
            } else if (stroke.drawType == DrawType.ERASER) {
                penPaint.strokeWidth = eraserWidth
                penPaint.xfermode = eraserXfermode
            }

            stroke.points.forEachIndexed { index, point ->
                if (index == 0) {
                    strokePath.reset()
                    strokePath.moveTo(
                        point.x + drawRect.centerX().toFloat(),
                        point.y + drawRect.centerY().toFloat()
                    )
                } else {
                    strokePath.lineTo(
                        point.x + drawRect.centerX().toFloat(),
                        point.y + drawRect.centerY().toFloat()
                    )
                }
            }
            canvas.drawPath(strokePath, penPaint)
        }
        // Cleared so the shared paint carries no transfer mode out of this method.
        penPaint.xfermode = null
    }

    /**
     * Posted so the list change and redraw happen on the UI thread, whichever thread calls this.
     */
    fun clearStrokes() {
        post {
            clearStrokesOnUi()
        }
    }

    /**
     * Renders at view size, then scales both axes by the larger of the maskRect-to-bitmap ratios,
     * keeping the view's aspect ratio and any margin around drawRect. For example, a 1000×1000
     * view with a 2000×1000 mask gives ratios 2 and 1, so the result is 2000×2000. Any exception,
     * such as a zero width before layout, yields null.
     */
    fun exportBitmap(): Bitmap? {
        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            coverBitmap?.let {
                canvas.drawBitmap(it, null, drawRect, bitmapPaint)
            }

            val layerId =
                canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            drawStrokes(canvas)
            canvas.restoreToCount(layerId)

            maskBitmap?.let {
                canvas.drawBitmap(it, null, drawRect, bitmapPaint)
            }
            val copyBitmap = BitmapUtils.copyBitmap(bitmap)
            //缩放为原图大小
            val widthScale = maskRect.width().toFloat() / copyBitmap.width
            val heightScale = maskRect.height().toFloat() / copyBitmap.height
            val scale = if (widthScale > heightScale) widthScale else heightScale
            return BitmapUtils.scaleBitmap(
                copyBitmap,
                (copyBitmap.width * scale).toInt(),
                (copyBitmap.height * scale).toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fits the mask by the smaller scale so the whole image shows, then centres it. For example, a
     * 1080×1920 view and a 1000×1000 mask give scales 1.08 and 1.92, so drawRect is 1080×1080,
     * offset by (0, 420).
     */
    private fun applyBitmaps(maskBitmap: Bitmap, coverBitmap: Bitmap) {
        this.maskBitmap = maskBitmap
        this.coverBitmap = coverBitmap
        maskRect.set(
            0,
            0,
            maskBitmap.width,
            maskBitmap.height
        )
        val widthScale = this@AiImageEditCanvasView.width / maskBitmap.width.toFloat()
        val heightScale = this@AiImageEditCanvasView.height / maskBitmap.height.toFloat()
        if (widthScale < heightScale) {
            drawRect.set(
                0,
                0,
                maskRect.width().times(widthScale).toInt(),
                maskRect.height().times(widthScale).toInt()
            )
        } else {
            drawRect.set(
                0,
                0,
                maskRect.width().times(heightScale).toInt(),
                maskRect.height().times(heightScale).toInt()
            )
        }
        //针对当前图片，重新计算适合绘制边框到粗细
        val penWidth = DensityUtils.dpToPx(context, 32f).toFloat()
        val eraserWidth = DensityUtils.dpToPx(context, 40f).toFloat()
        val boundsWidth = DensityUtils.dpToPx(context, 382f).toFloat()
        // Brush widths scale with view width against a 382 dp reference. A view exactly 382 dp
        // wide gets a 32 dp pen and a 40 dp eraser, and one twice as wide gets 64 dp and 80 dp.
        strokeWidth = this@AiImageEditCanvasView.width.div(boundsWidth) * penWidth
        this@AiImageEditCanvasView.eraserWidth = this@AiImageEditCanvasView.width.div(boundsWidth) * eraserWidth
        drawRect.offset(
            (this@AiImageEditCanvasView.width - drawRect.width()) / 2,
            (this@AiImageEditCanvasView.height - drawRect.height()) / 2
        )
        invalidate()
    }


    fun setBitmaps(
        maskBitmap: Bitmap,
        coverBitmap: Bitmap
    ) {
        // Deferred through post so the sizing runs on the UI thread and reads width and height
        // there.
        post {
            applyBitmaps(maskBitmap, coverBitmap)
        }

    }

    /**
     * Cover first, then strokes, then mask, so the mask always sits above the strokes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        coverBitmap?.let {
            canvas.drawBitmap(it, null, drawRect, bitmapPaint)
        }
        // 使用离屏缓冲进行绘制
        val saveCount =
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        drawStrokes(canvas)
        // 还原画布到保存时的状态
        canvas.restoreToCount(saveCount)
        maskBitmap?.let {
            canvas.drawBitmap(it, null, drawRect, bitmapPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Masking drops the pointer index bits so multi-touch actions compare by type alone.
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Every down starts a new stroke, but it joins the list only on an accepted move,
                // so a plain tap draws nothing.
                currentStroke = Stroke()
                currentStroke?.color = currentColor
                currentStroke?.drawType = drawType
                currentStroke?.points?.add(
                    Point(
                        (event.x - drawRect.centerX()).toInt(),
                        (event.y - drawRect.centerY()).toInt()
                    )
                )
                pointerId = event.getPointerId(0)
                touchDownX = event.getX(0)
                touchDownY = event.getY(0)
            }
            MotionEvent.ACTION_MOVE -> {
                // Points are added only while a single finger, the one that went down, is more
                // than touchSlop (5 px) from the down point on either axis, e.g. a move of (3, 6)
                // passes and (4, 4) does not.
                if (pointerId == event.getPointerId(0) && event.pointerCount == 1
                    && touchSlop < max(
                        abs(event.getX(0) - touchDownX),
                        abs(event.getY(0) - touchDownY)
                    )
                ) {
                    // The containment check adds the stroke once, on its first accepted move.
                    if (!strokes.contains(currentStroke)) {
                        addStroke(currentStroke!!)
                    }
                    currentStroke?.points?.add(
                        Point((event.x - drawRect.centerX()).toInt(),
                            (event.y - drawRect.centerY()).toInt())
                    )
                }
                invalidate()
            }
        }
        // Consuming every event keeps move events coming for the whole gesture; up and cancel fall
        // through, and the next down replaces currentStroke.
        return true
    }

    /**
     * A null color is ignored and the previous one kept; the colour applies only to strokes begun
     * afterwards.
     */
    fun setCurrentColor(color: Int?) {
        color?.let { currentColor = it }
    }

    fun setCurrentDrawType(type: DrawType) {
        this.drawType = type
    }
}
