/*
 * A touch-driven Android view for drawing over a page: freehand pen and eraser strokes, shapes
 * that can be placed, dragged, resized and recolored, and text elements, all laid over a plain
 * color, an image sticker or a rotatable cutout image. Touches are routed through the `mode` field
 * to `handleDown`, `handleMove` and `handleUp`, while a second finger switches to pinch and pan
 * handled by the gesture helper. Committed strokes and shapes sit in `commitedFigures` and are
 * re-rendered into the offscreen `sketchBitmap` whenever `dirty` is set. Shapes still being edited
 * live in `figures`, and texts live in `texts`. Each frame `onDraw` layers the figure layer,
 * texts, live shapes, a clearing mask outside `viewRect`, and the crop overlays. The export
 * methods temporarily scale and pan every element with `scaleAll` and `moveAll`, render into a
 * bitmap, and then return the view to zoom 1.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.model.CutoutBitmapInfo;
import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.ImageTransform;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.model.ShapeGeometry;
import cn.melberix.android.sketch.model.BitmapPosition;
import cn.melberix.android.sketch.model.TextVO;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.utils.EditorBitmapCache;
import cn.melberix.android.sketch.utils.GestureHandler;
import cn.melberix.android.sketch.utils.LogUtils;
import cn.melberix.android.sketch.utils.ScaleUtils;
import cn.melberix.android.sketch.utils.TimerHelper;
import cn.melberix.android.sketch.utils.TransformUtils;

import java.util.ArrayList;
import java.util.List;

public class SketchViewV4 extends View {
    /**
     * Named values stored in `figureState`. Other codes appear only as literals: 2007, 20010 to
     * 20017 and 20018 come back from `engine.resolveFigureTouch` or are set here, and each branch
     * of the touch handlers keys on them.
     */
    private static final int FIGURE_POINTER = 2001;
    private static final int FIGURE_SOLID = 2002;
    private static final int FIGURE_DRAG = 2003;
    private static final int FIGURE_FRAME_DRAG = 2004;
    private static final int FIGURE_ERASE = 2008;

    /**
     * The 562 by 900 base page size. `initCutArea` fits it into the view to build `cutArea`,
     * `layoutImage` scales against its width, and the same numbers size the fixed export bitmap in
     * `getFinalBackGroundDrawBitmap`.
     */
    private final int baseWidth = 562;
    private final int baseHeight = 900;
    private Context context;
    private SketchEditor engine;
    /**
     * When false, `getFinalBitmapRect` moves the crosshair to the center of the opaque drawing
     * bounds. `startCut` and every mode 3 touch-up set it to true, so a crosshair the user placed
     * is kept.
     */
    private boolean centerMoved = false;

    /**
     * When true, `getFinalBitmapRect` keeps `cutRect` at the full `viewRect` size and skips the
     * opaque-pixel scan. It also makes `isBlank` return false.
     */
    private boolean backgroundDraw = false;
    private int screenWidth, screenHeight;
    /**
     * Set when a second pointer goes down outside text input. While it is set and mode is not 3,
     * events go to the gesture detectors instead of the per-mode handlers, until the next
     * `ACTION_UP` clears it.
     */
    private boolean multiTouch = false;
    /**
     * Raw samples of the stroke being drawn. `handleMove` smooths between the last two samples,
     * and `commitLine` copies the whole list into a committed figure.
     */
    private List<FloatPoint> points = new ArrayList<>();
    private boolean textInputing = false;
    private PaintFlagsDrawFilter drawFilter;
    private Paint dashPaint;
    private boolean figureActive = false;
    private boolean selectionActive = false;
    /**
     * In cutout mode, `onDraw` paints the background into `sketchBitmap` only on the first frame.
     * Later frames rely on `drawFigureLayer`, which redraws it whenever `dirty` is set.
     */
    private boolean firstDraw = true;
    /**
     * The page rectangle in view coordinates. It is created lazily in `onDraw`, moved and zoomed
     * together with all content by `moveAll` and `scaleAll`, and `drawMask` clears everything
     * outside it.
     */
    private RectF viewRect;
    private Canvas sketchCanvas;
    private GestureHandler gestureHelper;
    private Bitmap sketchBitmap, outputBitmap, cutBitmap, backgroundBitmap;
    private Canvas outputCanvas;
    private ShapeGeometry centerPoint;
    /**
     * The resting page size, supplied by `setViewSize` before the first draw. Pinch release clamps
     * `viewRect` width to between one and two times `imageWidth`, and the exports scale against
     * it.
     */
    private float imageWidth, imageHeight;
    public boolean cutoutMode;
    private Paint dashedPaint;
    private Paint overlayPaint;
    private Paint maskPaint;
    private TimerHelper animTimer, delayTimer;

    private SketchListener touchListener;
    private Paint fillPaint;
    /**
     * Accumulates the rotation and flips applied to the background through `rotateAll`.
     * `drawBackground` reads its rotation to decide whether to swap the target rectangle's sides.
     */
    private ImageTransform rotationHolder;
    /**
     * `downX`/`downY` hold the touch-down point, used as the start of a line figure and as the tap
     * threshold origin. `onTouchEvent` refreshes `lastX`/`lastY` after every single-finger event,
     * so move deltas are per event.
     */
    private float downX, downY, lastX, lastY;
    private ItemSelection figureSelection;
    private ElementSelection textSelection;
    private Path linePath;
    private Paint linePaint;
    private Xfermode clearMode;
    // -1 空闲, 0 画笔, 1 图形, 2 文字, 3 裁剪中心
    private int mode = -1;
    /**
     * 1001 draws with `strokeWidth` and normal compositing, and 1002 draws with `eraserWidth`
     * using a CLEAR transfer mode, as set in `setPaintType`.
     */
    private int paintType = 1001;
    /**
     * The last result of `engine.resolveTextTouch`. Mode 2 branches on it for move and up, and
     * 30000 is only the starting value.
     */
    private int touchAction = 30000;
    /**
     * `textColorType` 4000 makes `setTextColor(int)` change the text color; any other value makes
     * it change the text background color.
     */
    private int figureColor = 0xFF7F52CD,
            figureState = FIGURE_POINTER,
            textColorType = 4000,
            backgroundColor = -1,
            textColor = 0xFF000000,
            textBackColor = 0x00000000,
            eraserWidth;

    private int strokeWidth;
    private Paint outlinePaint;
    //画线
    private boolean isDrawingLine = false;
    /**
     * `backgroundFigure` is a type 11 sticker that holds an image set through `setImageFigure`.
     * `drawingFigure` is the type 0 line figure being dragged out in line mode, and it is null
     * between drags.
     */
    private SketchSticker backgroundFigure, drawingFigure;
    /**
     * `figures` holds shapes still editable in mode 1. `commitedFigures` holds freehand strokes
     * (type 99) and committed shapes, in draw order, and `undo` removes from its end.
     */
    private List<SketchSticker> figures, commitedFigures;
    private List<SketchText> texts;
    /**
     * The cumulative zoom factor. `setScale` multiplies into it, pinch release clamps it to 1 or
     * 2, and every export resets it to 1.
     */
    private float scale = 1f;
    /**
     * `dirty` makes the next `onDraw` erase and rebuild the figure layer; otherwise that frame
     * skips the rebuild and re-arms it. `paintingLine` records that pen mode was active, so
     * leaving a text returns to drawing.
     */
    private boolean dirty = false, paintingLine = false;
    private float totalDx = 0, totalDy = 0;
    //是否画过线
    private boolean hasCommittedFigure = false;
    // cut
    private RectF cutArea, cutRect;
    private float imageLeft, imageRight, imageTop, imageBottom;
    /**
     * Guards the one-time `layoutImage` call that `onDraw` makes once a background figure exists.
     */
    private boolean textLoaded = false;
    /**
     * The four corners of the background image in view coordinates. `initCutArea` resets them to
     * `viewRect`, `rotateAll` rotates and mirrors them, and `drawBackground` infers the current
     * angle and flip from their relative positions.
     */
    private FloatPoint cornerTopLeft = new FloatPoint();
    private FloatPoint cornerTopRight = new FloatPoint();
    private FloatPoint cornerBottomLeft = new FloatPoint();
    private FloatPoint cornerBottomRight = new FloatPoint();
    private boolean toolbarVisible = true;

    /**
     * Stays true while every move since `ACTION_DOWN` is within 2 pixels of the down point, and
     * decides on `ACTION_UP` whether the gesture was a tap.
     */
    private boolean isTap = true;
    private boolean toolbarVisibleOnDown = false;
    private boolean textMoved = false;
    /**
     * Set in `handleDown` when a figure touch returns 2007 with matching anchors. A tap then
     * toggles the toolbar, and every `ACTION_UP` clears it.
     */
    private boolean figureEdited = false;

    private Path trianglePath;

    /**
     * When false, `onTouchEvent` consumes every event and reports `onTextAction(-99)` on finger
     * up.
     */
    private boolean touchEnabled = true;
    /**
     * True from `addFigure` until the grow animation's eighth tick. While set, further adds and
     * `deleteSelected` return immediately.
     */
    private boolean figureAdding = false;

    public SketchViewV4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Resets the figure selection, asks the engine to rebuild its handle rectangles, and drops
     * every uncommitted shape. `initCanvas` calls it whenever a new sketch bitmap is created.
     */
    private void clearAll() {
        figureSelection = new ItemSelection();
        engine.initHandleRects();
        figureSelection = new ItemSelection();
        figures.clear();
    }

    /**
     * Sizes the offscreen bitmap to the current view, so it needs a laid-out view. It runs lazily
     * from `onDraw`, `handleMove` and the exports, and also clears the selection and shapes and
     * creates a new `textSelection`. In cutout mode it additionally runs `initCutArea`, which
     * reads `backgroundBitmap`.
     */
    private void initCanvas() {
        sketchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        sketchCanvas = new Canvas(sketchBitmap);
        sketchCanvas.setDrawFilter(drawFilter);
        clearAll();
        initModels();

        if (cutoutMode) {
            initCutArea();
        }
    }

    /**
     * A white 2 px stroke with 10 on, 8 off dashes, used by `onDraw` to outline `cutArea`.
     */
    private void initDashedPaint() {
        dashedPaint = new Paint();
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(2f);
        dashedPaint.setColor(Color.WHITE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
    }


    private void initModels() {
        textSelection = new ElementSelection();
        engine.loadHandleBitmaps();
    }

    /**
     * Runs through the root view's post queue from `onDelayedTick`, so the listener callback
     * happens on the UI thread.
     */
    private void redrawToolbar() {
        touchListener.onToolbarShow();
    }

    /**
     * Runs when `delayTimer` fires, after `commitLine` or a line-figure drag schedules it for 500.
     * Every `ACTION_DOWN` stops the timer, so the toolbar returns only if no new touch begins
     * first.
     */
    private void onDelayedTick() {
        if (touchListener != null) toolbarVisible = true;
        getRootView().post(this::redrawToolbar);
        toolbarVisible = true;
        delayTimer.stop();
    }

    /**
     * Starts a gesture according to `mode`. In idle and pen modes, a text hit (30001) switches to
     * text mode first; a pen touch that misses text starts a new stroke at the touch point. Mode 1
     * asks the engine for the new figure state.
     */
    private void handleDown(float x, float y) {
        if (mode == -1) {
            touchAction = engine.resolveTextTouch(x, y, texts, textInputing, textSelection);
            if (touchAction == 30001) mode = 2;
        } else if (mode == 0) {
            touchAction = engine.resolveTextTouch(x, y, texts, textInputing, textSelection);
            if (touchAction == 30001) {
                mode = 2;
            } else {
                points.clear();
                points.add(new FloatPoint(x, y));
                linePath.moveTo(x, y);
            }
        } else if (mode == 1) {
            figureState = engine.resolveFigureTouch(x, y, figureState, figures, figureSelection);

            // In line-drawing mode a press on empty space (`FIGURE_ERASE`) becomes 20018, so the
            // following drag creates a new line figure instead of deselecting.
            if (figureState == FIGURE_ERASE) {
                if (isDrawingLine) {
                    figureState = 20018;
                }
            } else if (figureState == 2007) {
                if (figureSelection.anchorY == figureSelection.anchorX) {
                    figureEdited = true;
                }
            }
        } else if (mode == 2) {
            touchAction = engine.resolveTextTouch(x, y, texts, textInputing, textSelection);
            // 点在文字外且处于画笔状态时切回画笔
            if (touchAction == 30007 && paintingLine) {
                linePath.reset();
                points.clear();
                points.add(new FloatPoint(x, y));
                linePath.moveTo(x, y);
                selectionActive = false;
                invalidate();
                mode = 0;
            }
        }
    }

    /**
     * Continues the gesture for the current mode. `onTouchEvent` calls it only after the finger
     * has moved at least 2 pixels from the down point.
     */
    private void handleMove(float x, float y) {
        if (mode == -1) {
            figureActive = false;
            selectionActive = false;
        } else if (mode == 2) {
            selectionActive = true;
            // The first move on a text turns 30001 into 30002. The text is then offset by the
            // delta since the previous event, and `textMoved` hides the corner handles while
            // dragging.
            if (touchAction == 30001 || touchAction == 30002) {
                textMoved = true;
                float dx = x - lastX;
                float dy = y - lastY;
                touchAction = 30002;
                textSelection.selection.getBounds().offset(dx, dy);
                invalidate();
            } else if (touchAction == 30003) {
                float dx = x - lastX;
                float dy = y - lastY;
                engine.rotateElement(textSelection.selection, dx, dy);
                invalidate();
            } else if (touchAction == 300010) {
                textMoved = true;
                touchAction = 30002;
            }

        } else if (mode == 0) {
            selectionActive = false;

            if (sketchBitmap == null) {
                initCanvas();
            }
            // Draws only the newest segment straight onto `sketchBitmap`: a quadratic from the
            // midpoint of the last two samples, through the last sample, to the midpoint toward
            // the new point. For samples (0,0),(10,0) and a new point (20,10), this gives
            // `moveTo(5,0)` and `quadTo(10,0, 15,5)`, and the next segment starts at (15,5).
            // Eraser strokes wait until something has been committed.
            if ((paintType != 1002 || hasCommittedFigure) && points.size() > 0) {
                linePath.reset();
                // A repeated sample would add a zero-length segment, so it is skipped without
                // being stored.
                if (points.get(points.size() - 1).x == x && points.get(points.size() - 1).y == y) {
                    return;
                }
                if (points.size() > 1) {
                    linePath.moveTo((points.get(points.size() - 1).x + points.get(points.size() - 2).x) / 2, (points.get(points.size() - 1).y + points.get(points.size() - 2).y) / 2);
                    linePath.quadTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y, (points.get(points.size() - 1).x + x) / 2, (points.get(points.size() - 1).y + y) / 2);
                } else {
                    linePath.moveTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
                    linePath.quadTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y, (points.get(points.size() - 1).x + x) / 2, (points.get(points.size() - 1).y + y) / 2);
                }
                sketchCanvas.drawPath(linePath, linePaint);
                points.add(new FloatPoint(x, y));
                // Keeps the next frame from erasing `sketchBitmap`, which would wipe the segments
                // drawn here before the stroke is committed.
                dirty = false;
                invalidate();
            }
        } else if (mode == 1) {
            // 2007 becomes a drag of the touched figure on the first move. When the anchors differ
            // in line-drawing mode, the move starts a new line (20018) instead.
            if (figureState == 2007) {
                if (figureSelection.anchorX == figureSelection.anchorY) {
                    figureState = FIGURE_DRAG;
                    figureSelection.anchorY = figureSelection.anchorX;
                    figureSelection.selection = figures.get(figureSelection.anchorX);
                } else {
                    if (isDrawingLine) {
                        figureState = 20018;
                    } else {
                        figureState = FIGURE_DRAG;
                        figureSelection.anchorY = figureSelection.anchorX;
                        figureSelection.selection = figures.get(figureSelection.anchorX);

                    }
                }
            }

            // On the first move a type 0 sticker is created in the current color, appended to
            // `figures` and selected. Every move then reshapes it from the down point to the
            // finger, with the final flag false.
            if (figureState == 20018) {
                figureActive = false;
                if (touchListener != null) {
                    touchListener.onToolbarHide();
                    toolbarVisible = false;
                }
                if (drawingFigure == null) {
                    drawingFigure = new SketchSticker(0);
                    drawingFigure.setLimit(screenWidth / 100);
                    drawingFigure.getPaint().setColor(figureColor);
                    figures.add(drawingFigure);
                    figureSelection.anchorX = figures.size() - 1;
                    figureSelection.anchorY = figureSelection.anchorX;
                    figureSelection.selection = figures.get(figureSelection.anchorX);
                }

                engine.setLineFigure(figureSelection.selection, downX, downY, x, y, false);
                invalidate();
            } else if (figureState == FIGURE_DRAG) {
                figureActive = true;
                figureState = FIGURE_DRAG;

                float dx = x - lastX;
                float dy = y - lastY;
                if (figureSelection.selection != null)
                    figureSelection.selection.getBounds().offset(dx, dy);
                invalidate();
            } else if (figureState == FIGURE_FRAME_DRAG) {
                figureActive = true;
                figureState = FIGURE_FRAME_DRAG;

                float dx = x - lastX;
                float dy = y - lastY;

                engine.moveElement(figureSelection.selection, dx, dy);
                invalidate();
                lastX = x;
                lastY = y;
            } else if (figureState >= 20010 && figureState <= 20017) {
                figureActive = true;
                engine.resizeFigure(figureSelection.selection, figureState, x, y, 0);
                invalidate();
                lastX = x;
                lastY = y;
            }
        } else if (mode == 3) {
            engine.updateCrosshair(centerPoint, viewRect, x, y, getWidth(), getHeight());
            invalidate();
        }

    }

    /**
     * Finishes the gesture. In text mode, 30008 copies the selected text, 30004 deletes it, 300010
     * enters text input and reports the text's bottom edge, and 30007 deselects, returning to pen
     * or idle mode and reporting the index.
     */
    private void handleUp(float x, float y) {
        if (mode == -1) {
            figureActive = false;
            selectionActive = false;
        } else if (mode == 2) {
            textInputing = false;
            textMoved = false;
            if (touchAction == 30002) {
                selectionActive = true;
                invalidate();
            } else if (touchAction == 30008) {
                selectionActive = true;
                copyText();
            } else if (touchAction == 30004) {
                deleteText();
                invalidate();
            } else if (touchAction == 300010) {
                textInputing = true;
                invalidate();
                if (touchListener != null && textSelection.selection != null) {
                    touchListener.onTextMoved(textSelection.index, textSelection.selection.getBounds().bottom);
                }
            } else if (touchAction == 30001) {
                selectionActive = true;
                invalidate();
            } else if (touchAction == 30007) {
                selectionActive = false;
                if (this.paintingLine) {
                    mode = 0;
                } else {
                    mode = -1;
                }
                invalidate();
                if (touchListener != null) {
                    touchListener.onTextAction(textSelection.index);
                }
            }
        } else if (mode == 0) {
            // A finished pen stroke, or an eraser stroke once something is committed, becomes a
            // committed figure. `dirty` then rebuilds the layer from `commitedFigures` on the next
            // frame.
            if (paintType == 1001 || hasCommittedFigure) {
                commitLine();
                dirty = true;
                invalidate();
            }
            linePath.reset();
        } else if (mode == 1) {
            // Finalizes the dragged line with the final flag true and keeps it selected as
            // `FIGURE_SOLID`. A tap without a move leaves `drawingFigure` null, so nothing is
            // selected.
            if (figureState == 20018) {
                figureActive = true;
                figureState = FIGURE_SOLID;
                if (drawingFigure != null) {
                    engine.setLineFigure(figureSelection.selection, downX, downY, x, y, true);
                } else {
                    figureActive = false;
                }
                drawingFigure = null;
                invalidate();
            } else if (figureState == FIGURE_DRAG) {
                //移动状态  抬起的时候 高亮重置为实线高亮状态
                figureActive = true;
                figureState = FIGURE_SOLID;
            } else if (figureState == 2007) {
                //重设原始选中的
                figureActive = true;
                figureState = FIGURE_SOLID;
                figureSelection.anchorY = figureSelection.anchorX;
                figureSelection.selection = figures.get(figureSelection.anchorX);
                invalidate();
            } else if (figureState == FIGURE_ERASE) {
                figureActive = false;
                figureState = FIGURE_POINTER;
                figureSelection.anchorY = figureSelection.anchorX = -1;
                figureSelection.selection = null;
                invalidate();
            } else {
                figureActive = true;
                figureState = FIGURE_SOLID;
                invalidate();
            }
        } else if (mode == 3) {
            centerMoved = true;
            engine.updateCrosshair(centerPoint, viewRect, x, y, getWidth(), getHeight());
            invalidate();
        }
    }

    /**
     * Empties shapes, texts and committed strokes and resets modes and selections. It leaves the
     * background figure, the sketch bitmap, `viewRect` and the zoom untouched.
     */
    public void clearState() {
        if (figures != null) figures.clear();
        if (texts != null) texts.clear();
        if (commitedFigures != null) commitedFigures.clear();

        selectionActive = false;
        paintingLine = false;
        figureState = FIGURE_POINTER;
        mode = -1;

        if (figureSelection != null) {
            figureSelection.selection = null;
            figureSelection.anchorY = figureSelection.anchorX = -1;
        }
        if (textSelection != null) {
            textSelection.selection = null;
            textSelection.index = -1;
        }
    }

    /**
     * Fewer than two samples produce nothing, though the list is still created on first use. The
     * paint is copied so later color, width or transfer-mode changes leave this stroke as drawn.
     * The layer records `paintType`, so eraser strokes keep clearing when replayed.
     */
    private void commitLine() {
        if (commitedFigures == null) commitedFigures = new ArrayList<>();

        if (points.size() < 2) return;
        delayTimer.scheduleOnce(500);
        Paint paint = new Paint(linePaint);
        paint.setAntiAlias(true);
        SketchSticker figure = new SketchSticker(99);
        figure.getVertices().addAll(points);
        figure.setLayer(paintType);
        figure.setPaint(paint);
        TransformUtils.computeBounds(figure);
        commitedFigures.add(figure);
        hasCommittedFigure = true;
    }

    /**
     * Builds the timer once and reuses it. Each tick zooms the selected figure's bounds by 1.31,
     * and after 8 ticks the growth is about 8.67 times. For example, a 32 px starter square from
     * `addFigure` on a 1080 px screen ends near 277 px. The counter is reset at stop so the next
     * add starts from zero.
     */
    private void startAnimation() {
        if (animTimer == null) {
            this.animTimer = new TimerHelper(20, new TimerHelper.TickListener() {
                int tickCount = 0;

                @Override
                public void onTick() {
                    if (figureSelection == null || figureSelection.selection == null)
                        return;
                    TransformUtils.zoomRect(figureSelection.selection.getBounds(), 1.31f, getWidth(), getHeight());
                    getRootView().post(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                    tickCount++;
                    if (tickCount == 8) {
                        animTimer.stop();
                        figureAdding = false;
                        tickCount = 0;
                    }
                }
            });
        }
        this.animTimer.start();
    }

    /**
     * Flips the toolbar between shown and hidden and keeps `toolbarVisible` in step with the last
     * callback sent.
     */
    private void toggleToolbar() {
        if (toolbarVisible) {
            touchListener.onToolbarHide();
            toolbarVisible = false;
        } else {
            touchListener.onToolbarShow();
            toolbarVisible = true;
        }
    }

    /**
     * Pans by subtracting (dx, dy) from every element, so a positive dx moves content left.
     * Committed figures are drawn rotated about the view center, so the delta is rotated into
     * their frame: at 90, dx=10 and dy=0 give fdx=0 and fdy=-10, which appears on screen as 10 px
     * to the left. Stroke and triangle vertices move instead of bounds, and their cached outline
     * is reset.
     */
    private void moveAll(float dx, float dy, boolean withTexts) {
        totalDx += dx;
        totalDy += dy;
        dirty = true;

        for (SketchSticker f : commitedFigures) {
            float fdx, fdy;
            if (f.getRotation() == 90) {
                fdy = -dx;
                fdx = dy;
            } else if (f.getRotation() == 180) {
                fdx = -dx;
                fdy = -dy;
            } else if (f.getRotation() == 270) {
                fdx = -dy;
                fdy = dx;
            } else {
                fdx = dx;
                fdy = dy;
            }

            // Types 99 and 6 are drawn from their vertex lists, so moving only their bounds would
            // leave them in place.
            if (f.getType() == 99 || f.getType() == 6) {
                f.getOutline().reset();
                for (int i = 0; i < f.getVertices().size(); i++) {
                    f.getVertices().get(i).set(f.getVertices().get(i).x - fdx, f.getVertices().get(i).y - fdy);
                }
                continue;
            }
            f.getBounds().offset(-fdx, -fdy);
        }
        for (SketchSticker f : figures) {
            f.getBounds().offset(-dx, -dy);
        }
        if (withTexts) {
            for (SketchText t : texts) {
                t.getBounds().offset(-dx, -dy);
            }
        }
        if (backgroundFigure != null) {
            backgroundFigure.getBounds().offset(-dx, -dy);
        }

        // The page rectangle and the crosshair move by the same delta, so the mask and the crop
        // center stay attached to the content.
        viewRect.offset(-dx, -dy);

        engine.updateCrosshair(centerPoint, viewRect, centerPoint.cropX - dx, centerPoint.cropY - dy, getWidth(), getHeight());
    }

    /**
     * Zooms about the view center using x' = x·s − (s−1)·W/2. With W=1000, s=2 and x=600, this
     * gives 700, twice the original 100 px offset from center. Vertex figures also multiply
     * `baseScale`, which `drawFigureLayer` applies to stroke width. Texts are included only on
     * request and rescale their font as well.
     */
    private void scaleAll(float scale, boolean withTexts) {
        dirty = true;

        for (SketchSticker f : commitedFigures) {
            if (f.getType() == 99 || f.getType() == 6) {
                f.setBaseScale(f.getBaseScale() * scale);
                f.getOutline().reset();
                for (int i = 0; i < f.getVertices().size(); i++) {
                    f.getVertices().get(i).set(f.getVertices().get(i).x * scale - (scale - 1) * getWidth() / 2, f.getVertices().get(i).y * scale - (scale - 1) * getHeight() / 2);
                }
                continue;
            }
            TransformUtils.zoomRect(f.getBounds(), scale, getWidth(), getHeight());
        }
        for (SketchSticker f : figures) {
            TransformUtils.zoomRect(f.getBounds(), scale, getWidth(), getHeight());
        }
        if (withTexts) {
            for (SketchText t : texts) {
                TransformUtils.zoomRect(t.getBounds(), scale, getWidth(), getHeight());
                t.scale(scale);
            }
        }
        if (backgroundFigure != null) {
            TransformUtils.zoomRect(backgroundFigure.getBounds(), scale, getWidth(), getHeight());
        }
        TransformUtils.zoomRect(viewRect, scale, getWidth(), getHeight());
        engine.updateCrosshair(centerPoint, viewRect, centerPoint.cropX * scale - (scale - 1) * getWidth() / 2, centerPoint.cropY * scale - (scale - 1) * getHeight() / 2, getWidth(), getHeight());

    }

    /**
     * Returns the view to zoom 1 with `viewRect`'s top-left back at `imageLeft`/`imageTop`, finds
     * the export region, and then renders shapes, texts and mask into `sketchBitmap`. It returns
     * null when no opaque region was found. The zoom and pan totals are reset because the content
     * now sits at rest.
     */
    private Bitmap getCutBitmap() {
        if (cutBitmap == null) {
            //获取十字架
            cutBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_center_cross);
            centerPoint.clipRect.set(0, 0, cutBitmap.getWidth(), cutBitmap.getHeight());
        }
        paintingLine = false;
        selectionActive = false;

        scaleAll(1 / scale, true);
        moveAll(viewRect.left - imageLeft, viewRect.top - imageTop, true);

        getFinalBitmapRect();

        scale = 1f;
        totalDx = 0;
        totalDy = 0;
        if (cutRect.width() == 0 || cutRect.height() == 0) return null;
        //截图
        if (sketchBitmap == null) {
            initCanvas();
        }
        drawFigureLayer(sketchCanvas);
        for (int i = 0; i < texts.size(); i++) {
            drawText(sketchCanvas, texts.get(i));
        }
        drawMask(sketchCanvas);
        return sketchBitmap;
    }

    /**
     * Starts `cutRect` as the page size at the origin, then, unless `backgroundDraw` is set, draws
     * texts into the current bitmap and shrinks `cutRect` to its opaque pixels. The crosshair's
     * offset from that region's center is stored with y pointing up. For example, `cutRect`
     * (100,200)-(300,600) and crop (250,350) give rotation 50 and scale 50.
     */
    private void getFinalBitmapRect() {
        cutRect.set(0, 0, viewRect.width(), viewRect.height());
        if (backgroundDraw) {
            return;
        }

        for (int i = 0; i < texts.size(); i++) {
            drawText(sketchCanvas, texts.get(i));
        }
        dirty = true;

        BitmapUtils.computeOpaqueBounds(sketchBitmap, cutRect);

        if (cutRect.width() == 0 || cutRect.height() == 0) return;

        if (!centerMoved) {
            engine.updateCrosshair(centerPoint, viewRect, (cutRect.left + cutRect.right) / 2, (cutRect.top + cutRect.bottom) / 2, getWidth(), getHeight());
        }
        centerPoint.setRotation(centerPoint.cropX - cutRect.left - cutRect.width() / 2);
        centerPoint.setScale(-(centerPoint.cropY - cutRect.top - cutRect.height() / 2));
    }

    /**
     * For 90 or 270, the target rectangle takes `viewRect`'s height and width about the same
     * center, so the bitmap fills the page after rotation. The angle and mirror flags are read
     * from the tracked corners. With corners as `initCutArea` sets them (top edge level, top above
     * bottom, left x less than right x), this gives angle 0 and no flip.
     */
    private void drawBackground(Canvas sketchCanvas) {
        sketchCanvas.save();
        Matrix matrix = new Matrix();
        Rect rect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        RectF rectF = new RectF(viewRect);
        float angle = 0;

        if (rotationHolder.getRotation() == 90 || rotationHolder.getRotation() == 270) {
            rectF.left = viewRect.centerX() - viewRect.height() / 2;
            rectF.top = viewRect.centerY() - viewRect.width() / 2;
            rectF.right = rectF.left + viewRect.height();
            rectF.bottom = rectF.top + viewRect.width();
        }
        //翻转
        float scaleX = 1, scaleY = -1;
        //左上角 y == 右上角 y
        if (cornerTopLeft.y == cornerTopRight.y) {
            if (cornerTopLeft.y < cornerBottomLeft.y) {
                angle = 0;
                if (cornerTopLeft.x > cornerTopRight.x) {
                    scaleX = -1;
                } else {
                    scaleX = 1;
                }
            } else {
                angle = 180;
                if (cornerTopLeft.x < cornerTopRight.x) {
                    scaleX = -1;
                } else {
                    scaleX = 1;
                }
            }
            scaleY = 1;
        } else {
            if (cornerTopLeft.y < cornerTopRight.y) {
                angle = 90;
                if (cornerTopLeft.x < cornerBottomLeft.x) {
                    scaleY = -1;
                } else {
                    scaleY = 1;
                }
            } else {
                angle = 270;
                if (cornerTopLeft.x > cornerBottomLeft.x) {
                    scaleY = -1;
                } else {
                    scaleY = 1;
                }
            }
        }
        matrix.postScale(scaleX, scaleY, rectF.centerX(), rectF.centerY());
        matrix.postRotate(angle, rectF.centerX(), rectF.centerY());
        // `setMatrix` replaces the canvas matrix instead of adding to it; the surrounding
        // `save`/`restore` puts the previous one back.
        sketchCanvas.setMatrix(matrix);
        sketchCanvas.drawBitmap(backgroundBitmap, rect, rectF, null);
        sketchCanvas.restore();
    }

    /**
     * Sets the figure's frame from its bounds; a line (type 0) gets `screenHeight`/50 extra above
     * and below so the thin shape keeps a touchable frame. With `essentialMatix` false (committed
     * figures) the canvas is rotated about the view center, and a quarter-turned figure with a
     * flip is folded into rotation plus 180 with its flip flags cleared, which changes the figure
     * itself.
     */
    private void drawFigure(Canvas sketchCanvas, SketchSticker figure, boolean essentialMatix) {
        if (figure == null) return;
        sketchCanvas.save();
        if (figure.getType() == 0) {
            int reset = screenHeight / 50;
            figure.getFrame().set(figure.getBounds().left, figure.getBounds().top - reset, figure.getBounds().right, figure.getBounds().bottom + reset);
        } else {
            figure.getFrame().set(figure.getBounds().left, figure.getBounds().top, figure.getBounds().right, figure.getBounds().bottom);
        }
        if (!essentialMatix) {
            Matrix matrix = new Matrix();
            if (figure.getRotation() % 180 != 0 && (figure.isFlippedH() || figure.isFlippedV())) {
                figure.setRotation(figure.getRotation() + 180);
                figure.setFlippedH(false);
                figure.setFlippedV(false);
            }
            matrix.postRotate(figure.getRotation(), getWidth() / 2, getHeight() / 2);
            sketchCanvas.setMatrix(matrix);

        }
        // Committed triangles already have their angle baked into their vertices by
        // `commitFigures`, so they skip the extra rotation that live figures get.
        if (figure.getType() != 6 || essentialMatix)
            sketchCanvas.rotate(figure.getAngle(), figure.getFrame().centerX(), figure.getFrame().centerY());
        switch (figure.getType()) {
            case 0:
                sketchCanvas.drawRect(figure.getBounds(), figure.getPaint());
                break;
            case 3:
                sketchCanvas.drawRect(figure.getBounds(), figure.getPaint());
                break;
            case 4:
                sketchCanvas.drawOval(figure.getBounds(), figure.getPaint());
                break;
            // The corner radius is a quarter of the shorter side: 200 by 100 bounds give a radius
            // of 25.
            case 1:
                float radius = (float) (Math.min(figure.getBounds().width(), figure.getBounds().height()) * 0.25);
                sketchCanvas.drawRoundRect(figure.getBounds(), radius, radius, figure.getPaint());
                break;
            case 6:

                if (trianglePath == null) trianglePath = new Path();
                if (essentialMatix) {
                    trianglePath.reset();
                    trianglePath.moveTo(figure.getBounds().left, figure.getBounds().bottom);
                    trianglePath.lineTo((figure.getBounds().left + figure.getBounds().right) / 2, figure.getBounds().top);
                    trianglePath.lineTo(figure.getBounds().right, figure.getBounds().bottom);
                    trianglePath.lineTo(figure.getBounds().left, figure.getBounds().bottom);
                    sketchCanvas.drawPath(trianglePath, figure.getPaint());
                } else {
                    trianglePath.reset();
                    trianglePath.moveTo(figure.getVertices().get(0).x, figure.getVertices().get(0).y);
                    trianglePath.lineTo(figure.getVertices().get(1).x, figure.getVertices().get(1).y);
                    trianglePath.lineTo(figure.getVertices().get(2).x, figure.getVertices().get(2).y);
                    trianglePath.lineTo(figure.getVertices().get(0).x, figure.getVertices().get(0).y);
                    sketchCanvas.drawPath(trianglePath, figure.getPaint());
                }
                break;
        }
        sketchCanvas.restore();
    }

    /**
     * Lets the engine place handles on the selected frame. The outline is rotated by the figure's
     * own angle and by its global rotation, and for 90 or 270 the X and Y scales swap so the
     * mirroring follows the turned axes.
     */
    private void drawSelection(Canvas canvas) {
        if (figureSelection == null || figureSelection.selection == null) return;
        engine.layoutHandles(figureSelection.selection.getFrame());
        canvas.save();
        canvas.rotate(figureSelection.selection.getAngle(), figureSelection.selection.getFrame().centerX(), figureSelection.selection.getFrame().centerY());
        canvas.rotate(figureSelection.selection.getRotation(), getWidth() / 2, getHeight() / 2);

        if (figureSelection.selection.getRotation() % 180 == 0) {
            canvas.scale(figureSelection.selection.getScaleX(), figureSelection.selection.getScaleY(), getWidth() / 2, getHeight() / 2);
        } else {
            canvas.scale(figureSelection.selection.getScaleY(), figureSelection.selection.getScaleX(), getWidth() / 2, getHeight() / 2);
        }
        canvas.drawRect(figureSelection.selection.getFrame(), outlinePaint);

        engine.drawSelectionWithPaint(canvas, figureSelection.selection.getType(), outlinePaint);
        canvas.restore();
    }

    /**
     * Draws the editable shapes in view coordinates on top of the already rendered layer, plus the
     * selection outline when `figureActive`.
     */
    private void drawFigures() {
        for (int i = 0; i < figures.size(); i++) {
            drawFigure(sketchCanvas, figures.get(i), true);
        }
        if (figureActive) {
            if (figures != null && figures.size() > 0) {
                drawSelection(sketchCanvas);
            }
        }
    }

    /**
     * Always erases `sketchBitmap`, whichever canvas is passed, and then draws the background and
     * every committed figure in order. Strokes are rebuilt as a chain of quadratics between vertex
     * midpoints, so vertices A, B, C give `moveTo(A)` and `quadTo(B, mid(B,C))`; the loop stops
     * before the last vertex, so the curve ends at that midpoint.
     */
    private void drawFigureLayer(Canvas canvas) {
        sketchBitmap.eraseColor(Color.TRANSPARENT);
        //如果是裁剪的先绘制背景 然后 绘制草稿线
        if (cutoutMode) {
            drawBackground(canvas);
        } else if (backgroundFigure != null) {
            canvas.save();
            canvas.drawBitmap(backgroundFigure.getBitmap(), backgroundFigure.getBitmapBounds(), backgroundFigure.getBounds(), null);
            canvas.restore();
        }

        for (int i = 0; i < commitedFigures.size(); i++) {
            if (commitedFigures.get(i).getType() == 99) {
                canvas.save();
                Matrix matrix = new Matrix();
                if (commitedFigures.get(i).getRotation() % 180 != 0 && (commitedFigures.get(i).isFlippedH() || commitedFigures.get(i).isFlippedV())) {
                    commitedFigures.get(i).setRotation(commitedFigures.get(i).getRotation() + 180);
                    commitedFigures.get(i).setFlippedH(false);
                    commitedFigures.get(i).setFlippedV(false);
                }
                commitedFigures.get(i).getOutline().reset();
                for (int j = 0; j < commitedFigures.get(i).getVertices().size() - 1; j++) {
                    if (j == 0) {
                        commitedFigures.get(i).getOutline().moveTo(commitedFigures.get(i).getVertices().get(j).x, commitedFigures.get(i).getVertices().get(j).y);
                    } else {
                        commitedFigures.get(i).getOutline().quadTo(commitedFigures.get(i).getVertices().get(j).x, commitedFigures.get(i).getVertices().get(j).y, (commitedFigures.get(i).getVertices().get(j).x + commitedFigures.get(i).getVertices().get(j + 1).x) / 2, (commitedFigures.get(i).getVertices().get(j).y + commitedFigures.get(i).getVertices().get(j + 1).y) / 2);
                    }
                }
                matrix.postRotate(commitedFigures.get(i).getRotation(), getWidth() / 2, getHeight() / 2);
                canvas.setMatrix(matrix);

                // The paint belongs to the figure, so the zoom-scaled width is applied only for
                // this draw and then restored.
                float strokeWidth = commitedFigures.get(i).getPaint().getStrokeWidth();
                commitedFigures.get(i).getPaint().setStrokeWidth(commitedFigures.get(i).getPaint().getStrokeWidth() * commitedFigures.get(i).getBaseScale());
                canvas.drawPath(commitedFigures.get(i).getOutline(), commitedFigures.get(i).getPaint());
                commitedFigures.get(i).getPaint().setStrokeWidth(strokeWidth);
                canvas.restore();
            } else
                drawFigure(canvas, commitedFigures.get(i), false);
        }

    }

    /**
     * Font size is the base size times the text's scale. The frame pads the bounds by
     * `screenWidth`/50 (integer), growing toward twice that as the scale rises: at scale 1 on a
     * 1080 px screen, 21 becomes 31.5. The first baseline puts the ascent at the bounds top: with
     * top -30 and bottom 8, it is bounds top + 19 + 15 - 4 = top + 30.
     */
    private void drawText(Canvas sketchCanvas, SketchText element) {
        if (element.getLines() == null || element.getLines().size() == 0) return;
        element.getPaint().setTextSize(element.textSize * element.getTextScale());
        element.updateRect();
        Paint.FontMetricsInt fontMetricsInt = element.getPaint().getFontMetricsInt();
        int lineHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
        float borderWidth;
        if (element.getTextScale() < 1) borderWidth = screenWidth / 50;
        else borderWidth = (screenWidth / 50) * (2 - 1 / (element.getTextScale() + 1));

        element.getFrame().set(element.getBounds().left - borderWidth, element.getBounds().top - borderWidth, element.getBounds().right + borderWidth, element.getBounds().bottom + borderWidth);

        sketchCanvas.save();
        sketchCanvas.rotate(element.getAngle(), element.getFrame().centerX(), element.getFrame().centerY());

        float base = element.getBounds().top + lineHeight / 2 - fontMetricsInt.top / 2 - fontMetricsInt.bottom / 2;
        engine.drawTextBackground(sketchCanvas, element);
        for (int i = 0; i < element.getLines().size(); i++) {
            sketchCanvas.drawText(element.getLines().get(i), element.getBounds().left, base, element.getPaint());
            base += lineHeight;
        }
        sketchCanvas.restore();
    }

    /**
     * Draws the rotated selection frame for the selected text. The engine's corner handle bitmaps
     * are added only while the text is not being dragged.
     */
    private void drawSelectedText() {
        if (textSelection == null || textSelection.selection == null) return;
        engine.layoutCornerHandles(textSelection.selection.getFrame());

        sketchCanvas.save();
        sketchCanvas.rotate(textSelection.selection.getAngle(), textSelection.selection.getFrame().centerX(), textSelection.selection.getFrame().centerY());

        sketchCanvas.drawRect(textSelection.selection.getFrame(), outlinePaint);
        if (!textMoved) {
            engine.drawHandleBitmaps(sketchCanvas, outlinePaint);
        }
        sketchCanvas.restore();
    }

    /**
     * Texts are drawn onto `sketchBitmap` each frame. The selection frame needs both an active
     * selection and a non-empty list.
     */
    private void drawTexts() {
        for (int i = 0; i < texts.size(); i++) {
            drawText(sketchCanvas, texts.get(i));
        }
        if (selectionActive) {
            if (texts != null && texts.size() > 0) {
                drawSelectedText();
            }
        }
    }

    /**
     * Paints up to four bands outside `viewRect` with a CLEAR transfer mode, making those pixels
     * of the bitmap transparent so strokes and shapes past the page edge vanish.
     */
    private void drawMask(Canvas canvas) {
        if (viewRect.top > 0) {
            canvas.drawRect(0, 0, getWidth(), viewRect.top, maskPaint);
        }
        if (viewRect.left > 0) {
            canvas.drawRect(0, 0, viewRect.left, getHeight(), maskPaint);
        }
        if (viewRect.right < getWidth()) {
            canvas.drawRect(viewRect.right, 0, getWidth(), getHeight(), maskPaint);
        }
        if (viewRect.bottom < getHeight()) {
            canvas.drawRect(0, viewRect.bottom, getWidth(), getHeight(), maskPaint);
        }
    }

    /**
     * Refits the image to the crop frame after a turn, swapping the bitmap's sides for 90 or 270.
     * Content is scaled by the new image width over the current page height and panned so the old
     * page center lands on the view center. Texts are left out of both steps. The zoom is then
     * reset to 1 and `viewRect` is set to the new image rectangle.
     */
    private void fitImage(float rotation) {

        int width, height;
        if (rotation % 180 == 0) {
            width = backgroundBitmap.getWidth();
            height = backgroundBitmap.getHeight();
        } else {
            width = backgroundBitmap.getHeight();
            height = backgroundBitmap.getWidth();
        }
        float scale = ScaleUtils.maxScale(width, height, cutArea.width(), cutArea.height());

        imageWidth = (int) (width * scale);
        imageHeight = (int) (height * scale);

        imageLeft = (getWidth() - imageWidth) / 2;
        imageTop = (getHeight() - imageHeight) / 2;
        imageRight = (getWidth() + imageWidth) / 2;
        imageBottom = (getHeight() + imageHeight) / 2;
        scaleAll((imageRight - imageLeft) / viewRect.height(), false);
        moveAll(-(getWidth() / 2 - viewRect.centerX()), -(getHeight() / 2 - viewRect.centerY()), false);
        scale = 1f;
        viewRect.set(imageLeft, imageTop, imageRight, imageBottom);
    }

    /**
     * Reads the display size, which later scales handle strokes, starter shapes and text sizes.
     * The pen starts at 10 px and the eraser at 40 px. The shared draw filter adds anti-aliasing
     * and bitmap filtering to canvases that use it, and the delayed toolbar timer is built here
     * with 500.
     */
    private void init(Context context) {
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.engine = new SketchEditor(context);
        cutRect = new RectF();
        //草稿
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        strokeWidth = 10;
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xff000000);
        linePath = new Path();

        overlayPaint = new Paint();

        strokeWidth = 10;
        eraserWidth = 40;
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        figures = new ArrayList<>();
        commitedFigures = new ArrayList<>();
        texts = new ArrayList<>();

        maskPaint = new Paint();
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setXfermode(clearMode);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(0x99E0E2E4);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 12}, 0));
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(screenWidth / 300);
        centerPoint = new ShapeGeometry();
        //图形高亮
        outlinePaint = new Paint();
        outlinePaint.setColor(0xFFE0E2E4);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(screenWidth / 200);
        gestureHelper = new GestureHandler(context, this);
        //画布填充
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        rotationHolder = new ImageTransform();
        initDashedPaint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        delayTimer = new TimerHelper(500, this::onDelayedTick);
    }

    /**
     * `cutArea` is built only once: the 562 by 900 base is scaled with factor 0.9 to fit the view
     * and centered. Every call then fits the background bitmap to `cutArea` with
     * `ScaleUtils.maxScale`, centers it as the page, and resets the four tracked corners to an
     * unrotated orientation.
     */
    private void initCutArea() {
        //通过传入创建切图区域
        if (cutArea == null) {
            cutArea = new RectF();
            float scale = ScaleUtils.minScale(baseWidth, baseHeight, getWidth(), getHeight(), 0.9f);
            float width = baseWidth * scale;
            float height = baseHeight * scale;
            cutArea.set(0, 0, width, height);
            cutArea.offset((getWidth() - width) / 2, (getHeight() - height) / 2);
        }
        //计算原图缩放和平移
        float scale = ScaleUtils.maxScale(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), cutArea.width(), cutArea.height());
        imageWidth = (int) (backgroundBitmap.getWidth() * scale);
        imageHeight = (int) (backgroundBitmap.getHeight() * scale);
        imageLeft = (getWidth() - imageWidth) / 2;
        imageTop = (getHeight() - imageHeight) / 2;
        imageRight = (getWidth() + imageWidth) / 2;
        imageBottom = (getHeight() + imageHeight) / 2;

        viewRect.set(imageLeft, imageTop, imageRight, imageBottom);
        cornerTopLeft.x = viewRect.left;
        cornerTopLeft.y = viewRect.top;
        cornerTopRight.x = viewRect.right;
        cornerTopRight.y = viewRect.top;

        cornerBottomLeft.x = viewRect.left;
        cornerBottomLeft.y = viewRect.bottom;
        cornerBottomRight.x = viewRect.right;
        cornerBottomRight.y = viewRect.bottom;

    }

    public boolean isDrawingLine() {
        return isDrawingLine;
    }

    /**
     * Blank means nothing would show: no background mode, no cutout, no image sticker, and neither
     * strokes nor texts. Uncommitted shapes are not counted.
     */
    public boolean isBlank() {
        return !backgroundDraw && !cutoutMode && backgroundFigure == null && commitedFigures.size() < 1 && texts.size() < 1;
    }

    /**
     * Recycles the bitmaps this view created plus the engine's, and stops both timers; the view
     * should not be drawn afterwards.
     */
    public void release() {
        if (sketchBitmap != null) sketchBitmap.recycle();
        if (outputBitmap != null) outputBitmap.recycle();
        if (cutBitmap != null) cutBitmap.recycle();
        engine.recycleBitmaps();
        if (delayTimer != null) delayTimer.stop();
        if (animTimer != null) animTimer.stop();
    }

    /**
     * Removes the most recent committed stroke or shape. It does nothing before the sketch bitmap
     * exists, and the erase plus `dirty` rebuild the layer from what remains.
     */
    public void undo() {
        if (commitedFigures != null && commitedFigures.size() > 0) {
            if (sketchBitmap != null) {
                int index = commitedFigures.size();
                sketchBitmap.eraseColor(Color.TRANSPARENT);
                commitedFigures.remove(index - 1);
                if (commitedFigures.size() == 0) {
                    hasCommittedFigure = false;
                }
                dirty = true;
                invalidate();
            }
        }
    }

    /**
     * Moves every editable shape into the committed list. Triangles gain three vertices
     * (bottom-left, apex, bottom-right) rotated by the shape's angle about its center, because
     * committed triangles are drawn from vertices without that angle. `setMode(-1)` then clears
     * the selection and empties `figures`, so the copy must come first.
     */
    public void commitFigures() {
        if (sketchBitmap == null) {
            initCanvas();
        }
        commitedFigures.addAll(figures);

        for (int i = 0; i < figures.size(); i++) {
            if (figures.get(i).getType() == 6) {
                SketchSticker figure = figures.get(i);
                FloatPoint point1 = new FloatPoint(figure.getBounds().left, figure.getBounds().bottom);
                FloatPoint point2 = new FloatPoint((figure.getBounds().left + figure.getBounds().right) / 2, figure.getBounds().top);
                FloatPoint point3 = new FloatPoint(figure.getBounds().right, figure.getBounds().bottom);
                TransformUtils.rotatePoint(point1, figure.getBounds().centerX(), figure.getBounds().centerY(), figure.getAngle());
                TransformUtils.rotatePoint(point2, figure.getBounds().centerX(), figure.getBounds().centerY(), figure.getAngle());
                TransformUtils.rotatePoint(point3, figure.getBounds().centerX(), figure.getBounds().centerY(), figure.getAngle());

                figure.getVertices().add(point1);
                figure.getVertices().add(point2);
                figure.getVertices().add(point3);
            }
        }
        hasCommittedFigure = true;
        setMode(-1);
        figures.clear();
        figureState = FIGURE_POINTER;
        if (figureSelection != null) {
            figureSelection.anchorX = figureSelection.anchorY = -1;
            figureSelection.selection = null;
        }
        dirty = true;
        invalidate();
    }

    /**
     * Enters crop-center mode with the crosshair image loaded once, and marks the center as placed
     * so export does not move it. The given values go into the same rotation and scale fields that
     * `getFinalBitmapRect` fills with the crosshair offset.
     */
    public void startCut(float angle, float scale) {
        mode = 3;
        centerMoved = true;
        if (cutBitmap == null) {
            cutBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_center_cross);
            centerPoint.clipRect.set(0, 0, cutBitmap.getWidth(), cutBitmap.getHeight());
        }
        paintingLine = false;
        selectionActive = false;
        this.scale = 1f;
        totalDx = 0;
        totalDy = 0;

        centerPoint.setRotation(angle);
        centerPoint.setScale(scale);
    }

    /**
     * Pans all content, texts included, and the crosshair, then redraws.
     */
    public void moveCutBy(float dx, float dy) {
        moveAll(dx, dy, true);
        invalidate();
    }

    /**
     * The first image only sets the bitmap; its bounds are laid out by `layoutImage` on the next
     * `onDraw`. A replacement is centered at its natural pixel size, and every stroke, shape and
     * text is cleared.
     */
    public void setImageFigure(Bitmap bitmap) {
        if (backgroundFigure == null) {
            backgroundFigure = new SketchSticker(11);
            backgroundFigure.getBitmapBounds().set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            backgroundFigure.setBitmap(bitmap);
        } else {
            backgroundFigure.replaceBitmap(bitmap);
            backgroundFigure.getBitmapBounds().set(0, 0, bitmap.getWidth(), bitmap.getHeight());

            float left = getWidth() / 2 - bitmap.getWidth() / 2;
            float right = left + bitmap.getWidth();

            float top = getHeight() / 2 - bitmap.getHeight() / 2;
            float bottom = top + bitmap.getHeight();

            backgroundFigure.getBounds().set(left, top, right, bottom);
            dirty = true;
            clearState();
            invalidate();
        }

    }

    /**
     * Ignored while a previous add is still animating. The new shape starts centered and selected;
     * a square spans `screenWidth`/32, which is 32 px on a 1080 px screen because of integer
     * division. A triangle has a side of 0.3·`screenWidth`/8, about 40.5 px, with height side ×
     * 0.866. The animation then grows it about 8.67 times.
     */
    public void addFigure(int type) {
        if (figureAdding) return;
        figureAdding = true;
        figureActive = true;
        figureState = FIGURE_SOLID;
        isDrawingLine = false;
        if (touchListener != null) touchListener.onFigureAdded();
        SketchSticker sketchSticker = new SketchSticker(type);
        sketchSticker.getPaint().setColor(figureColor);

        if (sketchSticker.getType() == 6) {
            float sideLength = (float) (screenWidth * 0.3) / 8;
            sketchSticker.getBounds().set(getWidth() / 2 - sideLength / 2, getHeight() / 2 - (float) (sideLength * 0.866) / 2
                    , getWidth() / 2 + sideLength / 2, getHeight() / 2 + (float) (sideLength * 0.866) / 2);
        } else {
            sketchSticker.getBounds().set(getWidth() / 2 - screenWidth / 64, getHeight() / 2 - screenWidth / 64, getWidth() / 2 + screenWidth / 64, getHeight() / 2 + screenWidth / 64);
        }
        figures.add(sketchSticker);
        figureSelection.anchorX = figures.size() - 1;
        figureSelection.anchorY = figures.size() - 1;
        figureSelection.selection = figures.get(figureSelection.anchorX);

        startAnimation();
    }

    /**
     * The new text uses a font size of `screenWidth`/20 and the current colors. It becomes
     * selected and in input, and pen state is dropped so leaving the text returns to idle rather
     * than drawing.
     */
    public void addText(String text) {
        SketchText element = new SketchText(text, getWidth(), getHeight(), screenWidth / 20);
        element.getPaint().setColor(textColor);
        element.getBackgroundPaint().setColor(textBackColor);
        element.updateRect();
        texts.add(element);

        //选择状态
        textSelection.index = texts.size() - 1;
        textSelection.selection = texts.get(textSelection.index);

        mode = 2;
        selectionActive = true;
        textInputing = true;
        paintingLine = false;

        invalidate();
    }

    /**
     * Runs the same reset and measurement as `getCutBitmap` without rendering, and returns false
     * when no opaque region was found.
     */
    public boolean prepareCut() {
        if (cutBitmap == null) {
            //获取十字架
            cutBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_center_cross);
            centerPoint.clipRect.set(0, 0, cutBitmap.getWidth(), cutBitmap.getHeight());
        }
        paintingLine = false;
        selectionActive = false;

        scaleAll(1 / scale, true);
        moveAll(viewRect.left - imageLeft, viewRect.top - imageTop, true);

        scale = 1f;
        totalDx = 0;
        totalDy = 0;
        getFinalBitmapRect();
        if (cutRect.width() == 0 || cutRect.height() == 0) return false;
        return true;
    }

    public ShapeGeometry getCenterPoint() {
        return this.centerPoint;
    }


    /**
     * Scale is the export width over the view width, and the offsets are the view center minus the
     * region's top-left. For example, a view 1080 wide and `cutRect` left 240, width 540 give
     * scale 0.5 and X offset 300. The bitmap, trimmed of transparent edges, is stored under
     * "INPUT_BITMAP".
     */
    public CutoutBitmapInfo getCutoutBitmapInfo() {
        //获取截取图片
        CutoutBitmapInfo cutoutBitmapInfo = new CutoutBitmapInfo();
        Bitmap outputBitmap = getCutBitmap();
        if (outputBitmap == null) return null;
        cutoutBitmapInfo.setScale(cutRect.width() / getWidth());
        float endX = cutRect.right;
        cutoutBitmapInfo.setCutOutX(-cutRect.left + getWidth() / 2);
        cutoutBitmapInfo.setCutOutY(-cutRect.top + getHeight() / 2);
        EditorBitmapCache.getInstance().put("INPUT_BITMAP", BitmapUtils.trimTransparent(outputBitmap));
        return cutoutBitmapInfo;
    }

    /**
     * Needs a background figure. It returns the crosshair's offset from the image center, with y
     * pointing up, converted to bitmap pixels: a 2000 px bitmap shown 500 px wide multiplies the
     * offset by 4.
     */
    public ShapeGeometry getEditCenterPoint() {
        centerPoint.setRotation(centerPoint.cropX - backgroundFigure.getBounds().left - backgroundFigure.getBounds().width() / 2);
        centerPoint.setScale(-(centerPoint.cropY - backgroundFigure.getBounds().top - backgroundFigure.getBounds().height() / 2));
        float scale = backgroundFigure.getBitmapBounds().width() / backgroundFigure.getBounds().width();
        centerPoint.rotation = centerPoint.rotation * scale;
        centerPoint.scale = centerPoint.scale * scale;
        return centerPoint;
    }

    /**
     * The factor maps the crop frame's width to 562, for example 562/486 ≈ 1.156. Content is
     * zoomed by it and shifted so `viewRect`'s top-left sits at the origin of a new bitmap sized
     * to the page, then rendered. Both transforms are undone in reverse order. The returned Y
     * offset is positive when the page center lies below the crop frame center.
     */
    public BitmapPosition getFinalBackGroud() {
        BitmapPosition bitmapPosition = new BitmapPosition();
        bitmapPosition.setBounds(cutArea);
        float dCenterX = (cutArea.centerX() - viewRect.centerX());
        float dCenterY = (viewRect.centerY() - cutArea.centerY());
        float scale = 562f / cutArea.width();
        float w = viewRect.width() * scale;
        float h = viewRect.height() * scale;
        bitmapPosition.setX(dCenterX * scale);
        bitmapPosition.setY(dCenterY * scale);
        //获取截取图片
        Bitmap outputBitmap = Bitmap.createBitmap((int) w, (int) h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        scaleAll(scale, true);
        float dX = -viewRect.left;
        float dY = -viewRect.top;
        moveAll(-dX, -dY, true);
        drawBackground(canvas);
        drawFigureLayer(canvas);
        for (int i = 0; i < texts.size(); i++) {
            drawText(canvas, texts.get(i));
        }
        moveAll(dX, dY, true);
        scaleAll(1 / scale, true);
        invalidate();
        bitmapPosition.setBitmap(outputBitmap);
        return bitmapPosition;
    }

    /**
     * Zooms so the resting page is 562 wide (an `imageWidth` of 450 gives 1.249, divided by the
     * current zoom), centers it on the image rectangle, and renders into `sketchBitmap`. The
     * result is copied onto a 562 by 900 bitmap filled with the background color. That bitmap is
     * created once and returned on every call, and the view ends at zoom 1 centered in the view.
     */
    public Bitmap getFinalBackGroundDrawBitmap() {
        paintingLine = false;
        selectionActive = false;

        float width = 562;
        float scale = width / imageWidth;
        scaleAll(1 * scale / this.scale, true);

        float left = (imageLeft + imageRight) / 2;
        float top = (imageTop + imageBottom) / 2;
        moveAll(viewRect.centerX() - left, viewRect.centerY() - top, true);


        if (sketchBitmap == null) {
            initCanvas();
        }

        drawFigureLayer(sketchCanvas);
        for (int i = 0; i < texts.size(); i++) {
            drawText(sketchCanvas, texts.get(i));
        }
        drawMask(sketchCanvas);

        this.scale = 1f;
        totalDx = 0;
        totalDy = 0;

        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(562, 900, Bitmap.Config.ARGB_8888);
            outputCanvas = new Canvas(outputBitmap);
            outputCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        outputCanvas.drawRect(0, 0, 562, 900, fillPaint);
        outputCanvas.drawBitmap(sketchBitmap, -viewRect.left, -viewRect.top, null);

        scaleAll(1 / scale, true);
        moveAll(viewRect.centerX() - getWidth() / 2, viewRect.centerY() - getHeight() / 2, true);

        invalidate();
        return outputBitmap;
    }

    // 获取草稿图层
    public Bitmap getFinalSkectchBitmap() {
        if (cutBitmap == null) {
            //获取十字架
            cutBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_center_cross);
            centerPoint.clipRect.set(0, 0, cutBitmap.getWidth(), cutBitmap.getHeight());
        }
        paintingLine = false;
        selectionActive = false;

        float width = 562;
        float scale = width / imageWidth;
        scaleAll(1 * scale / this.scale, true);

        float left = (imageLeft + imageRight) / 2;
        float top = (imageTop + imageBottom) / 2;
        moveAll(viewRect.centerX() - left, viewRect.centerY() - top, true);


        if (sketchBitmap == null) {
            initCanvas();
        }
        drawFigureLayer(sketchCanvas);
        for (int i = 0; i < texts.size(); i++) {
            drawText(sketchCanvas, texts.get(i));
        }
        drawMask(sketchCanvas);

        getFinalBitmapRect();

        if (cutRect.width() == 0 || cutRect.height() == 0) {
            this.scale = 1f;
            totalDx = 0;
            totalDy = 0;

            scaleAll(1 / scale, true);
            moveAll(viewRect.centerX() - getWidth() / 2, viewRect.centerY() - getHeight() / 2, true);

            invalidate();
            return null;
        } else {
            this.scale = 1f;
            totalDx = 0;
            totalDy = 0;

            scaleAll(1 / scale, true);
            moveAll(viewRect.centerX() - getWidth() / 2, viewRect.centerY() - getHeight() / 2, true);

            invalidate();
            return BitmapUtils.trimTransparent(sketchBitmap);
        }


    }

    public int getPaintType() {
        return paintType;
    }

    public SketchText getSelectText() {
        return textSelection.selection;
    }

    /**
     * Besides deselecting, this discards every uncommitted shape.
     */
    public void clearSelection() {
        figures.clear();
        if (figureSelection != null) {
            figureSelection.anchorX = figureSelection.anchorY = -1;
            figureSelection.selection = null;
        }
        if (textSelection != null) {
            textSelection.index = -1;
            textSelection.selection = null;
        }
        figureActive = false;
        invalidate();
    }

    /**
     * Needs a selected text; the stored index is removed from `texts`, after which nothing is
     * selected.
     */
    public void deleteText() {
        selectionActive = false;
        texts.remove(textSelection.index);
        textSelection.index = -1;
        textSelection.selection = null;
    }

    /**
     * The copy is appended on top and becomes the selected text.
     */
    public void copyText() {
        if (textSelection != null && textSelection.selection != null) {
            SketchText element = textSelection.selection.copy();
            texts.add(element);
            textSelection.index = texts.size() - 1;
            textSelection.selection = texts.get(textSelection.index);
            invalidate();
        }
    }

    /**
     * Acts only on a selected, solid shape whose index is inside `figures`. Afterwards the state
     * returns to line drawing or pointer, matching `isDrawingLine`.
     */
    public void deleteSelected() {
        if (figureAdding) {
            return;
        }
        if (figureState == FIGURE_SOLID && figureSelection.anchorX >= 0 && figureSelection.anchorX < figures.size()) {

            if (isDrawingLine) {
                figureState = 20018;
            } else {
                figureState = FIGURE_POINTER;
            }
            figures.remove(figureSelection.anchorX);
            figureSelection.selection = null;
            figureSelection.anchorX = figureSelection.anchorY = -1;
            figureActive = false;
            invalidate();
        }
    }

    /**
     * Outside cutout mode, the first frame builds `viewRect` centered from the size given to
     * `setViewSize`; in cutout mode it stays empty until `initCutArea` sets it. Layers are
     * composed in order: plain fill on the view canvas, rebuilt figure layer when dirty, texts,
     * live shapes in mode 1, outside mask, the bitmap itself, the crosshair in mode 3, and the
     * cutout frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (viewRect == null) {
            viewRect = new RectF();
            if (!cutoutMode) {
                imageLeft = (getWidth() - imageWidth) / 2;
                imageTop = (getHeight() - imageHeight) / 2;
                imageRight = (getWidth() + imageWidth) / 2;
                imageBottom = (getHeight() + imageHeight) / 2;
                viewRect.set(imageLeft, imageTop, imageRight, imageBottom);
            }
        }
        if (!cutoutMode && backgroundFigure == null) {
            canvas.drawRect(viewRect, fillPaint);
        }
        if (backgroundFigure != null && !textLoaded) {
            textLoaded = true;
            dirty = true;
            layoutImage();
        }

        if (sketchBitmap == null) initCanvas();
        //第一次绘制调用绘制背景
        if (cutoutMode) {
            if (firstDraw) drawBackground(sketchCanvas);
        }
        // A frame with `dirty` false keeps the bitmap as is (so live stroke segments survive) and
        // re-arms the rebuild for the frame after.
        if (dirty) {
            drawFigureLayer(sketchCanvas);
        } else {
            dirty = true;
        }

        if (texts.size() > 0) drawTexts();
        if (mode == 1) {
            drawFigures();
        }
        drawMask(sketchCanvas);
        canvas.drawBitmap(sketchBitmap, 0, 0, null);
        if (mode == 3) {
            canvas.drawPath(centerPoint.strokePath, dashPaint);
            canvas.drawPath(centerPoint.outlinePath, dashPaint);
            canvas.drawPath(centerPoint.fillPath, dashPaint);
            canvas.drawPath(centerPoint.clipPath, dashPaint);
            canvas.drawBitmap(cutBitmap, centerPoint.clipRect, centerPoint.bounds, null);
        }
        if (cutoutMode && backgroundBitmap != null) {
            canvas.drawRect(cutArea, dashedPaint);
            // `new Paint()` starts black, so alpha 153 shades everything outside the crop frame
            // with about 60 % black. The side bands extend one pixel below the frame to meet the
            // bottom band.
            overlayPaint.setAlpha(153);
            canvas.drawRect(0, 0, getWidth(), cutArea.top, overlayPaint);
            canvas.drawRect(0, cutArea.top, cutArea.left, cutArea.bottom + 1, overlayPaint);
            canvas.drawRect(cutArea.right, cutArea.top, getWidth(), cutArea.bottom + 1, overlayPaint);
            canvas.drawRect(0, cutArea.bottom + 1, getWidth(), getHeight(), overlayPaint);
        }
        firstDraw = false;
    }


    /**
     * Every event is consumed. A second finger ends any stroke in progress, committing it if it
     * has at least two samples, and switches to gesture mode until the last finger lifts.
     * Single-finger events go through tap detection to the per-mode handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;// 当事件为滑动事件时判断是单指还是双指操作
        float x = event.getX();
        float y = event.getY();
        if (!touchEnabled) {
            if (action == MotionEvent.ACTION_UP) {
                if (touchListener != null) touchListener.onTextAction(-99);
            }
            return true;
        }

        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1 && !textInputing) {
            multiTouch = true;
            if (mode == 0) {// 停止绘制线条
                if (paintType == 1001 || hasCommittedFigure) {
                    if (points.size() > 1) {
                        commitLine();
                    }
                }
                linePath.reset();
            }
        }
        if (multiTouch && mode != 3) {
            gestureHelper.getScaleDetector().onTouchEvent(event);
            gestureHelper.getGestureDetector().onTouchEvent(event);
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (touchListener != null) {
                        touchListener.onToolbarHide();
                        toolbarVisible = false;
                    }
                    break;
                // Springback on release: page width is clamped to one or two times `imageWidth`. A
                // 1200 px page with `imageWidth` 500 is scaled by 1000/1200 and the zoom is set to
                // 2. Each axis is then pulled so the page covers the image rectangle, or `cutArea`
                // in cutout mode; a left edge at 30 against 20 gives dx=10, which `moveAll`
                // subtracts.
                case MotionEvent.ACTION_UP:
                    //回弹
                    if (!cutoutMode) {
                        if (viewRect.width() > imageWidth * 2) {
                            float scale = (imageWidth * 2) / viewRect.width();
                            this.scale = 2f;
                            scaleAll(scale, true);
                        } else if (viewRect.width() < imageWidth) {
                            this.scale = 1f;
                            float scale = imageWidth / viewRect.width();
                            scaleAll(scale, true);
                        }

                        float dx = 0, dy = 0;
                        if (viewRect.left > imageLeft) {
                            dx = viewRect.left - imageLeft;
                        } else if (viewRect.right < imageRight) {
                            dx = viewRect.right - imageRight;
                        }
                        if (viewRect.top > imageTop) {
                            dy = viewRect.top - imageTop;
                        } else if (viewRect.bottom < imageBottom) {
                            dy = viewRect.bottom - imageBottom;
                        }

                        moveAll(dx, dy, true);
                        invalidate();
                    } else {
                        if (viewRect.width() > imageWidth * 2) {
                            scale = 2;
                            float sc = (imageWidth * 2) / viewRect.width();
                            scaleAll(sc, true);
                        } else if (viewRect.width() < imageWidth) {
                            this.scale = 1f;
                            float sc = imageWidth / viewRect.width();
                            scaleAll(sc, true);
                        }

                        float dx = 0, dy = 0;
                        if (viewRect.left > cutArea.left) {
                            dx = viewRect.left - cutArea.left;
                        } else if (viewRect.right < cutArea.right) {
                            dx = viewRect.right - cutArea.right;
                        }
                        if (viewRect.top > cutArea.top) {
                            dy = viewRect.top - cutArea.top;
                        } else if (viewRect.bottom < cutArea.bottom) {
                            dy = viewRect.bottom - cutArea.bottom;
                        }
                        moveAll(dx, dy, true);
                        invalidate();
                    }

                    multiTouch = false;

                    if (touchListener != null) {
                        touchListener.onToolbarShow();
                        toolbarVisible = true;
                    }
                    break;
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    toolbarVisibleOnDown = toolbarVisible;
                    downX = x;
                    downY = y;
                    handleDown(x, y);
                    delayTimer.stop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves within 2 pixels of the down point, while still a tap, are ignored so a
                    // tap does not turn into a tiny stroke or drag.
                    if (Math.abs(x - downX) < 2 && (Math.abs(y - downY) < 2) && isTap) {

                    } else {
                        isTap = false;
                        if (mode == 0 || mode == 3) {
                            if (touchListener != null) {
                                touchListener.onToolbarHide();
                                toolbarVisible = false;
                            }
                        }
                        handleMove(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //如果抬起状态为点击状态
                    if (isTap) {
                        if (mode == -1 || mode == 0) {
                            toggleToolbar();
                        }
                        if (mode == 1) {
                            if (figureState == FIGURE_ERASE || figureEdited) {
                                toggleToolbar();
                            } else if (figureState == 20018) {
                                figureState = FIGURE_ERASE;
                                toggleToolbar();
                            }
                        }
                    } else {
                        if (mode == -1) {
                            if (toolbarVisibleOnDown) {
                                touchListener.onToolbarShow();
                                toolbarVisible = true;
                            } else {
                                touchListener.onToolbarHide();
                                toolbarVisible = false;
                            }
                        }
                        if (mode == 2) {
                            touchListener.onToolbarShow();
                            toolbarVisible = true;
                        }
                        if (mode == 1 && figureState == 20018) {
                            delayTimer.scheduleOnce(500);
                        }
                    }

                    if (mode == 3) {
                        touchListener.onToolbarShow();
                        toolbarVisible = true;
                    }
                    handleUp(x, y);
                    figureEdited = false;
                    isTap = true;
                    break;
            }
            // Recorded after every single-finger event so the next move's delta covers one event
            // only.
            lastX = x;
            lastY = y;

        }
        return true;
    }

    public void setBacGroundColor(int color) {
        backgroundColor = color;
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public void setBackgroundDraw(boolean backgroundDraw) {
        this.backgroundDraw = backgroundDraw;
    }

    public void setCanTouch(boolean touch) {
        touchEnabled = touch;
    }

    public void setChangeText(String text) {
        if (textSelection != null && textSelection.selection != null) {
            textSelection.selection.setText(text);
            LogUtils.debug("sel:" + textSelection + ":" + textSelection.index);
            textSelection.selection.updateRect();
        }
        invalidate();

    }

    /**
     * The color is always stored for new shapes; the selected shape is recolored only in the solid
     * selected state.
     */
    public void setFigureColor(@ColorInt int color) {
        figureColor = color;
        if (figureState == FIGURE_SOLID && figureSelection != null && figureSelection.selection != null)
            figureSelection.selection.getPaint().setColor(color);

        invalidate();
    }

    /**
     * Entering line mode arms state 20018 and drops any selection, so the next drag draws a line;
     * leaving it returns to pointer state.
     */
    public void setIsDrawingLine(boolean isDrawingLine) {
        this.isDrawingLine = isDrawingLine;
        figureActive = false;
        if (isDrawingLine) {
            figureState = 20018;
            figureSelection.selection = null;
            figureSelection.anchorY = figureSelection.anchorX = -1;
        } else {
            figureState = FIGURE_POINTER;
        }
        invalidate();
    }

    /**
     * Switching to pen mode always selects the pen type, so the eraser must be re-chosen after
     * entering it. Switching to idle also discards uncommitted shapes through `clearSelection`.
     */
    public void setMode(int md) {
        mode = md;
        if (md == -1) {
            selectionActive = false;
            paintingLine = false;
            figureState = FIGURE_POINTER;
            clearSelection();
        } else if (md == 0) {
            selectionActive = false;
            setPaintType(1001);// 默认使用钢笔
            paintingLine = true;
        } else if (md == 3) {
            paintingLine = false;
            selectionActive = false;
        } else if (md == 1) {
            selectionActive = false;
        } else if (md == 2) {
            selectionActive = true;
        } else  if(md == 5){
            selectionActive = false;
        }

        invalidate();
    }

    public void setOnTouchClickListener(SketchListener listener) {
        this.touchListener = listener;
    }

    public void setPaintColor(@ColorInt int paintColor) {
        linePaint.setColor(paintColor);
    }

    /**
     * Setting the current type again returns early. The eraser uses a CLEAR transfer mode, so live
     * segments erase bitmap pixels, and committed eraser strokes keep that mode through their
     * copied paint.
     */
    public void setPaintType(int paintType) {
        if (this.paintType == paintType) return;
        this.paintType = paintType;
        if (paintType == 1001) {
            linePaint.setXfermode(null);
            linePaint.setStrokeWidth(strokeWidth);
        } else if (paintType == 1002) {
            linePaint.setXfermode(clearMode);
            linePaint.setStrokeWidth(eraserWidth);
        }
    }

    /**
     * The width is always stored, but it reaches the paint now only when the pen is active;
     * otherwise `setPaintType(1001)` applies it later.
     */
    public void setPaintWitdh(int baseLineWidth) {
        this.strokeWidth = baseLineWidth;
        if (paintType == 1001) {
            linePaint.setStrokeWidth(baseLineWidth);
        }
    }

    /**
     * Multiplies into the cumulative zoom and zooms all content, texts included, about the view
     * center.
     */
    public void setScale(float scale) {
        this.scale *= scale;
        scaleAll(scale, true);
        invalidate();
    }

    public void setTextColor(TextVO vo) {
        SketchText element = textSelection.selection;
        if (element != null) {
            element.applyStyle(vo);
            invalidate();
        }
    }

    public void setTextColorType(int textColorType) {
        this.textColorType = textColorType;
    }

    public void setTextInputing(boolean textInputing) {
        this.textInputing = textInputing;
        invalidate();
    }

    /**
     * A non-zero angle refits the image to the crop frame and rotates the four tracked corners
     * about the view center, and flips mirror the page and corners across the center lines.
     * Committed shapes mirror their angle (180−a horizontally, 360−a vertically) or their
     * vertices, take this call's flip flags, and add the angle to their rotation modulo 360, so
     * 270 plus 90 gives 0. The redraw is left to the caller.
     */
    public void rotateAll(float angle, boolean flipH, boolean flipV) {
        rotationHolder.rotate(angle);
        if (angle != 0) {
            fitImage(rotationHolder.getRotation());

            TransformUtils.rotatePoint(cornerTopLeft, getWidth() / 2, getHeight() / 2, angle);

            TransformUtils.rotatePoint(cornerBottomLeft, getWidth() / 2, getHeight() / 2, angle);

            TransformUtils.rotatePoint(cornerTopRight, getWidth() / 2, getHeight() / 2, angle);

            TransformUtils.rotatePoint(cornerBottomRight, getWidth() / 2, getHeight() / 2, angle);
        }
        if (flipH) {
            rotationHolder.flipHorizontal();
            TransformUtils.mirrorXRect(viewRect, getWidth() / 2);

            TransformUtils.mirrorX(cornerTopLeft, getWidth() / 2);
            TransformUtils.mirrorX(cornerTopRight, getWidth() / 2);

            TransformUtils.mirrorX(cornerBottomLeft, getWidth() / 2);
            TransformUtils.mirrorX(cornerBottomRight, getWidth() / 2);
        }
        if (flipV) {
            rotationHolder.flipVertical();
            TransformUtils.mirrorYRect(viewRect, getHeight() / 2);

            TransformUtils.mirrorY(cornerTopLeft, getHeight() / 2);
            TransformUtils.mirrorY(cornerTopRight, getHeight() / 2);
            TransformUtils.mirrorY(cornerBottomLeft, getHeight() / 2);
            TransformUtils.mirrorY(cornerBottomRight, getHeight() / 2);
        }

        for (SketchSticker f : commitedFigures) {
            if (flipH) {
                f.flipHorizontal();
                TransformUtils.mirrorXRect(f.getBounds(), getWidth() / 2);
                if (f.getType() != 99 && f.getType() != 6) {
                    f.setAngle(180 - f.getAngle());
                } else {
                    for (FloatPoint p : f.getVertices())
                        TransformUtils.mirrorX(p, getWidth() / 2);

                }
            }
            f.setFlippedH(flipH);
            if (flipV) {
                f.flipVertical();
                TransformUtils.mirrorYRect(f.getBounds(), getHeight() / 2);
                if (f.getType() != 99 && f.getType() != 6) {
                    f.setAngle(360 - f.getAngle());
                } else {
                    for (FloatPoint p : f.getVertices()) {
                        TransformUtils.mirrorY(p, getHeight() / 2);
                    }
                }
            }
            f.setFlippedV(flipV);
            f.setRotation((f.getRotation() + angle) % 360);
        }
        dirty = true;
    }

    /**
     * Must be called before the first `onDraw` outside cutout mode, because that frame builds
     * `viewRect` from these values.
     */
    public void setViewSize(float imageWidth, float imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Scales the image by `imageWidth`/562. If it then exceeds the page, it is fitted to the
     * height when taller than 562:900, otherwise to the width, using integer math. For example,
     * 1124×1800 with a 450×720 page gives 900×1441, which overflows and is not taller, so it
     * becomes 450×720. The stored crosshair offset is scaled from bitmap pixels to display and
     * placed from the page center with y up.
     */
    public void layoutImage() {
        if (backgroundFigure != null) {
            float scale = imageWidth / baseWidth;
            int width = (int) (backgroundFigure.getBitmap().getWidth() * scale);
            int height = (int) (backgroundFigure.getBitmap().getHeight() * scale);
            if (width > imageWidth || height > imageHeight) {
                if (900 * backgroundFigure.getBitmap().getWidth() / 562 < backgroundFigure.getBitmap().getHeight()) {
                    height = (int) imageHeight;
                    width = height * backgroundFigure.getBitmap().getWidth() / backgroundFigure.getBitmap().getHeight();
                } else {
                    width = (int) imageWidth;
                    height = width * backgroundFigure.getBitmap().getHeight() / backgroundFigure.getBitmap().getWidth();
                }
            }

            float left = getWidth() / 2 - width / 2;
            float right = left + width;

            float top = getHeight() / 2 - height / 2;

            //重新求比例
            scale = (float) width / backgroundFigure.getBitmap().getWidth();
            centerPoint.rotation = centerPoint.rotation * scale;
            centerPoint.scale = centerPoint.scale * scale;
            engine.updateCrosshair(centerPoint, viewRect, viewRect.centerX() + centerPoint.rotation, viewRect.centerY() - centerPoint.scale, getWidth(), getHeight());
            backgroundFigure.getBitmapBounds().set(0, 0, backgroundFigure.getBitmap().getWidth(), backgroundFigure.getBitmap().getHeight());
            backgroundFigure.getBounds().set(left, top, right, top + height);
        }
    }

    /**
     * Updates either the text color or the background color, depending on `textColorType`, and
     * reapplies both to the selected text.
     */
    public void setTextColor(@ColorInt int color) {
        if (textColorType == 4000) {
            textColor = color;
        } else {
            textBackColor = color;
        }
        SketchText element = textSelection.selection;
        if (element != null) {

            element.getPaint().setColor(textColor);
            element.getBackgroundPaint().setColor(textBackColor);
            invalidate();
        }
    }

    public SketchViewV4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Callbacks for the host screen. `onTextAction` receives the affected text index, or -99 when
     * a touch ends while touch is disabled.
     */
    public interface SketchListener {
        void onTextMoved(int index, float y);

        void onToolbarShow();

        void onFigureAdded();

        void onToolbarHide();

        void onTextAction(int action);
    }
}
