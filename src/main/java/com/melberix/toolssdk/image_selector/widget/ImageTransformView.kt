/*
 * Shows a bitmap behind a fixed, centred crop frame and dims everything outside the frame. The
 * user can drag the image with one finger and pinch-zoom it with two, and the image always stays
 * over the frame. updateBitmap runs posted on the UI thread, sizes the frame, fits the image to
 * cover it and places displayRect. Touch handling then rewrites displayRect, and onDraw paints the
 * bitmap into it. Flips and rotation run on a ThreadUtils worker and feed their bitmap back
 * through updateBitmap. getFinalBitmap, displayOffset and getScaleRatio measure the result against
 * a 562 by 900 output, swapped when isLandscape, so set isLandscape before supplying a bitmap.
 */
package com.melberix.toolssdk.image_selector.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.image_selector.utils.BitmapUtils as DensityUtils
import com.melberix.toolssdk.util.ScreenUtils
import com.melberix.toolssdk.image_selector.widget.GestureType as TouchType
import com.melberix.toolssdk.utils.ThreadUtils
import java.lang.ref.SoftReference
import kotlin.math.sqrt

class ImageTransformView : View {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Soft reference, so the bitmap can be reclaimed under memory pressure; the private bitmap
     * getter reloads it from imagePath when cleared.
     */
    var bitmapReference: SoftReference<Bitmap>? = null
    /**
     * Source file used to reload the bitmap and, once needsSave is set, to write flipped or
     * rotated results back.
     */
    private var imagePath: String? = null

    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
        // If loading yields null, only the path changes; otherwise the image is re-fitted and
        // recentred (initial = false), and may be padded.
        val bitmap: Bitmap = BitmapUtils.loadBitmap(context, imagePath) ?: return
        updateBitmap(bitmap, false)
    }

    /**
     * Swaps the frame's orientation, zoom caps and output size; it is read only when updateBitmap,
     * a touch or an output getter runs.
     */
    var isLandscape = false
    private var translateX = 0f
    private var translateY = 0f
    private var startTranslateX = 0f
    private var startTranslateY = 0f
    /**
     * Finger spacing when the second pointer goes down; later spacing divided by it gives the
     * pinch scale.
     */
    private var startDistance = 0f
    /**
     * Start as the raw bitmap size, then become the size that just covers the frame in view
     * pixels, the scale-1 base.
     */
    private var imageWidth = 0f
    private var imageHeight = 0f
    /**
     * Becomes true when the getter had to reload the bitmap; once set it stays true, so every
     * later transform is saved to imagePath.
     */
    private var needsSave = false
    private val maskPaint = Paint()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * Width over height of the portrait frame, 562/900 ≈ 0.624, fixed in init.
     */
    private val aspectRatio: Float
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val maskColor = Color.parseColor("#80000000")
    private val borderWidth = DensityUtils.dp2px(context, 1f)
    /**
     * Image at scale 1 with origin 0,0; its width is the base every zoom ratio is measured
     * against.
     */
    private val imageRect = Rect()
    /**
     * Snapshot of displayRect at gesture start: minus the translation for a drag, relative to the
     * frame centre for a pinch, so scaling pivots on that centre.
     */
    private val startRect = Rect()
    private var touchType = TouchType.MOVE
    private val lastTouchPoint = Point()
    /**
     * Posted so the body runs on the UI thread after layout has given the view a size, which lets
     * the worker-thread transforms call it. With initial = true the current displayRect is kept
     * and only clamped and refit; otherwise the image is recentred.
     */
    fun updateBitmap(bitmap: Bitmap, initial: Boolean = false) {
        post {
            bitmapReference = SoftReference(bitmap)
            bitmapRect[0, 0, bitmap.width] = bitmap.height
            // Frame is 60% of view width in landscape, 25% in portrait. Example: a portrait 1080
            // px view gives a 270 px frame, 270 / 0.624 ≈ 432 px tall.
            val frameWidth = if (isLandscape) width * 0.6f else width * 0.25f
            val frameHeight = frameWidth / getRadio()
            val start = ((width - frameWidth) / 2).toFloat()
            val top = ((height - frameHeight) / 2).toFloat()
            frameRect[start.toInt(), top.toInt(), (start + frameWidth).toInt()] =
                (top + frameHeight).toInt()
            imageWidth = bitmap.width.toFloat()
            imageHeight = bitmap.height.toFloat()
            // For a fresh image whose long side is at least 2048, the short side is scaled as if
            // that side were 2048. If it then falls below the output side, a white 2048 canvas of
            // that output size replaces the bitmap. Example: portrait 4096x1000 scales to 500
            // high, which is under 900, so a 2048x900 canvas is built.
            if (!initial) {
                if (imageWidth >= 2048) {
                    val scaleHeight = imageHeight * (2048f / imageWidth)
                    if (isLandscape) {
                        if (scaleHeight < 562) {
                            createTallBitmap(562, bitmap, scaleHeight)
                        }
                    } else {
                        if (scaleHeight < 900) {
                            createTallBitmap(900, bitmap, scaleHeight)
                        }
                    }
                } else if (imageHeight >= 2048) {
                    val scaleWidth = imageWidth * (2048f / imageHeight)
                    if (isLandscape) {
                        if (scaleWidth < 900) {
                            createWideBitmap(900, bitmap, scaleWidth)
                        }
                    } else {
                        if (scaleWidth < 562) {
                            createWideBitmap(562, bitmap, scaleWidth)
                        }
                    }
                }
            }

                // Scale so the image just covers the frame. A relatively narrower image takes the
                // frame width and overflows vertically, otherwise it takes the frame height.
                // Example: frame 270x432, image 1000x2000 (ratio 0.5 < 0.624) gives 270x540. With
                // exactly equal ratios the second branch gives the frame size.
                if (imageWidth / imageHeight < getRadio()) {
                    val scale = frameWidth / imageWidth
                    imageHeight *= scale
                    imageWidth = frameWidth
                } else {
                    val scale = frameHeight / imageHeight
                    imageWidth *= scale
                    imageHeight = frameHeight
                }

            imageRect[0, 0, imageWidth.toInt()] = imageHeight.toInt()
            if (initial) {
                clampRect(
                    displayRect,
                    displayRect.left,
                    displayRect.right,
                    displayRect.top,
                    displayRect.bottom
                )
                fitScaledRect()
            } else {
                // Centring in the view also centres on the frame, and the fitted image covers the
                // frame, so the frame starts fully covered.
                translateX = (width - imageWidth) / 2f
                translateY = (height - imageHeight) / 2f
                displayRect.set(imageRect)
                displayRect.offset(translateX.toInt(), translateY.toInt())
            }
            invalidate()
        }
    }

    fun flipHorizontal() {
        // Runs off the UI thread; the result reaches the screen through updateBitmap's post.
        ThreadUtils.execute { doFlipHorizontal() }
    }

    fun rotateClockwise(degrees: Int = 90) {
        ThreadUtils.execute { doRotate90(degrees) }
    }

    fun flipVertical() {
        ThreadUtils.execute { doFlipVertical() }
    }

    /**
     * Leaves a rect that is already wider than the base alone. Otherwise it scales displayRect
     * about the frame centre so its width equals the base width, then clamps. Example: base 270,
     * display 200, scale 1.35.
     */
    private fun fitScaledRect() {
        if (displayRect.width() / imageRect.width().toFloat() > 1) {
            return
        }
        startRect.set(displayRect)
        scale = imageRect.width() / startRect.width().toFloat()
        startRect.offset(-frameRect.centerX(), -frameRect.centerY())
        val l = (startRect.left * scale).toInt()
        val t = (startRect.top * scale).toInt()
        val r = (startRect.right * scale).toInt()
        val b = (startRect.bottom * scale).toInt()
        displayRect[l, t, r] = b
        displayRect.offset(frameRect.centerX(), frameRect.centerY())
        clampRect(displayRect, displayRect.left, displayRect.right, displayRect.top, displayRect.bottom)
    }

    private fun distance(dx: Float, dy: Float): Float {
        return sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * A new ACTION_DOWN turns a leftover SCALE back into MOVE, because lifting one finger of a
     * pinch does not switch modes.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                if (touchType == TouchType.SCALE) {
                    touchType = TouchType.MOVE
                }
                if (isMoveMode) {
                    startTranslateX = translateX
                    startTranslateY = translateY
                    // Down position and translation are recorded so every move is measured from
                    // the gesture start, not the previous event.
                    lastTouchPoint.set(event.x.toInt(), event.y.toInt())
                    startRect.set(displayRect)
                    // Subtracting the translation lets a move rebuild the position as startRect
                    // plus the new translation.
                    startRect.offset(-startTranslateX.toInt(), -startTranslateY.toInt())
                }
            }
            // A second pointer snapshots spacing and rect relative to the frame centre and
            // switches to SCALE for the rest of the gesture.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount >= 2) {
                startDistance = distance(
                    event.getX(1) - event.getX(0),
                    event.getY(1) - event.getY(0)
                )
                startScale = scale
                startRect.set(displayRect)
                startRect.offset(-frameRect.centerX(), -frameRect.centerY())
                touchType = TouchType.SCALE
            }
            // A pinch is not clamped while it runs, so the frame is re-covered here when a finger
            // lifts.
            MotionEvent.ACTION_POINTER_UP -> clampRect(
                displayRect,
                displayRect.left,
                displayRect.right,
                displayRect.top,
                displayRect.bottom
            )
            MotionEvent.ACTION_MOVE -> {
                if (isMoveMode) {
                    val deltaX = event.x - lastTouchPoint.x
                    val deltaY = event.y - lastTouchPoint.y
                    translateX = startTranslateX + deltaX
                    translateY = startTranslateY + deltaY
                    val l = (startRect.left + translateX).toInt()
                    val t = (startRect.top + translateY).toInt()
                    val r = (startRect.right + translateX).toInt()
                    val b = (startRect.bottom + translateY).toInt()
                    // startRect supplies only the size; clampRect writes the clamped result into
                    // displayRect.
                    clampRect(startRect, l, r, t, b)
                } else if (isScaleMode) {
                    if (event.pointerCount >= 2) {
                        scale = distance(
                            event.getX(1) - event.getX(0),
                            event.getY(1) - event.getY(0)
                        ) / startDistance
                        // Caps keep the zoomed image within 2048 px of output along each axis:
                        // 3.644 times the frame on the 562 side, 2.2756 times on the 900 side. The
                        // smaller resulting scale wins. Example: portrait, frame and startRect 270
                        // wide, width cap gives scale 3.644.
                        var scaledWidth: Float
                        var scaledHeight: Float
                        // 缩放上限：2.2755556 = 2048 / 900，3.644128 = 2048 / 562
                        if (isLandscape) {
                            scaledWidth = startRect.right * scale - startRect.left * scale
                            if (scaledWidth >= frameRect.width() * 2.2755556f) {
                                scale = frameRect.width() * 2.2755556f / startRect.width()
                            }
                            scaledHeight = startRect.bottom * scale - startRect.top * scale
                            if (scaledHeight >= frameRect.height() * 3.644128f) {
                                val newScale = frameRect.height() * 3.644128f / startRect.height()
                                if (newScale < scale) scale = newScale
                            }
                        } else {
                            scaledWidth = startRect.right * scale - startRect.left * scale
                            if (scaledWidth >= frameRect.width() * 3.644128f) {
                                scale = frameRect.width() * 3.644128f / startRect.width()
                            }
                            scaledHeight = startRect.bottom * scale - startRect.top * scale
                            if (scaledHeight >= frameRect.height() * 2.2755556f) {
                                val newScale = frameRect.height() * 2.2755556f / startRect.height()
                                if (newScale < scale) scale = newScale
                            }
                        }
                        // Floor: if the uncapped width would not exceed the base width, the scale
                        // is reset so the width equals the base, keeping the frame covered.
                        if (scaledWidth / imageRect.width() <= 1) {
                            scale = imageRect.width() / startRect.width().toFloat()
                        }
                        // Corners are scaled about the frame-centre origin, then shifted back, so
                        // the pinch pivots on the frame centre.
                        val l = (startRect.left * scale).toInt()
                        val t = (startRect.top * scale).toInt()
                        val r = (startRect.right * scale).toInt()
                        val b = (startRect.bottom * scale).toInt()
                        displayRect[l, t, r] = b
                        displayRect.offset(frameRect.centerX(), frameRect.centerY())
                    }
                }
                invalidate()
            }
        }
        // Every event is consumed, ACTION_DOWN included, so the follow-up move and pointer events
        // keep arriving.
        return true
    }

    private val bitmap: Bitmap?
        get() {
            // Reloads from imagePath when the reference or its referent is gone, returning null if
            // loading fails; onDraw calls this getter twice a frame.
            if (bitmapReference == null || bitmapReference!!.get() == null) {
                needsSave = true
                val bitmap: Bitmap = BitmapUtils.loadBitmap(context, imagePath) ?: return null
                bitmapReference = SoftReference(bitmap)
            }
            return bitmapReference!!.get()
        }

    private fun getRadio(): Float {
        // Frame width over height: 562/900 in portrait, 900/562 in landscape.
        return if (isLandscape) 1 / aspectRatio else aspectRatio
    }

    private val isScaleMode: Boolean
        private get() = touchType == TouchType.SCALE
    private val isMoveMode: Boolean
        private get() = touchType == TouchType.MOVE

    private var scale = 1f
    private var startScale = 1f
    private val bitmapRect = Rect()
    private val displayRect = Rect()
    private val frameRect = Rect()

    private fun doFlipHorizontal() {
        var bitmap = bitmap ?: return
        // The flip pivots on the frame centre; needsSave decides whether the file on disk is
        // rewritten too.
        bitmap = BitmapUtils.flipBitmap(bitmap, -1, 1, frameRect.centerX(), frameRect.centerY())
        if (needsSave) {
            BitmapUtils.saveBitmap(bitmap, imagePath)
        }
        bitmapReference = SoftReference(bitmap)
        // displayRect is mirrored about the frame centre so the same region stays framed, and
        // roundOut keeps whole pixels. Example: centerX 540, left 400 right 800 becomes left 280
        // right 680. initial = true then keeps this rect.
        post {
            val matrix = Matrix()
            matrix.postScale(
                -1f,
                1f,
                frameRect.centerX().toFloat(),
                frameRect.centerY().toFloat()
            )
            val rectF = RectF(displayRect)
            matrix.mapRect(rectF)
            val rect = Rect()
            rectF.roundOut(rect)
            displayRect.set(rect)
            this.updateBitmap(bitmap, true)
        }
    }

    private fun doRotate90(degrees: Int) {
        var bitmap = bitmap ?: return
        bitmap = BitmapUtils.rotateBitmap(bitmap, degrees, frameRect.centerX(), frameRect.centerY())
        if (needsSave) {
            BitmapUtils.saveBitmap(bitmap, imagePath)
        }
        bitmapReference = SoftReference(bitmap)
        // Rotation passes initial = false, so the rotated image is re-fitted, recentred and
        // possibly padded.
        this.updateBitmap(bitmapReference!!.get()!!, false)
    }

    private fun doFlipVertical() {
        var bitmap = bitmap ?: return
        bitmap = BitmapUtils.flipBitmap(bitmap, 1, -1, frameRect.centerX(), frameRect.centerY())
        if (needsSave) {
            BitmapUtils.saveBitmap(bitmap, imagePath)
        }
        bitmapReference = SoftReference(bitmap)
        post {
            val matrix = Matrix()
            matrix.postScale(1f, -1f, frameRect.centerX().toFloat(), frameRect.centerY().toFloat())
            val rectF = RectF(displayRect)
            matrix.mapRect(rectF)
            val rect = Rect()
            rectF.roundOut(rect)
            displayRect.set(rect)
            this.updateBitmap(bitmap, true)
        }
    }

    /**
     * 裁剪框中心相对图片中心的偏移，按输出尺寸换算
     */
    val displayOffset: PointF
        get() {
            // The larger of the two output-to-base ratios (output sides in dp converted to px)
            // scales the frame-to-image centre gap. The result is then converted back to dp.
            val ratio = Math.max(
                ScreenUtils.dp2px(context, (if (isLandscape) 900 else 562).toFloat()) / imageWidth,
                ScreenUtils.dp2px(context, (if (isLandscape) 562 else 900).toFloat()) / imageHeight
            )
            val deltaX: Int = ScreenUtils.px2dp(
                context,
                (frameRect.centerX() - displayRect.centerX()) * ratio
            )
            val deltaY: Int = ScreenUtils.px2dp(
                context,
                (frameRect.centerY() - displayRect.centerY()) * ratio
            )
            return PointF(deltaX.toFloat(), deltaY.toFloat())
        }

    fun getScaleRatio(): Float {
        // Displayed width over base width: 1 right after fitting, up to the zoom cap.
        return displayRect.width() / imageRect.width().toFloat()
    }

    fun getFinalBitmap(): Bitmap? {
        val bitmap = bitmap ?: return null
        // Picks the factor that makes the bitmap just cover the output, then multiplies by the
        // user's zoom. Example: portrait 1000x2000 gives max(0.562, 0.45) = 0.562, so 562x1124 at
        // zoom 1 and 1124x2248 at zoom 2.
        val ratio = if (isLandscape) {
            Math.max(900f / bitmap.width, 562f / bitmap.height)
        } else {
            Math.max(562f / bitmap.width, 900f / bitmap.height)
        }
        val scaleRatio = getScaleRatio()
        return BitmapUtils.scaleBitmap(
            bitmap,
            (bitmap.width * ratio * scaleRatio).toInt(),
            (bitmap.height * ratio * scaleRatio).toInt()
        )
    }

    // 让图片始终盖满裁剪框
    private fun clampRect(rect: Rect, left: Int, right: Int, top: Int, bottom: Int) {
        // Edges that would leave a gap inside the frame snap to the frame edge, and the opposite
        // edge follows to keep the size. Left and top are checked first. Example: frame left 405,
        // proposed left 420 width 300 gives 405–705. The result always goes into displayRect
        // whatever rect is passed.
        var left = left
        var right = right
        var top = top
        var bottom = bottom
        if (left >= frameRect.left) {
            left = frameRect.left
            right = left + rect.width()
        } else if (right <= frameRect.right) {
            right = frameRect.right
            left = right - rect.width()
        }
        if (top >= frameRect.top) {
            top = frameRect.top
            bottom = top + rect.height()
        } else if (bottom <= frameRect.bottom) {
            bottom = frameRect.bottom
            top = bottom - rect.height()
        }
        displayRect[left, top, right] = bottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The bitmap is stretched into displayRect, so position and zoom come only from that rect.
        if (bitmap != null) canvas.drawBitmap(bitmap!!, null, displayRect, bitmapPaint)
        canvas.matrix = null
        canvas.restore()
        // The offscreen layer lets CLEAR punch the frame out of the dim fill alone, without
        // erasing the bitmap below, before the white border is stroked.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawColor(maskColor)
        // maskPaint is reconfigured on every draw, and xfermode is reset before the border so the
        // stroke paints instead of clearing.
        maskPaint.setXfermode(clearMode)
        maskPaint.setStyle(Paint.Style.FILL)
        canvas.drawRect(frameRect, maskPaint)
        maskPaint.setXfermode(null)
        maskPaint.color = Color.WHITE
        maskPaint.style = Paint.Style.STROKE
        maskPaint.strokeWidth = borderWidth
        canvas.drawRect(frameRect, maskPaint)
        canvas.restoreToCount(count)
    }

    init {
        aspectRatio = 562 / 900f
    }

    /**
     * frameHeight is used as this canvas's width and 2048 as its height. The white fill shows
     * where the source leaves gaps. The source is drawn scaled to scaleWidth by 2048, offset by half of
     * frameHeight minus scaleWidth. Updating imageWidth and imageHeight makes updateBitmap fit the
     * padded size.
     */
    private fun createWideBitmap(frameHeight: Int, bitmap: Bitmap, scaleWidth: Float) {
        val newBitmap = Bitmap.createBitmap(frameHeight, 2048, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawRect(
            0f, 0f,
            newBitmap.width.toFloat(), newBitmap.height.toFloat(), paint
        )
        val left = (frameHeight - scaleWidth) / 2
        canvas.drawBitmap(bitmap, null, RectF(left, 0f, left + scaleWidth, 2048f), paint)
        bitmapReference = SoftReference<Bitmap>(newBitmap)
        bitmapRect[0, 0, newBitmap.width] = newBitmap.height
        imageWidth = frameHeight.toFloat()
        imageHeight = 2048f
    }

    /**
     * Mirror of createWideBitmap: a 2048-wide, frameHeight-tall white canvas. The source is offset
     * vertically by half of frameHeight minus scaleHeight. The canvas is held only in the soft
     * reference and is not written to imagePath here.
     */
    private fun createTallBitmap(frameHeight: Int, bitmap: Bitmap, scaleHeight: Float) {
        val newBitmap = Bitmap.createBitmap(2048, frameHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawRect(
            0f, 0f,
            newBitmap.width.toFloat(), newBitmap.height.toFloat(), paint
        )
        val top = (frameHeight - scaleHeight) / 2
        canvas.drawBitmap(bitmap, null, RectF(0f, top, 2048f, top + scaleHeight), paint)
        bitmapReference = SoftReference<Bitmap>(newBitmap)
        bitmapRect[0, 0, newBitmap.width] = newBitmap.height
        imageHeight = frameHeight.toFloat()
        imageWidth = 2048f
    }
}
