/*
 * Crop editor for a share image, built from four layers: a source bitmap drawn into imageRect that
 * can be panned and scaled, a fixed crop square, a dimming mask outside that square, and a frame
 * bitmap on top. Geometry is laid out lazily on the first onDraw from orientation. That pass then
 * applies the stored scale and offsets and clamps the image to cover the crop square.
 * setOrientation, setBackgroundBitmap and restoreState must all run before that first draw.
 * getShareBitmapEditInfo reports offsets and scale in the same form restoreState accepts, and
 * getFinalBackGroundBitmap renders the cropped area into a reused 390x390 bitmap.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.model.ShareBitmapEditInfo;
import cn.melberix.android.sketch.utils.GestureHandler;
import cn.melberix.android.sketch.utils.TransformUtils;

/**
 * The type Share edit view.
 */
public class ShareEditView extends View {

    private RectF imageRect;
    private Paint maskPaint;
    private Paint borderPaint;
    private RectF cropRect;
    private Context context;
    private RectF frameRect;

    /**
     * These defaults are overwritten by layoutFrame from the view size.
     */
    private float cropWidth = 660;
    private float cropHeight = 460;
    private Bitmap sourceBitmap;
    private Bitmap frameBitmap;
    private Rect frameSrcRect;
    private Rect sourceRect;
    private float lastTouchX;
    private float lastTouchY;
    private boolean multiTouch = false;

    /**
     * scale is relative to the laid-out image size. offsetX and offsetY sum every shift passed to
     * translate, which subtracts them, so a positive offset moves the image left or up.
     */
    private float scale = 1.0f, offsetX = 0, offsetY = 0;
    /**
     * Stays true until the first onDraw, so layout plus stored scale and offsets are applied only
     * once.
     */
    private boolean needsLayout = true;
    private float baseSize, imageLeft, imageTop, imageRight, imageBottom, imageHeight;
    private GestureHandler gestureHelper;
    private Bitmap finalBitmap;
    private Canvas cacheCanvas;
    private int orientation = 0;

    /**
     * Instantiates a new Share edit view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ShareEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void drawImage(Canvas canvas) {
        // The whole source bitmap is stretched into imageRect, so the shown aspect ratio is
        // imageRect's, not the bitmap's.
        RectF dst = new RectF(imageRect);
        canvas.drawBitmap(sourceBitmap, sourceRect, dst, null);
    }

    private void clampToBounds() {
        // Scale at which the image width equals the crop width; that is the smallest width
        // allowed.
        float minScale = cropRect.width() / baseSize;
        float dx = 0, dy = 0;

        // Width is capped at twice baseSize. For example, with baseSize 400 and width 1000, the
        // zoom ratio is 0.8, giving 800 and a scale of 2. Otherwise a width below the crop width
        // is enlarged to match it.
        if (imageRect.width() > 2 * baseSize) {
            scale = 2;
            zoomBy(2 * baseSize / imageRect.width());
        } else if (imageRect.width() < cropRect.width()) {
            scale = minScale;
            zoomBy(cropRect.width() / imageRect.width());
        }

        // Moves the nearer edge back onto the crop edge. For example, with image left at 120 and
        // crop left at 100, dx is 20, and translate shifts the image by -20 so it lands at 100.
        if (imageRect.left > cropRect.left) {
            dx = imageRect.left - cropRect.left;
        } else if (imageRect.right < cropRect.right) {
            dx = imageRect.right - cropRect.right;
        }

        if (imageRect.top > cropRect.top) {
            dy = imageRect.top - cropRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            dy = imageRect.bottom - cropRect.bottom;
        }

        // Offsets are kept in step with the shift just applied, so a later getShareBitmapEditInfo
        // stays consistent.
        offsetX += dx;
        offsetY += dy;
        translate(dx, dy, true);
    }

    private void init(Context context) {
        this.context = context;

        maskPaint = new Paint();
        // Paint's default color is black, so an alpha of 153 of 255 dims the area outside the crop
        // to about 60%.
        maskPaint.setAlpha(153);

        gestureHelper = new GestureHandler(context, this);
        imageRect = new RectF();
        frameRect = new RectF();
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffff00);
        cropRect = new RectF();
    }

    private void layoutFrame() {
        // Orientation 1 sizes everything from the view width; any other value takes the
        // height-based branch.
        if (orientation == 1) {
            frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_share_bottom);
            frameSrcRect = new Rect();
            frameSrcRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());

            baseSize = getWidth() * 0.720f;
            // The image has a 562:900 aspect ratio. For a 1000 px wide view, baseSize is 720 and
            // imageHeight is about 1153.
            imageHeight = baseSize * 900 / 562;
            imageLeft = (getWidth() - baseSize) / 2;
            imageTop = (getHeight() - imageHeight) / 2;
            imageRight = imageLeft + baseSize;
            imageBottom = imageTop + imageHeight;

            imageRect.set(imageLeft, imageTop, imageRight, imageBottom);
            // The image is raised by 5.6% of the view height, and imageTop and imageBottom are
            // then updated so getShareBitmapEditInfo's unpanned rect includes the shift.
            imageRect.offset(0, getHeight() * -0.056f);

            imageTop = imageRect.top;
            imageBottom = imageRect.bottom;

            float frameHeight = baseSize * 0.942f + getWidth() * 0.004f;
            frameRect.right = imageRect.right;
            frameRect.left = frameRect.right - baseSize;
            frameRect.top = (getHeight() - frameHeight) / 2;
            frameRect.bottom = frameRect.top + frameHeight;
            frameRect.offset(0, getHeight() * -0.062f);
            cropWidth = getWidth() * 0.520f;
            cropHeight = getWidth() * 0.520f;
            float top = frameRect.top + getWidth() * 0.028f;
            float cropLeft = (getWidth() - cropWidth) / 2;
            // The crop square is 52% of the width, centred horizontally, with its top 2.8% of the
            // width below the frame top. The +3 and -2 pixel adjustments make it slightly wider
            // than tall.
            cropRect.set(cropLeft, top, cropLeft + cropWidth + 3, top + cropHeight - 2);
        } else {
            frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_share);
            frameSrcRect = new Rect();
            frameSrcRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());

            baseSize = getHeight() * 0.579f;
            imageHeight = baseSize * 900 / 562;
            imageLeft = (getWidth() - baseSize) / 2;
            imageTop = (getHeight() - imageHeight) / 2;
            imageRight = imageLeft + baseSize;
            imageBottom = imageTop + imageHeight;

            imageRect.set(imageLeft, imageTop, imageRight, imageBottom);

            float frameHeight = baseSize * 0.986f + getHeight() * 0.004f;
            frameRect.right = imageRect.right;
            frameRect.left = frameRect.right - baseSize;
            frameRect.top = (getHeight() - frameHeight) / 2;
            frameRect.bottom = frameRect.top + frameHeight;
            cropWidth = getHeight() * 0.436f;
            cropHeight = getHeight() * 0.436f;
            // The crop square's right edge sits 6.8% of the view height inside the frame's right
            // edge.
            float cropRight = frameRect.right - getHeight() * 0.068f;
            float cropTop = frameRect.top + getHeight() * 0.02133f;
            cropRect.set(cropRight - cropWidth, cropTop, cropRight + 1, cropTop + cropHeight + 1);
        }
    }


    /**
     * The animate flag is not used, and the image is offset by the negated values.
     */
    private void translate(float dx, float dy, boolean animate) {

        imageRect.offset(-dx, -dy);
    }

    private void zoomBy(float ratio) {
        // Scales imageRect by ratio through TransformUtils.zoomRect, passing the view size.
        TransformUtils.zoomRect(imageRect, ratio, getWidth(), getHeight());
    }

    /**
     * Restore state.
     *
     * @param offsetX   the offset x
     * @param offsetY   the offset y
     * @param htmlScale the html scale
     */
    public void restoreState(float offsetX, float offsetY, float htmlScale) {
        // Only stores the values; they take effect in the one-time layout pass of the first
        // onDraw.
        scale = htmlScale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Recycle frame.
     */
    public void recycleFrame() {
        // Recycles the frame decoded in layoutFrame; the field still refers to it afterwards.
        if (frameBitmap != null) {
            frameBitmap.recycle();
        }
    }

    /**
     * Move by.
     *
     * @param dx the dx
     * @param dy the dy
     */
    public void moveBy(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        translate(dx, dy, true);
        this.invalidate();
    }

    /**
     * Gets final back ground bitmap.
     *
     * @return the final back ground bitmap
     */
    public Bitmap getFinalBackGroundBitmap() {

        float dx = 0, dy = 0;

        // Same coverage clamp as clampToBounds, without the upper size cap.
        if (imageRect.width() < cropRect.width()) {
            scale = cropRect.width() / baseSize;
            zoomBy(cropRect.width() / imageRect.width());
        }

        if (imageRect.left > cropRect.left) {
            dx = imageRect.left - cropRect.left;
        } else if (imageRect.right < cropRect.right) {
            dx = imageRect.right - cropRect.right;
        }

        if (imageRect.top > cropRect.top) {
            dy = imageRect.top - cropRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            dy = imageRect.bottom - cropRect.bottom;
        }

        offsetX += dx;
        offsetY += dy;
        translate(dx, dy, true);
        this.invalidate();
        // Maps crop-space pixels to the 390 px output. With a crop width of 520, ratio is 0.75, so
        // an image left edge 80 px left of the crop gives dstLeft -60.
        float ratio = 390f / cropRect.width();
        float dstLeft = imageRect.left - cropRect.left;
        float dstTop = imageRect.top - cropRect.top;
        float dstWidth = imageRect.width() * ratio;
        float dstHeight = imageRect.height() * ratio;

        dstLeft = dstLeft * ratio;
        dstTop = dstTop * ratio;
        RectF rectF = new RectF(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
        // If the scaled image ends above the output's bottom edge, it is pushed down so the bottom
        // rows are covered.
        if (rectF.bottom < 390f) {
            rectF.offset(0, 390f - rectF.bottom);
        }
        // The bitmap and canvas are created once. Later calls draw over the previous content and
        // return the same Bitmap instance, in RGB_565 with no alpha.
        if (finalBitmap == null) {
            finalBitmap = Bitmap.createBitmap(390, 390, Bitmap.Config.RGB_565);
            cacheCanvas = new Canvas(finalBitmap);
            cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        cacheCanvas.drawBitmap(sourceBitmap, sourceRect, rectF, null);
        return finalBitmap;
    }

    /**
     * Gets orientation.
     *
     * @return the orientation
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Gets share bitmap edit info.
     *
     * @return the share bitmap edit info
     */
    public ShareBitmapEditInfo getShareBitmapEditInfo() {
        // Rebuilds the unpanned rect at the current scale. Its difference from imageRect is the
        // pan, negated to match the offsetX sign that translate subtracts.
        RectF tempRect = new RectF(imageLeft, imageTop, imageRight, imageBottom);
        TransformUtils.zoomRect(tempRect, scale, getWidth(), getHeight());
        float dx = imageRect.left - tempRect.left;
        float dy = imageRect.top - tempRect.top;
        return new ShareBitmapEditInfo(-dx, -dy, scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsLayout) {
            if (sourceBitmap != null) {
                // Without a source bitmap, layoutFrame is skipped and frameBitmap stays null,
                // which the drawBitmap below needs.
                layoutFrame();
            }
            zoomBy(scale);
            translate(offsetX, offsetY, false);
            clampToBounds();
            needsLayout = false;
        }

        drawImage(canvas);

        // Four strips cover everything outside the crop square, leaving a 2 px undimmed margin
        // around it.
        canvas.drawRect(0, 0, getWidth(), cropRect.top - 2, maskPaint);
        canvas.drawRect(0, cropRect.top - 2, cropRect.left - 2, cropRect.bottom + 2, maskPaint);
        canvas.drawRect(cropRect.right + 2, cropRect.top - 2, getWidth(), cropRect.bottom + 2, maskPaint);
        canvas.drawRect(0, cropRect.bottom + 2, getWidth(), getHeight(), maskPaint);
        canvas.drawBitmap(frameBitmap, frameSrcRect, frameRect, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();

        // A second pointer going down turns on pinch handling, which stays on until ACTION_UP;
        // only then does the scale detector get events.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1) {
            multiTouch = true;
        }
        gestureHelper.getGestureDetector().onTouchEvent(event);
        if (multiTouch) {
            gestureHelper.getScaleDetector().onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_UP) {
            // When the gesture ends, the image is snapped back to cover the crop square within the
            // size limits.
            clampToBounds();
            this.invalidate();
            multiTouch = false;
        }

        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    /**
     * Sets background bitmap.
     *
     * @param bmp the bmp
     */
    public void setBackgroundBitmap(Bitmap bmp) {
        sourceBitmap = bmp;
        // bmp must be non-null, since its size is read here; the source rect spans the whole
        // bitmap.
        sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    /**
     * Sets orientation.
     *
     * @param orientation the orientation
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Set scale.
     *
     * @param s the s
     */
    public void setScale(float s) {
        // Scales compound: a scale of 1.2 with s of 1.5 becomes 1.8. Limits are applied only by
        // the clamp on ACTION_UP.
        scale *= s;
        zoomBy(s);
        invalidate();
    }

    /**
     * Instantiates a new Share edit view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ShareEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
