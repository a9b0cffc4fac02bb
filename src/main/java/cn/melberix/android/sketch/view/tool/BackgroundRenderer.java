/*
 * Renders and samples the sketch background, whose look depends on an integer mode: a flat fill in
 * the paint color (2), a preview-or-placeholder image (0), that image with a mask bitmap scaled
 * into it (1), or a fill with the mask (3). setup must run before draw or any sampling, because it
 * stores the bitmaps, seeds the corner points from the canvas rect and sizes the mask. rotate and
 * its flip flags move those corner points and update the shared ImageTransform. draw, getColorAt
 * and isTransformed each read rotation and mirroring back from where the points ended up, so the
 * drawn image and the picked pixel stay in step.
 */
package cn.melberix.android.sketch.view.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.action.SelectionCommand;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.ImageTransform;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.view.SketchViewV5;

public class BackgroundRenderer {
    private Bitmap placeholderBitmap;
    /**
     * Kept unrotated so that setup can reset placeholderBitmap to it first and repeated setup
     * calls never stack rotations.
     */
    private Bitmap basePlaceholderBitmap;
    private Bitmap previewBitmap;
    private Bitmap maskBitmap;
    /**
     * Selects the case in draw, fitBitmapToStage and getColorAt; only 0 to 3 are handled, and any
     * other value draws nothing but still saves and restores the canvas.
     */
    private int mode;
    private boolean rotated;
    private Paint paint;
    private boolean showingOriginal;
    private RectF destRect;
    private RectF bitmapRect;
    private Rect srcRect;
    private ImageTransform transform;
    /**
     * Corner markers that setup seeds to the canvas top-left, top-right and bottom-left
     * (cursorPoint to bottom-right); rotate moves them about the sketch center, and their relative
     * positions encode the current rotation and mirroring.
     */
    private FloatPoint startPoint = new FloatPoint();
    private FloatPoint endPoint = new FloatPoint();
    private FloatPoint midPoint = new FloatPoint();
    private FloatPoint cursorPoint = new FloatPoint();
    /**
     * Fraction of the background rect that the mask covers on each axis, where 1 means the mask
     * fills that axis; fitBitmapToStage sets these in mode 1, and computeDestRect and getScale
     * read them.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    private boolean dirty;
    private RectF drawRect;
    private float scaleFactor = 1;
    /**
     * Reused for the inverse-mapped touch in getColorAt, so sampling during a drag allocates no
     * new point per call.
     */
    private FloatPoint touchPoint = new FloatPoint();

    public BackgroundRenderer(Context context) {
        // Loaded once here; setup replaces it with a copy of the loaded image turned 90 degrees
        // each time it is called with rotated set.
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_transparent_bg);
        basePlaceholderBitmap = placeholderBitmap;
        srcRect = new Rect(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight());
        bitmapRect = new RectF();
        destRect = new RectF();
        drawRect = new RectF();
        transform = new ImageTransform();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    // 按缩放比例计算遮罩图在背景区域中的显示区域
    private void computeDestRect(RectF backgroundRect, boolean canvasMoved) {
        float scaledWidth;
        float scaledHeight;
        if (transform.getRotation() == 90 || transform.getRotation() == 270) {
            scaledWidth = backgroundRect.height() * scaleY;
            scaledHeight = backgroundRect.width() * scaleX;
        } else {
            scaledWidth = backgroundRect.width() * scaleX;
            scaledHeight = backgroundRect.height() * scaleY;
        }
        float maskCenterX = backgroundRect.centerX();
        float x = maskCenterX - scaledWidth / 2;
        destRect.left = x;
        destRect.right = x + scaledWidth;
        float maskCenterY = backgroundRect.centerY();
        float y = maskCenterY - scaledHeight / 2;
        destRect.top = y;
        destRect.bottom = y + scaledHeight;
    }

    /**
     * Must run before draw and sampling, since it seeds the orientation points and sizes the mask.
     * It resets those points to the upright, unmirrored layout, so for a non-empty canvas rect
     * isTransformed returns false right afterwards. When mask is null, the previous scaleX and
     * scaleY stay as they were.
     */
    public void setup(RectF canvasRect, RectF stageRect, int mode, Bitmap preview, Bitmap mask, boolean rotated) {
        this.previewBitmap = preview;
        this.maskBitmap = mask;
        startPoint.x = canvasRect.left;
        startPoint.y = canvasRect.top;
        endPoint.x = canvasRect.right;
        endPoint.y = canvasRect.top;
        midPoint.x = canvasRect.left;
        midPoint.y = canvasRect.bottom;
        cursorPoint.x = canvasRect.right;
        cursorPoint.y = canvasRect.bottom;

        this.mode = mode;
        this.rotated = rotated;
        // Starting again from the unrotated decode means two setup calls with rotated set still
        // turn the placeholder by only 90 degrees.
        placeholderBitmap = basePlaceholderBitmap;
        if (this.rotated && placeholderBitmap != null) {
            placeholderBitmap = BitmapUtils.rotate(placeholderBitmap, 90);
        }
        if (previewBitmap != null) {
            bitmapRect.set(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight());
        }

        if (maskBitmap != null) {
            fitBitmapToStage(canvasRect, stageRect);
        }
        dirty = true;
    }

    /**
     * Sizes the mask for the current mode, using its width and height swapped when the transform
     * is at a quarter turn. Mode 3 rewrites the caller's canvasRect in place, mode 1 only updates
     * scaleX, scaleY and scaleFactor, and other modes change nothing.
     */
    private void fitBitmapToStage(RectF canvasRect, RectF stageRect) {
        // 舞台上的背景图片显示区域调整到画布上被裁减后的区域
        int w, h;
        if (transform.getRotation() % 180 == 0) {
            w = maskBitmap.getWidth();
            h = maskBitmap.getHeight();
        } else {
            w = maskBitmap.getHeight();
            h = maskBitmap.getWidth();
        }

        switch (mode) {
            case 3:
                // 计算新的宽高比例
                final float ratio = 1.0F;
                float sketchRatio = ratio * w / h;
                float surfaceRatio = rotated ? 1.6014007F : 0.6244533F;
                // Matches the stage height when the mask is at least as wide for its height as the
                // fixed ratio, otherwise the stage width; it keeps the mask aspect, centers on the
                // stage, and the other side may exceed the stage. Example: a 1000 by 500 mask on a
                // 562 by 900 stage has ratio 2, so height 900 and width 1000 times 900 over 500,
                // which is 1800, centered.
                if (sketchRatio >= surfaceRatio) {
                    canvasRect.top = stageRect.top;
                    canvasRect.bottom = stageRect.bottom;
                    float scaleSketchWidth = w * stageRect.height() / h;
                    canvasRect.left = stageRect.centerX() - scaleSketchWidth / 2F;
                    canvasRect.right = stageRect.centerX() + scaleSketchWidth / 2F;
                } else {
                    canvasRect.left = stageRect.left;
                    canvasRect.right = stageRect.right;
                    float scaleSketchHeight = h * stageRect.width() / w;
                    canvasRect.top = stageRect.centerY() - scaleSketchHeight / 2F;
                    canvasRect.bottom = stageRect.centerY() + scaleSketchHeight / 2F;
                }
                break;

            case 1:
                // 调整背景缩放
                int surfaceWidth, surfaceHeight;
                if (rotated) {
                    surfaceWidth = 900;
                    surfaceHeight = 562;
                } else {
                    surfaceWidth = 562;
                    surfaceHeight = 900;
                }
                // A mask larger than the fixed surface on either side is shrunk along its limiting
                // side. Example, not rotated: 1800 by 900 gives scaleW 562/1800, about 0.312, and
                // its ratio 2 beats 562/900, so scaleX is 1 and scaleY is 900 times 0.312 over
                // 900, about 0.312.
                if (w > surfaceWidth || h > surfaceHeight) {
                    float scaleW = surfaceWidth * 1.0F / w;
                    float scaleH = surfaceHeight * 1.0F / h;
                    if (w * 1.0F / h > surfaceWidth * 1.0F / surfaceHeight) {
                        scaleFactor = scaleW;
                        scaleX = 1;
                        scaleY = h * scaleW / surfaceHeight;
                    } else {
                        scaleFactor = scaleH;
                        scaleY = 1;
                        scaleX = w * scaleH / surfaceWidth;
                    }
                } else { // 原比例
                    // A mask within the surface keeps its pixel size, so 300 by 450 gives scaleX
                    // about 0.534 and scaleY 0.5.
                    scaleX = 1.0F * w / surfaceWidth;
                    scaleY = 1.0F * h / surfaceHeight;
                }
        }
    }

    /**
     * The undo command reads the old color from paint before it is overwritten, so the order of
     * these steps matters; with recordUndo false the change is not added to the undo history.
     */
    public void setPaintColor(int color, SketchView view, boolean recordUndo) {
        if (recordUndo) {
            view.getGlobalUndoRedoManager().addAction(new SelectionCommand(this, paint.getColor(), color));
        }
        paint.setColor(color);
        dirty = true;
        view.refresh();
    }

    public void setShowOriginal(boolean value, SketchView view) {
        showingOriginal = value;
        dirty = true;
        view.refresh();
    }

    /**
     * Mode 2 fills and returns before any save or matrix change. The other modes work out rotation
     * and mirroring from the corner points and set a matrix around the rect center. They then draw
     * the surface image unless previewMode is set, draw the mask into destRect, and restore. A
     * null surfaceRect draws nothing and leaves dirty unchanged.
     */
    public void draw(Canvas canvas, boolean removalMode, RectF surfaceRect, boolean previewMode, boolean canvasMoved) {
        Bitmap surfaceBitmap = null;
        Bitmap maskBitmap = null;
        if (surfaceRect == null) {
            return;
        }
        switch (mode) {
            case 3:
                canvas.drawRect(surfaceRect, paint);
                maskBitmap = this.maskBitmap;
                break;
            case 1:
                surfaceBitmap = showingOriginal ? previewBitmap : placeholderBitmap;
                maskBitmap = this.maskBitmap;
                break;
            case 0:
                surfaceBitmap = showingOriginal ? previewBitmap : placeholderBitmap;
                break;

            case 2:
                canvas.drawRect(surfaceRect, paint);
                dirty = false;
                return;
        }

        canvas.save();
        Matrix matrix = new Matrix();

        drawRect.set(surfaceRect);
        // These locals shadow the scaleX and scaleY fields and hold mirroring only, not the mask
        // scale.
        float scaleX = 1;
        float scaleY = -1;
        float rotate = 0;
        // A horizontal top edge means 0 or 180 degrees: start above mid is upright, and start
        // right of end is a horizontal mirror. Example: after setup, start is (left,top), end is
        // (right,top) and mid is (left,bottom), so rotate is 0, both scales are 1 and the matrix
        // is identity. A vertical top edge means a quarter turn, 90 when start is above end and
        // 270 otherwise.
        if (startPoint.y == endPoint.y) {
            if (startPoint.y < midPoint.y) {
                rotate = 0;
                if (startPoint.x > endPoint.x) {
                    scaleX = -1;
                }
            } else {
                rotate = 180;
                if (startPoint.x < endPoint.x) {
                    scaleX = -1;
                }
            }
            scaleY = 1;
        } else if (startPoint.y < endPoint.y) {
            rotate = 90;
            if (startPoint.x < midPoint.x) {
                scaleY = -1;
            }
        } else {
            rotate = 270;
            if (startPoint.x > midPoint.x) {
                scaleY = -1;
            }
        }
        // Scale is posted before rotate so the mirror acts in the unrotated frame; setMatrix
        // replaces the canvas matrix, and the later canvas.restore undoes it.
        matrix.postScale(scaleX, scaleY, drawRect.centerX(), drawRect.centerY());
        matrix.postRotate(rotate, drawRect.centerX(), drawRect.centerY());
        canvas.setMatrix(matrix);

        if (surfaceBitmap != null && !previewMode) {
            // In removal mode the placeholder is replaced by a flat fill in the paint color, while
            // the preview image is still drawn.
            if (removalMode && surfaceBitmap == placeholderBitmap) {
                canvas.drawRect(surfaceRect, paint);
            } else {
                canvas.drawBitmap(surfaceBitmap, null, drawRect, paint);
            }
        }

        if (maskBitmap != null) {
            // destRect is recomputed on every draw, and getColorAt in mode 1 tests against the
            // rect from the last draw.
            computeDestRect(surfaceRect, canvasMoved);
            canvas.drawBitmap(maskBitmap, null, destRect, paint);
        }
        canvas.restore();
        dirty = false;
    }

    /**
     * Applies a rotation about the sketch center to the transform and the corner points, then the
     * optional flips, which also mirror the view's sketch bounds; the order is rotate, horizontal,
     * vertical. A nonzero angle refits the view's rect through applyRotation, which reads
     * maskBitmap, so a mask must be set first.
     */
    public void rotate(float angle, boolean flipX, boolean flipY, SketchViewV5 view) {
        int pivotX = view.getSketchWidth() / 2;
        int pivotY = view.getSketchHeight() / 2;
        transform.rotate(angle);
        if (angle != 0) {
            // The refit uses the accumulated rotation after this call, not the angle just applied.
            applyRotation(transform.getRotation(), view);
            TransformUtils.rotatePoint(startPoint, pivotX, pivotY, angle);
            TransformUtils.rotatePoint(midPoint, pivotX, pivotY, angle);
            TransformUtils.rotatePoint(endPoint, pivotX, pivotY, angle);
            TransformUtils.rotatePoint(cursorPoint, pivotX, pivotY, angle);
        }
        if (flipX) {
            transform.flipHorizontal();
            TransformUtils.mirrorXRect(view.getRectHelper().sketchBounds, pivotX);
            TransformUtils.mirrorX(startPoint, pivotX);
            TransformUtils.mirrorX(endPoint, pivotX);
            TransformUtils.mirrorX(midPoint, pivotX);
            TransformUtils.mirrorX(cursorPoint, pivotX);
        }
        if (flipY) {
            transform.flipVertical();
            TransformUtils.mirrorYRect(view.getRectHelper().sketchBounds, pivotY);
            TransformUtils.mirrorY(startPoint, pivotY);
            TransformUtils.mirrorY(endPoint, pivotY);
            TransformUtils.mirrorY(midPoint, pivotY);
            TransformUtils.mirrorY(cursorPoint, pivotY);
        }
        dirty = true;
    }

    /**
     * At a rotation that is not a multiple of 180, the mask's width and height are swapped before
     * the view's rect helper fits the sketch to the view.
     */
    private void applyRotation(float rotation, SketchViewV5 view) {
        int sketchWidth, sketchHeight;
        if (rotation % 180 == 0) {
            sketchWidth = maskBitmap.getWidth();
            sketchHeight = maskBitmap.getHeight();
        } else {
            sketchWidth = maskBitmap.getHeight();
            sketchHeight = maskBitmap.getWidth();
        }

        view.getRectHelper().fitToView(rotation, sketchWidth, sketchHeight, view);
    }

    /**
     * Reports a color only in flat-fill mode 2; every other mode returns 0.
     */
    public int getPaintColor() {
        return mode == 2 ? paint.getColor() : 0;
    }

    /**
     * shiftX and shiftY are the point's offset from the canvas center in unzoomed units and are
     * used only for the preview image. Mode 1 reads the mask when the point lies inside the last
     * drawn destRect, and falls back to the preview when that pixel is 0 and the original is
     * showing. Mode 0 reads only the preview, and mode 2 returns the paint color.
     */
    public int getColorAt(float x, float y, SketchViewV5 view) {
        RectF surfaceRect = view.getCanvasRect();
        SketchEditor editor = view.getRectHelper();
        float shiftX = (surfaceRect.centerX() - x) / editor.getZoomScale();
        float shiftY = (surfaceRect.centerY() - y) / editor.getZoomScale();

        int color = 0;
        switch (mode) {
            case 1:
                if (destRect.contains(x, y)) {
                    color = sampleDestColor(x, y, maskBitmap);
                }
                if (color == 0 && showingOriginal) {
                    return sampleBitmapColor(shiftX, shiftY, previewBitmap, view);
                }
                break;
            case 0:
                return showingOriginal ? sampleBitmapColor(shiftX, shiftY, previewBitmap, view) : 0;
            case 2:
                return paint.getColor();
            case 3:
                // Mode 3 maps the touch back through the drawn transform in reverse: it undoes the
                // rotation first and then the mirrors, matching draw, which mirrors before it
                // rotates. A pixel value of 0 is treated as empty, and the fill color is returned
                // instead.
                touchPoint.set(x, y);
                float scaleX = 1;
                float scaleY = -1;
                float rotate = 0;
                if (startPoint.y == endPoint.y) {
                    if (startPoint.y < midPoint.y) {
                        rotate = 0;
                        if (startPoint.x > endPoint.x) {
                            scaleX = -1;
                        }
                    } else {
                        rotate = 180;
                        if (startPoint.x < endPoint.x) {
                            scaleX = -1;
                        }
                    }
                    scaleY = 1;
                } else if (startPoint.y < endPoint.y) {
                    rotate = 90;
                    if (startPoint.x < midPoint.x) {
                        scaleY = -1;
                    }
                } else {
                    rotate = 270;
                    if (startPoint.x > midPoint.x) {
                        scaleY = -1;
                    }
                }
                // 旋转
                TransformUtils.rotatePoint(touchPoint, surfaceRect.centerX(), surfaceRect.centerY(), -rotate);
                // 镜像
                if (scaleX == -1) {
                    TransformUtils.mirrorX(touchPoint, surfaceRect.centerX());
                }
                if (scaleY == -1) {
                    TransformUtils.mirrorY(touchPoint, surfaceRect.centerY());
                }
                color = pickColor(touchPoint, maskBitmap, view);
                return color == 0 ? paint.getColor() : color;
        }

        return color;
    }

    /**
     * Maps a canvas point to a mask pixel by dividing its offset from the canvas center by the
     * canvas-to-mask zoom. Example: a 562-wide canvas and a 1124-wide mask give zoom 0.5, and a
     * point 10 right of center has shiftX -10, so estimatedX is 562 plus 20, which is 582.
     * Coordinates outside the bitmap are clamped so getPixel stays in range.
     */
    private int pickColor(FloatPoint colorPoint, Bitmap maskBitmap, SketchViewV5 view) {
        RectF stageBound = view.getCanvasRect();
        float zoom;
        if (transform.getRotation() % 180 == 0) {
            zoom = stageBound.width() / maskBitmap.getWidth();
        } else {
            zoom = stageBound.height() / maskBitmap.getWidth();
        }
        // 从距离画布中心点到颜色点的距离来预估吸色坐标点：在经过手指(落点、滑动)点击的点(x, y)之后，计算出相对画布中心点偏移量
        // 然后通过缩放比例，映射到原来的吸色的位置
        float shiftX = stageBound.centerX() - colorPoint.getX();
        float shiftY = stageBound.centerY() - colorPoint.getY();
        int estimatedX = (int) (maskBitmap.getWidth() / 2 - shiftX / zoom);
        int estimatedY = (int) (maskBitmap.getHeight() / 2 - shiftY / zoom);
        if (estimatedX >= maskBitmap.getWidth()) {
            estimatedX = maskBitmap.getWidth() - 1;
        } else if (estimatedX < 0) {
            estimatedX = 1;
        }
        if (estimatedY >= maskBitmap.getHeight()) {
            estimatedY = maskBitmap.getHeight() - 1;
        } else if (estimatedY < 0) {
            estimatedY = 0;
        }
        return maskBitmap.getPixel(estimatedX, estimatedY);
    }


    /**
     * Uses the same offset mapping as pickColor for the preview image, with zoom taken from sketch
     * height over bitmap height. A 900-high sketch over an 1800-high bitmap gives zoom 0.5, so
     * each unit of offset moves two bitmap pixels.
     */
    private int sampleBitmapColor(float shiftX, float shiftY, Bitmap scaledBitmap, SketchViewV5 view) {
        // 当前图片的宽高
        int bitmapWidth = scaledBitmap.getWidth();
        int bitmapHeight = scaledBitmap.getHeight();

        // 缩放比例
        float zoom = 1.0F * view.getSketchHeight() / bitmapHeight;

        int centerX = bitmapWidth / 2;
        int centerY = bitmapHeight / 2;

        // 从距离画布中心点到颜色点的距离来预估吸色坐标点：在经过手指(落点、滑动)点击的点(x, y)之后，计算出相对画布中心点偏移量
        // 然后通过缩放比例，映射到原来的吸色的位置
        float estimatedX = centerX - shiftX / zoom;
        float estimatedY = centerY - shiftY / zoom;

        if (estimatedX >= scaledBitmap.getWidth()) {
            estimatedX = scaledBitmap.getWidth() - 1;
        } else if (estimatedX < 0) {
            estimatedX = 1;
        }

        if (estimatedY >= scaledBitmap.getHeight()) {
            estimatedY = scaledBitmap.getHeight() - 1;
        } else if (estimatedY < 0) {
            estimatedY = 0;
        }

        return scaledBitmap.getPixel((int) estimatedX, (int) estimatedY);
    }

    /**
     * Converts the point into a fraction of destRect's half size, from 1 at the left or top edge
     * to -1 at the right or bottom, then takes the same fraction of the mask from its center.
     * Example: for a destRect 562 wide centered at 281, x 0 gives percentX 1 and startX 0, while x
     * 562 gives -1 and startX equal to the mask width, which is clamped to the last column.
     */
    private int sampleDestColor(float sampleX, float sampleY, Bitmap maskBitmap) {
        // 相对显示区域中心的偏移比例
        float percentX = (destRect.centerX() - sampleX) / (destRect.width() / 2);
        float percentY = (destRect.centerY() - sampleY) / (destRect.height() / 2);
        // 当前图片的尺寸
        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();

        // 从图片中心取样
        float startX = maskWidth / 2F - percentX * (maskWidth / 2F);
        float startY = maskHeight / 2F - percentY * (maskHeight / 2F);

        if (startX >= maskBitmap.getWidth()) {
            startX = maskBitmap.getWidth() - 1;
        } else if (startX < 0) {
            startX = 1;
        }

        if (startY >= maskBitmap.getHeight()) {
            startY = maskBitmap.getHeight() - 1;
        } else if (startY < 0) {
            startY = 0;
        }


        return maskBitmap.getPixel((int) startX, (int) startY);
    }

    /**
     * Returns mask pixels per canvas-rect unit along the axis that fitBitmapToStage recorded as
     * filled; an 1800-wide mask with scaleX 1 on a 562-wide canvas gives about 3.2. When neither
     * axis is 1, a fixed width constant is used instead, and maskBitmap must be set.
     */
    public float getScale(RectF canvasRect) {
        float scale;
        int sketchWidth = maskBitmap.getWidth();
        int sketchHeight = maskBitmap.getHeight();
        if (scaleX == 1) {
            scale = sketchWidth * 1.0F / canvasRect.width();
        } else if (scaleY == 1) {
            scale = sketchHeight * 1.0F / canvasRect.height();
        } else {
            scale = 562.0F / canvasRect.width();
        }
        return scale;
    }

    /**
     * Uses the same corner-point decoding as draw and reports true for any rotation or mirror, so
     * it is false after setup on a non-empty rect and true after a 90 degree rotate.
     */
    public boolean isTransformed() {
        float rotate = 0;
        float scaleX = 1;
        float scaleY = -1;
        if (startPoint.y == endPoint.y) {
            if (startPoint.y < midPoint.y) {
                rotate = 0;
                if (startPoint.x > endPoint.x) {
                    scaleX = -1;
                }
            } else {
                rotate = 180;
                if (startPoint.x < endPoint.x) {
                    scaleX = -1;
                }
            }
            scaleY = 1;
        } else if (startPoint.y < endPoint.y) {
            rotate = 90;
            if (startPoint.x < midPoint.x) {
                scaleY = -1;
            }
        } else {
            rotate = 270;
            if (startPoint.x > midPoint.x) {
                scaleY = -1;
            }
        }
        return rotate != 0 || scaleX != 1 || scaleY != 1;
    }

    /**
     * Always draws the surface image, because previewMode is passed as false, along with the mask.
     */
    public void drawPreview(Canvas canvas, boolean highRemovalMode, RectF surfaceBound) {
        draw(canvas, highRemovalMode, surfaceBound, false, false);
        dirty = false;
    }

    /**
     * A null bitmap is ignored. Otherwise the view is cleared before the new mask is refitted to
     * the view's current canvas and stage rects, so in mode 3 the canvas rect is resized in place.
     */
    public void replaceBitmap(Bitmap bitmap, SketchViewV5 view) {
        if (bitmap == null) {
            return;
        }
        this.maskBitmap = bitmap;
        view.clearAll();
        fitBitmapToStage(view.getCanvasRect(), view.getStageRect());
        dirty = true;
        view.refresh();
    }
}
