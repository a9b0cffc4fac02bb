/*
 * A drawing View that stacks a background renderer, an optional re-edit image, freehand stickers,
 * texts and figures under edit, and adds a colour-picking cursor with a magnifier and stage masks
 * on top. Touches go through onTouchEvent to the SketchEditor for pinch scaling, to the active
 * Tool, or to the re-edit image; tools draw into the offscreen canvasBitmap through bitmapCanvas.
 * Two ActionManagers keep history: the figure stack is used while the active tool has type 1, the
 * global stack otherwise. Export methods pan and zoom the SketchEditor to a fixed size, draw the
 * scene into a new bitmap, then undo those steps in reverse order. rectHelper, the two selection
 * holders and canvasBitmap are created only in initCanvas, which needs stageRect, so most methods
 * assume the view has already been laid out.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.melberix.android.sketch.SketchActivity2;
import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.action.ActionManager;
import cn.melberix.android.sketch.action.DrawingListCommand;
import cn.melberix.android.sketch.action.DrawingToggleCommand;
import cn.melberix.android.sketch.action.FigureCommand;
import cn.melberix.android.sketch.action.FigureEditToggleCommand;
import cn.melberix.android.sketch.action.TextToggleCommand;
import cn.melberix.android.sketch.action.ZOrderCommand;
import cn.melberix.android.sketch.activity.ICutActivity;
import cn.melberix.android.sketch.listener.CropListener;
import cn.melberix.android.sketch.listener.EditListenerAdapter;
import cn.melberix.android.sketch.listener.IndexListener;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.listener.PaintListener;
import cn.melberix.android.sketch.listener.RectScaleListener;
import cn.melberix.android.sketch.model.CutoutBitmapInfo;
import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.ParamsBuilder;
import cn.melberix.android.sketch.model.ShapeGeometry;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.utils.ColorUtils;
import cn.melberix.android.sketch.utils.DisplayUtils;
import cn.melberix.android.sketch.utils.EditorBitmapCache;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.hit.HitTester;
import cn.melberix.android.sketch.view.tool.BackgroundRenderer;
import cn.melberix.android.sketch.view.tool.EffectTool;
import cn.melberix.android.sketch.view.tool.ImageTransformTool;
import cn.melberix.android.sketch.view.tool.EraserTool;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements SketchView so that tools, commands and selection objects can call back into the view
 * for state, redraws and reporting.
 */
public class SketchViewV5 extends View implements SketchView {
    private boolean cursorMode; //是否处于取色游标模式
    private boolean drawEnabled = true;
    private boolean textInputing;//是否为文字输入状态
    private float cursorX; //游标X坐标
    private float cursorY; //游标Y坐标
    private int cursorColor; //游标颜色
    /**
     * Cursor home position. initCanvas sets it to the centre of the sketch area, and commitCursor
     * moves the cursor back to it.
     */
    private float originX, originY;
    private boolean cutoutPending;//是否进入抠图
    private boolean drawing = false;//正在画布上绘制相关事件
    private boolean tuyaing = false; //是否为涂鸦状态
    /**
     * Passed to the renderer in initCanvas. onDraw draws the stage mask only when this equals 3.
     */
    private int currentType = 0;
    private RectF stageRect; //整个背景板的range
    private RectF canvasRect;//当前画布的range

    private Matrix scaleMatrix; //放大镜缩放矩阵
    /**
     * Kept together with previewBitmap and thumbnailBitmap so that refreshStage can rebuild the
     * canvas after a resize or an orientation change.
     */
    private Bitmap baseBitmap;
    private Bitmap previewBitmap;
    private Bitmap thumbnailBitmap;     // 用户重新编辑插画时上一次编辑的插画

    /**
     * Used only by reportEvent. While it is null, events are dropped.
     */
    private SketchActivity2 activity;
    private BackgroundRenderer renderer;

    // 画笔相关对象
    public ImageTransformTool reEditPaint;//重新编辑的插画
    /**
     * Holds the pan and zoom state and draws the selection handles. It is created once in
     * initCanvas and then reattached on each later call.
     */
    private SketchEditor rectHelper;
    private Bitmap canvasBitmap; //画板上的位图
    private Canvas bitmapCanvas; //绘制到canvasBitmap的画布
    /**
     * One filter shared by onDraw, bitmapCanvas and drawScene, so all of them draw with
     * anti-aliasing and bitmap filtering.
     */
    private PaintFlagsDrawFilter drawFilter;
    public RectF previewRect;//导出时重新编辑插画所在的rect
    private boolean needUpdatePen = false; //是否需要重绘画板图层
    /**
     * Alpha 0x99 gives the areas outside the stage a translucent dim.
     */
    private Paint maskPaint;
    private Paint borderPaint;// 边界画笔(舞台)

    private float stageWidth, stageHeight; // 舞台宽高
    // 游标画笔
    private Paint circlePaint;
    /**
     * Set to stageHeight / 375, so dpToPx scales with the stage rather than with screen density.
     * Example: a stage 750 px high gives 2.0.
     */
    private float stageScale; //舞台缩放比率
    /**
     * Created lazily by ensureSelectFigureInfo. It tracks the selected item in figureEditList.
     */
    private ItemSelection selectFigureInfo;
    /**
     * Created lazily by ensureSelectTextInfo. It tracks the selected item in textList.
     */
    private ElementSelection selectTextInfo;
    /**
     * Each add*Listener method ignores null and ignores a listener already in its list, so every
     * listener is notified at most once per event.
     */
    private List<IndexListener> colorListeners = new ArrayList<>();
    private List<PaintListener> paintListeners = new ArrayList<>();
    private List<PaintChangeListener> paintChangeListeners = new ArrayList<>();
    private List<EditListenerAdapter> sketchListeners = new ArrayList<>();
    private List<RectScaleListener> canvasScaleListeners = new ArrayList<>();
    private List<CropListener> dragListeners = new ArrayList<>();
    /**
     * Checked in order on ACTION_DOWN inside the canvas. The first tester that hits switches the
     * active tool.
     */
    private List<HitTester> figureSelectors = new ArrayList<>();
    /**
     * Multiplied by the current zoom to get the magnifier scale in drawCursor.
     */
    private int magnifyFactor;//放大镜倍率
    /**
     * Reused for every cursor frame. It is reset before the circle clip is added.
     */
    private Path clipPath;
    /**
     * Replaced by each export method. getCutoutBitmapInfo reads the value left behind by
     * getCutBitmap.
     */
    private RectF tempRect; //导出图片的rect
    private ShapeGeometry centerPoint;
    /**
     * Set by setup. The first ACTION_UP or ACTION_CANCEL clears it, and while it is set the
     * gesture is otherwise ignored.
     */
    private boolean reEditing; //是否处于二创编辑
    private boolean landscape = false;
    /**
     * The active tool, or null. While it is null, touches inside the canvas go to reEditPaint
     * instead.
     */
    private Tool curIPaint; //当前工具
    /**
     * History for stickers and texts. It is used whenever the active tool is not of type 1.
     */
    private ActionManager globalUndoRedoManager;
    /**
     * History that applies only while figures are being edited (tool type 1). Saving or cancelling
     * the figure edit clears it.
     */
    private ActionManager figureUndoRedoManager;
    /**
     * Figures still being edited. They are drawn with handles and move into drawingList only when
     * saveFigureEdits runs.
     */
    private List<SketchSticker> figureEditList = new ArrayList<>(); //图形编辑中的列表
    private List<SketchSticker> drawingList = new ArrayList<>();//画笔添加的图片
    private List<SketchText> textList = new ArrayList<>(); //textView List
    private Paint fillPaint = new Paint();
    /**
     * Set once a gesture has travelled past touchSlop. It then stays true until the next
     * ACTION_DOWN.
     */
    private boolean hasMoved;//current gesture moved
    /**
     * Compared as a square in ACTION_MOVE, so no square root is needed.
     */
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Position of the ACTION_DOWN. In cursor mode it is also updated on every move, so cursor
     * motion is applied as deltas.
     */
    private float lastTouchX, lastTouchY;
    /**
     * One shared Paint instance that setCurIPaint hands to each tool. Colour and width changes
     * made here reach the active tool without any extra call.
     */
    private Paint curPaint; //当前笔
    /**
     * Records whether the ACTION_DOWN landed inside canvasRect. Later move and up events reach the
     * tool or the re-edit image only when it did.
     */
    private boolean touchInCanvas;
    /**
     * Set through setScaling. While it is true, touches go to the SketchEditor instead of the
     * tools.
     */
    private boolean scaling;
    private float cachedStageWidth, cachedStageHeight;
    /**
     * Distinguishes a tap from a drag in cursor mode. Only a tap commits the picked colour.
     */
    private boolean cursorMoved;
    /**
     * Time of enterCursorMode. commitCursor uses it to ignore commits that arrive too soon after.
     */
    private long lastEventTime;

    public SketchViewV5(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds only the paints, the renderer, the magnifier matrix and the two history managers.
     * Canvas bitmaps, rectHelper and the selection holders wait for initCanvas, because they need
     * the measured stage.
     */
    public SketchViewV5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        tempRect = new RectF();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        renderer = new BackgroundRenderer(getContext());
        magnifyFactor = 2;
        scaleMatrix = new Matrix();
        scaleMatrix.setScale(magnifyFactor, magnifyFactor);
        clipPath = new Path();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        circlePaint.setAntiAlias(true);
        centerPoint = new ShapeGeometry();
        // CUR Painting
        curPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        curPaint.setStyle(Paint.Style.STROKE);
        curPaint.setAntiAlias(true);
        curPaint.setStrokeJoin(Paint.Join.ROUND);
        curPaint.setStrokeCap(Paint.Cap.ROUND);
        curPaint.setColor(0xFF884FEB);
        maskPaint = new Paint();
        maskPaint.setAlpha(0x99);
        initBorderPaint();
        globalUndoRedoManager = new ActionManager(this);
        figureUndoRedoManager = new ActionManager(this);
    }


    /**
     * 清楚画布上选中的插画
     */
    private void clearSelectedFigure() {
        // Clears only the selection. The figure stays in its list.
        getSelectFigureInfo().clearSelection();
    }


    /**
     * 绘制画布上面的涂鸦、文字、编辑中的图形
     */
    private void drawCanvasLayer(Canvas canvas, RectF rectF) {
        // 准备画布
        if (needUpdatePen) {
            // 1. 清除画板
            canvasBitmap.eraseColor(Color.TRANSPARENT);
            // 2. 绘制列表
            drawDrawingList(bitmapCanvas, canvasBitmap);
            // 3. 绘制文本
            if (textList.size() > 0) {
                // The selected text's outline and handles are drawn after all texts, so they sit
                // on top.
                drawTextList(bitmapCanvas);
            }
            // 4. 绘制编辑
            if (curIPaint != null && curIPaint.getToolType() == 1) {
                // Figures under edit are part of the cached layer only while a figure tool (type
                // 1) is active.
                drawFigureEdits(bitmapCanvas);
            }
        } else {
            // When the flag is false, the cached bitmap is drawn as it is and the flag is set
            // again, so the next frame rebuilds the layer.
            needUpdatePen = true;
        }

        // 画画板
        canvas.drawBitmap(canvasBitmap, 0, 0, null);

        // 涂鸦状态下画特效工具的图层
        if (isTuyaing() && curIPaint instanceof EffectTool) {
            // The effect tool's own bitmap is stretched into rectF and drawn over the cached
            // layer. This happens only while doodling is on.
            canvas.drawBitmap(((EffectTool) curIPaint).getBitmap(),
                    null, rectF, null);
        }
    }


    /**
     * 绘制场景：背景/重新编辑的插画/涂鸦/文字/图形编辑
     */
    private void drawScene(Canvas canvas, RectF canvasRect, Bitmap bitmap, boolean hasAlpha) {
        // The caller's bitmap backs this canvas, so erasing it clears the export target before the
        // background is drawn.
        canvas.setDrawFilter(drawFilter);
        bitmap.eraseColor(Color.TRANSPARENT);
        renderer.draw(canvas, false, canvasRect, true, hasAlpha);
        if (reEditPaint != null) {
            reEditPaint.drawBitmapLayer(canvas);
        }
        // Unlike drawDrawingList, this passes rotate = true for the export path.
        for (int i = 0; i < drawingList.size(); i++) {//3. 绘制自由图形list
            drawElement(canvas, drawingList.get(i), false, true);
        }
        // Both selections are disabled around the text and figure passes and enabled again
        // afterwards, so the on-screen selection state returns for the next frame.
        selectTextInfo.setEnabled(false);
        selectFigureInfo.setEnabled(false);
        if (textList.size() > 0) {
            drawTextList(canvas);
        }
        if (curIPaint != null && curIPaint.getToolType() == 1) {
            drawFigureEdits(canvas);
        }
        selectTextInfo.setEnabled(true);
        selectFigureInfo.setEnabled(true);
    }

    /**
     * 自由图形
     */
    private void drawDrawingList(Canvas canvas, Bitmap bitmap) {
        // Draws with inCanvas = false and rotate = false onto the shared bitmap canvas.
        for (int i = 0; i < drawingList.size(); i++) {
            drawElement(canvas, drawingList.get(i), false, false);
        }
    }

    /**
     * Draws a single element using its assigned drawer
     */
    private void drawElement(Canvas canvas, SketchElement element, boolean inCanvas, boolean rotate) {
        // Elements without a view are skipped. save and restoreToCount keep one element's
        // transforms from leaking into the next.
        if (element == null || element.getView() == null) return;
        int saveId = canvas.save();
        element.getView().drawFigure(canvas, element, inCanvas, rotate);
        canvas.restoreToCount(saveId);
    }


    /**
     * 绘制选中图形的外部rect
     */
    private void drawSelectedFigure(Canvas canvas) {
        // Nothing is drawn when no selection is active, or when the selected item is no longer in
        // figureEditList, for example after the list was cleared.
        if (!selectFigureInfo.isActive() || !figureEditList.contains(selectFigureInfo.selection)) {
            return;
        }
        rectHelper.layoutHandles(selectFigureInfo.selection.getFrame());
        canvas.save();
        // Two rotations are stacked: first the item's own angle about its frame centre, then its
        // rotation about the view centre.
        canvas.rotate(selectFigureInfo.selection.getAngle(), selectFigureInfo.selection.getFrame().centerX(), selectFigureInfo.selection.getFrame().centerY());
        canvas.rotate(selectFigureInfo.selection.getRotation(), getWidth() / 2, getHeight() / 2);
        // With a rotation of 0 or 180 the scale axes stay as they are. With 90 or 270 the item's X
        // scale runs vertically on screen, so the values are swapped.
        if (selectFigureInfo.selection.getRotation() % 180 == 0) {
            canvas.scale(selectFigureInfo.selection.getScaleX(), selectFigureInfo.selection.getScaleY(), getWidth() / 2, getHeight() / 2);
        } else { //旋转90°时交换缩放方向
            canvas.scale(selectFigureInfo.selection.getScaleY(), selectFigureInfo.selection.getScaleX(), getWidth() / 2, getHeight() / 2);
        }
        rectHelper.drawOutline(selectFigureInfo.selection.getFrame(), bitmapCanvas);
        rectHelper.drawSelection(canvas, selectFigureInfo.selection.getLimit());
        canvas.restore();
    }


    /**
     * 绘制图形编辑
     */
    private void drawFigureEdits(Canvas canvas) {
        // Figures are drawn with inCanvas = true. The selection frame goes last so it sits above
        // every figure.
        for (int i = 0; i < figureEditList.size(); i++) {
            drawElement(canvas, figureEditList.get(i), true, false);
        }
        if (figureEditList.size() <= 0) return;
        drawSelectedFigure(canvas);
    }


    /**
     * 绘制舞台掩膜
     */
    private void drawStageMask(Canvas canvas) {
        // The border stroke goes first. Then each side of canvasRect that reaches past stageRect
        // gets a dim band. Horizontal bands stop 1 dp from the stage and vertical bands 3 dp; at
        // stageScale 2 that is 2 px and 6 px.
        canvas.drawRect(stageRect.left, stageRect.top, stageRect.right, stageRect.bottom, borderPaint);
        if (canvasRect.left < stageRect.left) {
            canvas.drawRect(canvasRect.left, canvasRect.top, stageRect.left - dpToPx(1), canvasRect.bottom + 1, maskPaint);
        }
        if (stageRect.right < canvasRect.right) {
            canvas.drawRect(stageRect.right + dpToPx(1), canvasRect.top, canvasRect.right, canvasRect.bottom + 1, maskPaint);
        }
        if (canvasRect.top < stageRect.top) {
            canvas.drawRect(canvasRect.left, canvasRect.top, canvasRect.right, stageRect.top - dpToPx(3), maskPaint);
        }
        if (canvasRect.bottom > stageRect.bottom) {
            canvas.drawRect(canvasRect.left, stageRect.bottom + dpToPx(3), canvasRect.right, canvasRect.bottom, maskPaint);
        }
    }

    /**
     * 绘制游标，放大镜，取色步骤时调用
     * // draw circle
     * // draw Pixel Color
     * // magnifier, position depend on cursorX, cursorY
     */
    private void drawCursor(Canvas canvas) {
        // The colour is sampled again on every frame at the cursor's current position, so the ring
        // and the later commit both use the latest colour.
        cursorColor = pickColor(cursorX, cursorY);
        // draw circle
        circlePaint.setStyle(Paint.Style.STROKE); //依次画圈，最上层为最前
        // Five stroked rings with radii 41, 40, 37, 34 and 33 dp. The 6 dp ring at 37 shows the
        // picked colour, framed by thin translucent dark and light rings.
        circlePaint.setColor(0x1A000000);
        circlePaint.setStrokeWidth(dpToPx(1));
        canvas.drawCircle(cursorX, cursorY, dpToPx(41), circlePaint);
        circlePaint.setColor(0x33ffffff);
        canvas.drawCircle(cursorX, cursorY, dpToPx(40), circlePaint);
        circlePaint.setStrokeWidth(dpToPx(6));
        circlePaint.setColor(cursorColor); //圈(显示当前取色)
        canvas.drawCircle(cursorX, cursorY, dpToPx(37), circlePaint);
        circlePaint.setStrokeWidth(dpToPx(1));
        circlePaint.setColor(0x33ffffff);
        canvas.drawCircle(cursorX, cursorY, dpToPx(34), circlePaint);
        circlePaint.setColor(0x1A000000);
        canvas.drawCircle(cursorX, cursorY, dpToPx(33), circlePaint);

        // draw Pixel Color
        float rx = dpToPx(32);
        clipPath.reset();
        clipPath.addCircle(cursorX, cursorY, rx, Path.Direction.CCW);
        canvas.save();
        canvas.clipPath(clipPath);
        // The magnifier scale follows the current zoom. Example: factor 2 at zoom 1.5 gives 3.
        float scale = magnifyFactor * rectHelper.getZoomScale();
        canvas.drawColor(Color.TRANSPARENT);
        // A copy is scaled so the background preview is magnified about the cursor without
        // changing the real canvasRect.
        RectF canvas_copy = new RectF(canvasRect);
        TransformUtils.scaleRectAround(canvas_copy, scale, cursorX, cursorY);

        renderer.drawPreview(canvas, true, canvas_copy);
        // This second save lets the scale be undone before the centre ring is drawn, while the
        // circular clip stays active until the outer restore.
        canvas.save();
        canvas.scale(scale, scale, cursorX, cursorY);

        if (reEditPaint != null) {
            reEditPaint.drawBitmapLayer(canvas);//2. 画重新编辑插画
        }
        drawCanvasLayer(canvas, canvasRect);
        canvas.restore();
        // magnifier ring
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(0x33000000);
        circlePaint.setStrokeWidth(dpToPx(2));
        // The small centre rings are drawn at normal scale so they mark the exact pixel being
        // sampled.
        canvas.drawCircle(cursorX, cursorY, dpToPx(7), circlePaint);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(cursorX, cursorY, dpToPx(5), circlePaint);
        canvas.restore();
    }


    /**
     * 绘制选中文字的外部rect
     */
    private void drawSelectedText(Canvas canvas) {
        // As with figures, a stale selection that is no longer in textList draws nothing.
        if (!selectTextInfo.isActive() || !textList.contains(selectTextInfo.selection)) {
            return;
        }

        //matrix editing
        rectHelper.layoutCornerHandles(selectTextInfo.selection.getFrame());
        canvas.save();
        // Rotates about the text bounds centre by its angle, then about the editor's centre by its
        // rotation, so the outline follows the drawn text.
        canvas.rotate(selectTextInfo.selection.getAngle(), selectTextInfo.selection.getBounds().centerX(),
                selectTextInfo.selection.getBounds().centerY());
        canvas.rotate(selectTextInfo.selection.getRotation(), getRectHelper().getCenterX(), getRectHelper().getCenterY());
        rectHelper.drawOutline(selectTextInfo.selection.getFrame(), canvas);
        rectHelper.drawCornerHandles(canvas);
        canvas.restore();

    }

    /**
     * 所有文字
     */
    private void drawTextList(Canvas canvas) {
        // The selection frame is drawn after all texts, so it is never covered by another text.
        for (int i = 0; i < textList.size(); i++) {
            drawElement(canvas, textList.get(i), false, false);
        }
        if (textList.size() <= 0) {
            return;
        }
        drawSelectedText(canvas);
    }

    /**
     * 获取背景板所有绘制内容的bitmap,有preview修改版本
     */

    private Bitmap createStageBitmap(boolean hasAlpha) {

        // 回到中心点不带动画
        float reEditPaintCenterPointDx = canvasRect.centerX() - rectHelper.getCenterX();
        float reEditPaintCenterPointDy = canvasRect.centerY() - rectHelper.getCenterY();
        // First step of a reversible sequence: centre the canvas, reset the zoom to 1, zoom to the
        // export scale, then pan into the output bitmap. Each step is undone in reverse order
        // before returning, so the on-screen view is unchanged.
        rectHelper.panCanvas(
                reEditPaintCenterPointDx, reEditPaintCenterPointDy,
                true, false);

        //恢复scale到1不带动画
        float savedScaleFactor = getRectHelper().getZoomScale();

        // Multiplying the zoom by its reciprocal brings it back to 1. Example: zoom 2 is
        // multiplied by 0.5.
        float rectHelperScaleFactor = 1 / savedScaleFactor;
        rectHelper.zoomCanvas(rectHelperScaleFactor, true, false);


        // Sizes the output so that its height is fixed at 562 px in landscape or 900 px in
        // portrait. Example: a portrait stage 1500 high gives 0.6, so a 936.7 x 1500 stage exports
        // at about 562 x 900.
        float minScale = landscape ? 562 / stageRect.height() : 900 / stageRect.height();
        tempRect = new RectF(0, 0, stageRect.width() * minScale, stageRect.height() * minScale);
        // ARGB_8888 keeps transparency. RGB_565 drops alpha and uses half the memory per pixel.
        Bitmap bitmap = Bitmap.createBitmap((int) tempRect.width(), (int) tempRect.height(),
                hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //缩放变换
        getRectHelper().zoomCanvas(minScale, true, false);

        //平移变换
        float dx = tempRect.centerX() - canvasRect.centerX();
        // Shifts the zoomed canvas so its centre lands on the centre of the output bitmap.
        float dy = tempRect.centerY() - canvasRect.centerY();
        getRectHelper().panCanvas(-dx, -dy, true, false);
        if (reEditPaint != null) {
            // The re-edit image bounds are captured in export coordinates here. getCanvasActor
            // later uses them to limit trimming.
            previewRect = new RectF(reEditPaint.getFigure().getBounds());
        }
        drawScene(canvas, canvasRect, bitmap, false);

        // restore translation
        getRectHelper().panCanvas(dx, dy, true, false);
        //恢复minScale
        getRectHelper().zoomCanvas(1 / minScale, true, false);
        // The export zoom is undone first, then the user's zoom is restored, then the centring pan
        // is reversed.
        rectHelper.zoomCanvas(savedScaleFactor, true, false);
        //恢复平移变换
        rectHelper.panCanvas(-reEditPaintCenterPointDx, -reEditPaintCenterPointDy ,true, false);
        // The caller owns the returned bitmap.
        return bitmap;
    }

    // 取色
    private int pickColor(float x, float y) {
        // Fallback chain: the cached drawing layer, then the re-edit image, then the background.
        // Colour 0 (fully transparent) means nothing was found at that layer.
        int color = 0;
        // Only the upper edge is clamped. Example: x = 1080 on a 1080 px wide bitmap becomes 1079.
        float xx = x >= canvasBitmap.getWidth() ? canvasBitmap.getWidth() - 1 : x;
        float yy = y >= canvasBitmap.getHeight() ? canvasBitmap.getHeight() - 1 : y;
        // The (int) cast truncates, so 10.9 samples pixel 10.
        color = canvasBitmap.getPixel((int) xx, (int) yy);
        // 取色插画
        if (color == 0 && reEditPaint != null) {
            color = reEditPaint.pickColor(xx, yy);
        }
        // 取色背景
        if (color == 0) {
            color = renderer.getColorAt(xx, yy, this);
        }
        return ColorUtils.normalizeColor(color);
    }

    /**
     * 根据背景板大小/位置重新设置画布大小和游标参数
     */
    private void updateStageLayout() {
        // In landscape the stage width is what is left after the title bar (255 dp in debug mode,
        // 204 dp otherwise), and the height follows from the fixed ratio. In portrait the stage
        // takes the full height and the width follows from the same ratio.
        if (landscape) {
            int titleBarWidth = SketchLauncher.getInstance().debugEnabled ? 255 : 204;
            stageWidth = getWidth() - UiUtils.dpToPx(getContext(), titleBarWidth);
            cachedStageWidth = stageWidth;
            stageHeight = stageWidth * 0.6244533f;
            cachedStageHeight = stageHeight;
            // Example: a stage height of 750 gives stageScale 2, so dpToPx(20) is 40.
            stageScale = stageHeight / 375;
        } else {
            cachedStageWidth = stageWidth = getHeight() * 0.6244533f;
            cachedStageHeight = stageHeight = getHeight();
            stageScale = stageHeight / 375;
        }
        // Centres the stage in the sketch area. Example: a sketch width of 1080 and a stage width
        // of 468 give left 306 and right 774.
        float sketchStage_w1 = (getSketchWidth() - stageWidth) / 2;
        float sketchStage_h1 = (getSketchHeight() - stageHeight) / 2;
        float sketchStage_w2 = (getSketchWidth() + stageWidth) / 2;
        float sketchStage_h2 = (getSketchHeight() + stageHeight) / 2;
        if (stageRect == null) { //第一次进入
            stageRect = new RectF();
        }
        stageRect.set(sketchStage_w1, sketchStage_h1, sketchStage_w2, sketchStage_h2);
        // Uses toPixel, so the default 20-unit pen also follows the current zoom.
        curPaint.setStrokeWidth(toPixel(20));
        borderPaint.setStrokeWidth(dpToPx(2));
    }

    //确保选中图形有记录缓存存储
    private void ensureSelectFigureInfo() {
        // Runs only once. On creation it also resets the handle rects and empties figureEditList,
        // so it must run after rectHelper exists.
        if (selectFigureInfo != null) {
            return;
        }
        selectFigureInfo = new ItemSelection();
        selectFigureInfo.setManager(this);
        rectHelper.initHandleRects();
        figureEditList.clear();
    }

    private void initCanvas(Bitmap bitmap, Bitmap previewBitmap, Bitmap thumbnailBitmap) {
        // Before the first layout stageRect is null and nothing happens. onSizeChanged then calls
        // this again through refreshStage.
        if (stageRect == null) {
            return;
        }
        if (canvasRect == null) {
            canvasRect = new RectF();
        }
        // canvasRect is reset to the stage, and the same RectF instance is handed to the renderer
        // and the editor.
        canvasRect.set(stageRect);

        renderer.setup(canvasRect, stageRect, currentType, bitmap,
                previewBitmap, landscape);
        notifyStageChanged();
        // The re-edit image tool is created only once, when a thumbnail is present. Later calls
        // reuse it and give it the new bitmap.
        if (thumbnailBitmap != null && reEditPaint == null) {
            reEditPaint = new ImageTransformTool(this);
        }
        if (reEditPaint != null) {
            reEditPaint.setupBitmap(canvasRect, thumbnailBitmap, landscape);
        }
        if (rectHelper == null) {
            rectHelper = new SketchEditor(getContext());
        }
        rectHelper.attachToView(this, getSketchWidth(), getSketchHeight(), canvasRect, stageRect);
        // The old layer bitmap is recycled and a new one is made at the current sketch size.
        // bitmapCanvas is rebuilt so tools draw into the new bitmap.
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        canvasBitmap = Bitmap.createBitmap(getSketchWidth(), getSketchHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(canvasBitmap);
        bitmapCanvas.setDrawFilter(drawFilter);
        // The cursor and its home position both start at the centre of the sketch area.
        originX = cursorX = getSketchWidth() / 2.0f;
        originY = cursorY = getSketchHeight() / 2.0f;
        // Must run after attachToView, because both calls use rectHelper.
        ensureSelectFigureInfo();
        ensureSelectTextInfo();
        if (reEditing) {
            notifyReEditing();
        }
        refresh();
    }

    /**
     * 初始化边界画笔(舞台)
     */
    private void initBorderPaint() {
        // The stroke width is set later in updateStageLayout, because it depends on stageScale.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    //确保选中文字有记录缓存存储
    private void ensureSelectTextInfo() {
        // Runs only once, and the first call also loads the handle bitmaps through rectHelper.
        if (selectTextInfo != null) {
            return;
        }
        selectTextInfo = new ElementSelection();
        selectTextInfo.setManager(this);
        rectHelper.loadHandleBitmaps();//重置选中框
    }

    /**
     * 获取用户绘制的显示内容，用于抠图
     */
    private Bitmap getCutBitmap() {

        // 回到中心点不带动画
        float reEditPaintCenterPointDx = canvasRect.centerX() - rectHelper.getCenterX();
        // Uses the same reversible pan-and-zoom sequence as createStageBitmap, but with the last
        // argument set to true on each call. The export scale comes from the renderer, and the
        // size comes from canvasRect instead of the stage.
        float reEditPaintCenterPointDy = canvasRect.centerY() - rectHelper.getCenterY();
        getRectHelper().panCanvas(
                reEditPaintCenterPointDx, reEditPaintCenterPointDy,
                true, true);

        //恢复scale到1不带动画
        float savedScaleFactor = getRectHelper().getZoomScale();

        float rectHelperScaleFactor = 1 / savedScaleFactor;
        getRectHelper().zoomCanvas(rectHelperScaleFactor, true, true);


        // The output is canvasRect's size multiplied by this scale, and tempRect keeps those
        // bounds for getCutoutBitmapInfo.
        float minScale = renderer.getScale(canvasRect);
        tempRect = new RectF();
        tempRect.set(0, 0, canvasRect.width() * minScale, canvasRect.height() * minScale);
        Bitmap bitmap = Bitmap.createBitmap((int) tempRect.width(), (int) tempRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //缩放变换
        getRectHelper().zoomCanvas(minScale, true, true);

        //平移变换
        float dx = tempRect.centerX() - canvasRect.centerX();
        float dy = tempRect.centerY() - canvasRect.centerY();
        getRectHelper().panCanvas(-dx, -dy, true, true);
        // hasAlpha is true, so empty areas stay transparent and can be trimmed.
        drawScene(canvas, tempRect, bitmap, true);

        // When trimming returns a new bitmap, the full-size one is recycled. When it returns the
        // same bitmap, that bitmap is kept.
        Bitmap bitmap_cropped = BitmapUtils.trimTransparentInto(bitmap, null);
        if (bitmap != bitmap_cropped) {
            bitmap.recycle();
        }

        // restore translation
        getRectHelper().panCanvas(dx, dy, true, true);
        //restore minScale
        getRectHelper().zoomCanvas(1 / minScale, true, true);
        //恢复scale
        getRectHelper().zoomCanvas(savedScaleFactor, true, true);
        //恢复平移变换
        getRectHelper().panCanvas(-reEditPaintCenterPointDx, -reEditPaintCenterPointDy ,true, true);
        // The trimmed bitmap belongs to the caller, and the view transforms are back to where they
        // were before the call.
        return bitmap_cropped;
    }


    /**
     * 更新View
     */
    private void invalidateView() {
        // Gives refresh a method reference to post from a background thread.
        invalidate();
    }

    /**
     * 隐藏View
     */
    private void hideView() {
        // INVISIBLE rather than GONE, so the view keeps its size while the cutout screen covers
        // it.
        setVisibility(INVISIBLE);
    }


    /**
     * 启动抠图页面
     *
     * @param cutoutBitmapInfo 选区和bitmap的一些信息
     */
    private void startCutoutActivity(CutoutBitmapInfo cutoutBitmapInfo) {
        // The context must be a SketchActivity2, or this cast throws. The result comes back to
        // that activity under request code 1235.
        SketchActivity2 activity = (SketchActivity2) getContext();
        Intent intent = new Intent(activity, ICutActivity.class);
        intent.putExtra("cut", cutoutBitmapInfo);
        activity.startActivityForResult(intent, 1235);
        // Disables the activity transition animation, and the view hides itself 100 ms later.
        activity.overridePendingTransition(0, 0);
        postDelayed(this::hideView, 100);
    }

    private void notifyCutoutStateChanged() {
        for (EditListenerAdapter sketchListener : sketchListeners) {
            sketchListener.onCutoutChanged(cutoutPending);
        }
    }

    /**
     * 把当前画笔信息告诉监听者
     */
    private void notifyPaintListeners(boolean saveNow) {
        // saveNow is forwarded unchanged. applyColor passes isPenPicker as this flag.
        for (PaintListener paintListener : paintListeners) {
            paintListener.applyPaint(curPaint, curIPaint, saveNow);
        }
    }


    private void notifyCursorChanged() {
        for (EditListenerAdapter listener : sketchListeners) {
            listener.onCursorModeChanged(cursorMode);
        }
    }

    /**
     * The stage must be laid out before initCanvas, because initCanvas returns early while
     * stageRect is null. Listeners receive the rebuilt canvasRect.
     */
    private void refreshStage() {
        updateStageLayout();
        initCanvas(baseBitmap, previewBitmap, thumbnailBitmap);
        for (EditListenerAdapter listener : sketchListeners) {//实现上层监听方法
            listener.onCropBoundsChanged(canvasRect);
        }
        this.refresh();
    }

    /**
     * 添加绘制内容
     *
     * @param sticker 绘制内容
     * @param history 是否需要添加历史记录
     */
    @Override
    public void updateSticker(SketchSticker sticker, boolean history) {
        // Both branches add the sticker to drawingList. They differ only in the history entry: a
        // type 1002 sticker with a bitmap, while a re-edit image exists, records a FigureCommand
        // tied to that image. Every other sticker records a DrawingToggleCommand.
        if (sticker == null) {
            return;
        }
        if (sticker.getType() == 1002 && sticker.getBitmap() != null && reEditPaint != null) {
            drawingList.add(sticker);
            if (history) {
                globalUndoRedoManager.addAction(new FigureCommand(sticker, reEditPaint));
            }
        } else {
            drawingList.add(sticker);
            if (history) {
                globalUndoRedoManager.addAction(new DrawingToggleCommand(sticker, true));
            }
        }
    }

    /**
     * 结束取色游标并通知选中的颜色
     */
    public void commitCursor() {
        // Ignores a commit within 400 ms of enterCursorMode, so the tap that turned on cursor mode does
        // not end it straight away. abs() also covers a clock that has moved backwards.
        if (Math.abs(lastEventTime - System.currentTimeMillis()) < 400) {
            return;
        }
        // Leaves cursor mode and moves the cursor back to its home position, so the next session
        // starts from the centre.
        cursorMode = false;
        cursorX = originX;
        cursorY = originY;
        // A colour of 0 is reported as white.
        if (cursorColor == 0) {
            cursorColor = Color.WHITE;
        }
        notifyCursorChanged();
        notifyColorPicked(cursorColor);
        refresh();
    }


    @Override
    public void addPaintListener(PaintListener listener) {
        // null and duplicates are ignored, with duplicates detected by equals.
        if (listener == null) {
            return;
        }
        if (!paintListeners.contains(listener)) {
            paintListeners.add(listener);
        }
    }

    public void setEditBitmap(Bitmap editBm) {
        // The SketchEditor receives canvasRect again after the background changes. rectHelper must
        // already exist.
        renderer.replaceBitmap(editBm, this);
        rectHelper.setCanvasRect(canvasRect);
    }

    /**
     * 文字编辑时点击选中某个文字
     */
    @Override
    public int findTextAt(float touchedX, float touchedY) {
        // Delegates to the editor, which searches textList and may update selectTextInfo.
        return rectHelper.resolveTextTouch(touchedX, touchedY, textList, textInputing, selectTextInfo);
    }

    /**
     * Resets the zoom to 1 and pans the canvas's top-left back to canvasRect. It then empties all
     * three element lists and both histories. The background is left alone.
     */
    public void clearAll() {
        //恢复scale到1不带动画
        float savedScaleFactor = getRectHelper().getZoomScale();

        float rectHelperScaleFactor = 1 / savedScaleFactor;
        getRectHelper().zoomCanvas(rectHelperScaleFactor, true, true);

        float reEditPaintCenterPointDx = canvasRect.left - getRectHelper().getCanvasLeft();
        float reEditPaintCenterPointDy = canvasRect.top - getRectHelper().getCanvasTop();
        getRectHelper().panCanvas(
                reEditPaintCenterPointDx, reEditPaintCenterPointDy,
                true, true);
        drawingList.clear();
        textList.clear();
        figureEditList.clear();
        globalUndoRedoManager.clear();
        figureUndoRedoManager.clear();
    }

    @Override
    public void panCanvas(float dx, float dy) {
        // Moves the canvas through the editor and redraws at once.
        rectHelper.panCanvas(dx, dy, true, true);
        invalidate();
    }

    @Override
    public void addIndexListener(IndexListener listener) {
        if (listener == null) {
            return;
        }
        if (!colorListeners.contains(listener)) {
            colorListeners.add(listener);
        }
    }

    /**
     * Called from initCanvas when setup requested re-editing, and again when the first touch
     * release clears the flag.
     */
    public void notifyReEditing() {
        for (EditListenerAdapter sketchListener : sketchListeners) {
            sketchListener.onReEditingChanged(reEditing);
        }
    }

    /**
     * 图层上移
     */
    @Override
    public void moveLayerUp() {
        // Needs a selected figure. The order change is applied first and then recorded on the
        // figure stack, so it is undone together with the figure edit.
        if (!selectFigureInfo.hasSelection()) {
            return;
        }
        reportEvent("图层上移", null);
        ZOrderCommand.moveForward(this, selectFigureInfo.selection);
        figureUndoRedoManager.addAction(new ZOrderCommand(selectFigureInfo.selection, true));
    }


    @Override
    public void addEditListener(EditListenerAdapter listener) {
        // null and duplicates are ignored.
        if (listener == null) {
            return;
        }
        if (!sketchListeners.contains(listener)) {
            sketchListeners.add(listener);
        }
    }

    @Override
    public void rotateAndFlip(float angle, boolean flipX, boolean flipY, boolean isGlobalHistory) {
        // The renderer, every drawn sticker and every text are rotated and flipped the same way,
        // so they stay aligned.
        renderer.rotate(angle, flipX, flipY, this);
        // Called after the renderer has rotated, so listeners see the updated canvas bounds.
        notifyStageChanged();
        for (SketchSticker element : drawingList) {
            element.transform(angle, flipX, flipY);
        }
        for (SketchText text : textList) {
            text.rotate(angle, flipX, flipY);
        }
        refresh();
    }

    /**
     * 图层下移
     */
    @Override
    public void moveLayerDown() {

        // Mirrors moveLayerUp: the move is applied first and then recorded on the figure stack.
        if (!selectFigureInfo.hasSelection()) {
            return;
        }
        reportEvent("图层下移", null);
        ZOrderCommand.moveBackward(this, selectFigureInfo.selection);
        figureUndoRedoManager.addAction(new ZOrderCommand(selectFigureInfo.selection, false));

    }

    @Override
    public void notifyItemSelected() {
        // Sends the shared figure selection object, not a copy of it.
        for (EditListenerAdapter listener : sketchListeners) {//实现上层监听方法
            listener.onItemSelected(selectFigureInfo);
        }
    }

    @Override
    public void setShowOriginal(boolean showOriginal) {
        // Only the switch to the original is reported; switching back is not.
        if (showOriginal) reportEvent("背景预览", null);
        renderer.setShowOriginal(showOriginal, this);
    }


    @Override
    public void applyColor(int color, boolean isPenPicker, boolean isColorPicker) {

        // When the active tool has type 6, the new colour is also applied to the background.
        if (curIPaint != null && curIPaint.getToolType() == 6) {
            renderer.setPaintColor(color, this, true);
        }
        if (isColorPicker) {
            // The reported mode is the tool title, except that it is "无选中" when there is no tool,
            // or when the tool titled "文字" has no text selected.
            reportEvent("吸色", ParamsBuilder.create().withMode(curIPaint != null ? (!"文字".equals(curIPaint.getTitle()) || selectTextInfo.hasSelection() ? curIPaint.getTitle() : "无选中") : "无选中").getParams());
        } else {
            reportEvent("选色", ParamsBuilder.create().withMode(curIPaint != null ? (!"文字".equals(curIPaint.getTitle()) || selectTextInfo.hasSelection() ? curIPaint.getTitle() : "无选中") : "无选中").getParams());
        }
        // Because curPaint is shared with the active tool, the tool draws in the new colour from
        // now on.
        curPaint.setColor(color);
        notifyPaintListeners(isPenPicker);

    }

    /**
     * Needed for reportEvent. Without an activity, reports are silently skipped.
     */
    public void setActivity(SketchActivity2 activity) {
        this.activity = activity;
    }


    /**
     * 用当前画笔颜色填充背景
     */
    @Override
    public void fillBackground() {
        // Fills the background with the shared pen colour.
        renderer.setPaintColor(curPaint.getColor(), this, true);
    }


    /**
     * 重做
     */
    @Override
    public void redo(){

        // Picks the stack the same way undo does: the figure stack while a type-1 tool is active,
        // the global stack otherwise.
        reportEvent("重做", null);
        if (curIPaint != null && curIPaint.getToolType() == 1) {
            figureUndoRedoManager.redo();
        } else {
            globalUndoRedoManager.redo();
        }
    }

    /**
     * 背景改变后的初始化一切
     *
     * @param type
     * @param reEdit
     * @param baseBitmap
     * @param previewBitmap
     * @param thumbnailBitmap
     */
    public void setup(int type, boolean reEdit, Bitmap baseBitmap, Bitmap previewBitmap, Bitmap thumbnailBitmap) {
        // The bitmaps are stored so that refreshStage can rebuild later. If this runs before
        // layout, initCanvas does nothing, and onSizeChanged then builds the canvas from these
        // fields.
        this.currentType = type;
        this.baseBitmap = baseBitmap;
        this.previewBitmap = previewBitmap;
        this.thumbnailBitmap = thumbnailBitmap;
        this.reEditing = reEdit;
        initCanvas(baseBitmap, previewBitmap, thumbnailBitmap);
    }

    /***
     * 返回是否有编辑内容
     * @return 是否有编辑内容
     */
    public boolean hasEdits() {
        // Counts history as well as content, so content that was drawn and then undone still
        // counts as edited.
        return globalUndoRedoManager.hasHistory() || figureEditList.size() > 0 || drawingList.size() > 0 || textList.size() > 0;
    }

    /**
     * Recycles the figure-edit bitmaps, the bitmaps held by the global history, the drawing layer
     * and the base and preview bitmaps. The view should not draw after this call.
     */
    public void release() {
        for (SketchSticker f : figureEditList) {
            BitmapUtils.recycleBitmap(f);
        }
        if (globalUndoRedoManager != null) {
            globalUndoRedoManager.refreshBitmaps();
        }
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
        }
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
    }

    @Override
    public int dpToPx(int dp) {
        // Truncates to an int and is 0 before layout, while stageScale is still 0. Example:
        // stageScale 1.5 turns 1 dp into 1 px.
        return (int) (dp * stageScale);
    }

    @Override
    public void clearCurrentTool() {
        // Goes through setCurIPaint, so the old tool is notified and the listeners see null.
        setCurIPaint(null, false);
    }

    @Override
    public void reportEvent(String eventName, Map<String, String> params) {
        // Report events pass straight to the activity's sendReport.
        if (activity != null) {
            activity.sendReport(eventName, params);
        }
    }

    @Override
    public boolean isDrawing() {
        // True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, unless setDrawing changes it.
        return drawing;
    }


    @Override
    public void addSticker(SketchSticker f) {
        // The figure takes the current pen colour, is recorded on the figure stack, and becomes
        // the selection.
        f.getPaint().setColor(curPaint.getColor());
        addFigureEdit(f, true);
        selectFigureInfo.setSelection(f);
        refresh();
    }

    /**
     * 选取当前的绘图工具
     *
     * @param p
     * @param reselect
     */
    @Override
    public void setCurIPaint(Tool p, boolean reselect) {
        // The outgoing tool is told which tool replaces it. Choosing the same tool again does not
        // notify it.
        if (curIPaint != null && curIPaint != p) {
            curIPaint.onToolSwitched(p);
        }
        this.curIPaint = p;
        // With reselect, a selected text is released so that its rendering goes back into the
        // canvas.
        if (selectTextInfo != null && selectTextInfo.hasSelection() && reselect) {
            selectTextInfo.clearSelection();//确保当前选中文字图片能刷新到画布上
        }
        if (curIPaint != null) {
            reportEvent(curIPaint.getTitle(), null);
            // Every tool shares curPaint. An EraserTool also gets the re-edit image as its
            // listener, which may be null.
            curIPaint.setPaint(curPaint);
            if (curIPaint instanceof EraserTool) {
                ((EraserTool) curIPaint).setListener(reEditPaint);
            }
            curIPaint.onActivate(getContext(), reselect);
        }

        // History listeners are refreshed from whichever stack the new tool uses, so the undo and
        // redo buttons follow the tool.
        if (curIPaint != null && curIPaint.getToolType() == 1) {
            figureUndoRedoManager.notifyListeners(); //图形编辑模式另起栈操作
        } else {
            globalUndoRedoManager.notifyListeners();
        }
        // Listeners receive the new tool, including null when the tool is cleared.
        for (PaintChangeListener listener : paintChangeListeners) {
            listener.changePaint(curIPaint);
        }
        invalidate();
    }


    /**
     * 将编辑完的图形加入绘制列表
     *
     * @param list
     * @param history
     */
    public void addFigureEdits(List<SketchSticker> list, boolean history) {
        // Appends the figures in list order, so they draw above the existing stickers. The history
        // entry stores the list that was passed in.
        if (list != null) {
            drawingList.addAll(list);
        }
        if (history) {
            globalUndoRedoManager.addAction(new DrawingListCommand(list, true));
        }
    }

    /**
     * 获取背景颜色
     */
    @Override
    public int getBGColor() {
        // Reads the colour from the background renderer.
        return renderer.getPaintColor();
    }

    /**
     * Same reversible pan-and-zoom sequence as createStageBitmap, but the RGB_565 output takes the
     * size of the zoomed canvasRect, and the view is refreshed at the end.
     */
    public Bitmap getBitmapBackGround() {

        // 回到中心点不带动画
        float reEditPaintCenterPointDx = canvasRect.centerX() - rectHelper.getCenterX();
        float reEditPaintCenterPointDy = canvasRect.centerY() - rectHelper.getCenterY();
        rectHelper.panCanvas(
                reEditPaintCenterPointDx, reEditPaintCenterPointDy,
                true, false);

        //恢复scale到1不带动画
        float savedScaleFactor = getRectHelper().getZoomScale();

        float rectHelperScaleFactor = 1 / savedScaleFactor;
        rectHelper.zoomCanvas(rectHelperScaleFactor, true, false);


        //缩放变换
        float minScale = landscape ? 562 / stageRect.height() : 900 / stageRect.height();
        rectHelper.zoomCanvas(minScale, true, false);

        // Measured after zooming, so the size comes from the export-scaled canvas rather than the
        // on-screen one.
        tempRect = new RectF(0, 0, canvasRect.width(), canvasRect.height());
        Bitmap bitmap = Bitmap.createBitmap((int) tempRect.width(), (int) tempRect.height(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //平移变换
        float dx = tempRect.centerX() - canvasRect.centerX();
        float dy = tempRect.centerY() - canvasRect.centerY();
        getRectHelper().panCanvas(-dx, -dy, true, false);
        // Passes hasAlpha = false, so the renderer draws an opaque background.
        drawScene(canvas, canvasRect, bitmap, false);

        // restore translation
        getRectHelper().panCanvas(dx, dy, true, false);

        //恢复minScale, Scale
        getRectHelper().zoomCanvas(1 / minScale, true, false);
        rectHelper.zoomCanvas(savedScaleFactor, true, false);
        //恢复平移变换
        rectHelper.panCanvas(-reEditPaintCenterPointDx, -reEditPaintCenterPointDy ,true, false);
        refresh();
        return bitmap;
    }


    /**
     * 获取插画的素材
     *
     * @return Bitmap
     */
    public Bitmap getCanvasActor() {
        // The stage is exported with alpha and then trimmed to its non-transparent content. When
        // previewRect is set, trimming is limited to that rect.
        Bitmap bmp_raw = createStageBitmap(true);
        Bitmap bmp_actor = null;
        if (previewRect == null || previewRect.isEmpty()) {
            bmp_actor = BitmapUtils.trimTransparent(bmp_raw);
        } else {
            bmp_actor = BitmapUtils.trimTransparent(bmp_raw);
            if (bmp_actor != null) {
                bmp_actor.recycle();
                bmp_actor = BitmapUtils.trimTransparentWithin(bmp_raw, null, previewRect);
            }
        }
        // The untrimmed bitmap is recycled unless it is the one being returned.
        if (bmp_raw != bmp_actor && !bmp_raw.isRecycled()) {
            bmp_raw.recycle();
        }
        return bmp_actor;
    }

    /**
     * 获取背景的素材
     */
    public Bitmap getCanvasBackGround() {
        // The full stage bitmap is returned untrimmed. invalidate redraws the view after the
        // temporary transforms.
        Bitmap bmp_actor = createStageBitmap(true);
        invalidate();
        return bmp_actor;
    }

    public RectF getCanvasRect() {
        return canvasRect;
    }

    public List<RectScaleListener> getCanvasScaleListeners() {
        return canvasScaleListeners;
    }

    /**
     * 获取中心点
     */
    public ShapeGeometry getCenterPoint() {
        return centerPoint;
    }

    public Tool getCurIPaint() {
        return curIPaint;
    }

    public Paint getCurPaint() {
        return curPaint;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * 准备抠图的原料
     *
     * @return CutoutBitmapInfo
     */
    @Override
    public CutoutBitmapInfo getCutoutBitmapInfo() {
        // getCutBitmap must run first, because it sets tempRect, which the offsets below read.
        CutoutBitmapInfo cutoutBitmapInfo = new CutoutBitmapInfo();
        Bitmap bitmap = getCutBitmap();
        // Returns null when the cut bitmap is null, and in that case nothing is cached.
        if (bitmap == null) return null;
        cutoutBitmapInfo.setScale(1);
        float w = tempRect.right;
        // The cut point is the view centre in bitmap coordinates. tempRect starts at 0, so a 1080
        // px wide view gives 540.
        float clickX = -tempRect.left + getWidth() / 2f;
        cutoutBitmapInfo.setCutOutX(clickX);
        float clickY = -tempRect.top + getHeight() / 2f;
        cutoutBitmapInfo.setCutOutY(clickY);

        // The bitmap travels through the cache under a fixed key rather than in the Intent extras.
        EditorBitmapCache.getInstance().put("INPUT_BITMAP", bitmap);
        return cutoutBitmapInfo;
    }

    @Override
    public ActionManager getFigureUndoRedoManager() {
        return figureUndoRedoManager;
    }

    @Override
    public ActionManager getGlobalUndoRedoManager() {
        return globalUndoRedoManager;
    }

    /**
     * 获取当前画笔
     */
    @Override
    public Paint getPenPaint() {
        return curPaint;
    }

    /**
     * 获取需要重新编辑的插画
     */
    @Override
    public ImageTransformTool getReEditPaint() {
        return reEditPaint;
    }

    @Override
    public SketchEditor getRectHelper() {
        return rectHelper;
    }

    /**
     * 获取选中的插画对象
     */
    @Override
    public ItemSelection getSelectFigureInfo() {
        return selectFigureInfo;
    }

    /**
     * 获取选中的 textView
     */
    @Override
    public ElementSelection getSelectTextInfo() {
        return selectTextInfo;
    }

    /**
     * 简单展示View的高度
     */
    @Override
    public int getSketchHeight() {
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        // Uses the view height when it is between 1 and the screen height, and the screen height
        // otherwise. Example: before layout getHeight() is 0, so the screen height is used.
        int sketchHeight = getHeight() > 0 && getHeight() <= screenHeight ? getHeight() : screenHeight;
        return sketchHeight;
    }

    /**
     * 简单展示View的宽度
     */
    @Override
    public int getSketchWidth() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The same rule as getSketchHeight, applied to widths.
        int sketchWidth = getWidth() > 0 && getWidth() <= screenWidth ? getWidth() : screenWidth;
        return sketchWidth;
    }

    public RectF getStageRect() {
        return stageRect;
    }

    @Override
    public List<SketchSticker> getmDrawingList() {
        // Returns the live list. Changes made by callers affect drawing directly.
        return drawingList;
    }

    @Override
    public List<SketchSticker> getmFigureEditList() {
        return figureEditList;
    }

    @Override
    public List<SketchText> getmTextList() {
        return textList;
    }

    /**
     * 向列表中加入需要通知的Listener
     *
     * @param listener
     */
    @Override
    public void addPaintChangeListener(PaintChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!paintChangeListeners.contains(listener)) {
            paintChangeListeners.add(listener);
        }
    }


    /**
     * 图形编辑对象
     *
     * @param sketchElement 图形对象
     * @param history       是否需要添加历史记录
     */
    public void addFigureEdit(SketchSticker sketchElement, boolean history) {
        // The edit is recorded on the figure stack, so undo removes it only while a figure tool is
        // active.
        if (sketchElement != null) {
            figureEditList.add(sketchElement);
        }
        if (history) {
            figureUndoRedoManager.addAction(new FigureEditToggleCommand(sketchElement, true));
        }
    }

    @Override
    public void addText(SketchText text) {
        // The colour is set before updateRect, so the bounds are computed with the final paint.
        // The text is selected, recorded on the global stack, and puts the view into text input.
        text.getPaint().setColor(curPaint.getColor());
        text.updateRect();
        textList.add(text);
        selectTextInfo.setSelection(text);
        globalUndoRedoManager.addAction(new TextToggleCommand(text, true));
        textInputing = true;
        invalidate();
    }

    public boolean isLandscape() {
        return landscape;
    }


    /**
     * 是否为涂鸦状态
     */
    public boolean isTuyaing() {
        return tuyaing;
    }

    /**
     * 添加历史回撤的Listener
     *
     * @param listener
     */
    @Override
    public void addHistoryListener(ActionManager.HistoryListener listener) {
        // The same listener is registered on both stacks, so it hears changes from either.
        globalUndoRedoManager.addListener(listener);
        figureUndoRedoManager.addListener(listener);
    }

    /**
     * 添加触摸移动的listener
     *
     * @param listener
     */
    @Override
    public void addCropListener(CropListener listener) {
        // null and duplicates are ignored.
        if (listener == null) {
            return;
        }
        if (!dragListeners.contains(listener)) {
            dragListeners.add(listener);
        }
    }

    @Override
    public void setHitTester(HitTester selector) {
        // Testers are tried in the order they were added. A duplicate is not added twice.
        if (selector == null) {
            return;
        }
        if (!figureSelectors.contains(selector)) {
            figureSelectors.add(selector);
        }
    }

    /**
     * 返回是否处于游标或重新编辑状态
     */
    @Override
    public boolean isTextInputting() {
        // Returns cursorMode or reEditing. The textInputing field plays no part here.
        return cursorMode || reEditing;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The filter is set before the null check, so it also applies when nothing else is drawn.
        canvas.setDrawFilter(drawFilter);

        // Nothing is drawn until initCanvas has created canvasRect.
        if (canvasRect == null) return;

        int saveId;
        // Everything is drawn into one offscreen layer and composited once at restoreToCount. On
        // older APIs the same layer needs the explicit ALL_SAVE_FLAG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saveId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        } else {
            saveId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }

        // Layer 1 背景
        renderer.drawPreview(canvas, cursorMode, canvasRect);


        //layer2, 重新编辑状态下画插画
        if (reEditPaint != null) {
            // Draw order: background, re-edit image, cached drawing layer, re-edit selection
            // overlay, cursor, stage mask, outside mask. Each later item covers the earlier ones.
            reEditPaint.drawBitmapLayer(canvas);
        }

        drawCanvasLayer(canvas, canvasRect);
        if (reEditPaint != null) {
            reEditPaint.drawSelectionOverlay(canvas, rectHelper);
        }

        // 绘制游标，放大镜
        if (cursorMode) {
            drawCursor(canvas);
        }

        // 绘制舞台mask && Box
        if (currentType == 3) {
            // The stage mask is drawn only when currentType is 3.
            drawStageMask(canvas);
        }

        // 绘制编辑框
        rectHelper.drawOutsideMask(canvas, canvasRect);

        //restore save
        canvas.restoreToCount(saveId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change rebuilds the stage, the canvas bitmap and the cursor home position.
        super.onSizeChanged(w, h, oldw, oldh);
        refreshStage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MASK removes the pointer index, so multi-touch actions can be matched as well.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        float eventX = ev.getX();
        float eventY = ev.getY();
        // A copy is handed to the tools and the editor and recycled on every exit path. The
        // original event is only read.
        MotionEvent ev2 = MotionEvent.obtain(ev);
        // The editor sees every event first. While scaling is active, and the view is in neither
        // cursor nor re-edit mode, the event is used only for pinch scaling.
        rectHelper.updateScalingState(ev2, textInputing);
        //画布缩放 与 文字/插画选中互斥
        if (scaling && !cursorMode && !reEditing) {
            rectHelper.onTouch(ev2, stageRect); // 画布缩放运算，两指缩放的父层事件
            ev2.recycle();
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Set at the start of every gesture, even when re-editing or in cursor mode.
                drawing = true;
                hasMoved = false;
                // While re-editing, the down event records no position and reaches no tool.
                if (reEditing) break;
                lastTouchX = ev2.getX();
                lastTouchY = ev2.getY();
                // In cursor mode only the drag flag is reset. The cursor moves by deltas from this
                // point.
                if (cursorMode) {
                    cursorMoved = false;
                    break;
                }
                touchInCanvas = false;
                // A hit tester may switch tools before the down is delivered, so the new tool gets
                // the whole gesture. Without a tool, the re-edit image gets the touch.
                if (canvasRect.contains(eventX, eventY)) {
                    touchInCanvas = true;
                    //点击切换工具
                    for (HitTester selector : figureSelectors) {
                        if (selector.hitTest(curIPaint, eventX, eventY)) {
                            setCurIPaint(selector.getTarget(), false);
                            break;
                        }
                    }
                    if (curIPaint != null) {
                        curIPaint.handleTouch(ev2, bitmapCanvas);
                    } else if (reEditPaint != null) {
                        reEditPaint.handleTouch(ev2, bitmapCanvas);
                    }
                } else if (selectTextInfo == null || !selectTextInfo.hasSelection()) {
                    if (reEditPaint != null) {
                        reEditPaint.deselect();
                    }
                } else {
                    //取消选中文字
                    selectTextInfo.clearSelection();
                    refresh();
                }


                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev2.getX() - lastTouchX;
                float dy = ev2.getY() - lastTouchY;
                // Squared distances avoid a square root. Example: a slop of 8 gives 64, and dx 5,
                // dy 6 gives 61, which is not yet a move. Once the slop is passed, every later
                // move counts.
                boolean moved = hasMoved || ((dx * dx + dy * dy) > touchSlop * touchSlop);
                if (!moved) {
                    break;
                }
                hasMoved = true;
                if (reEditing) break;
                // The cursor moves by the finger's delta rather than jumping under it. It is
                // clamped to the part of canvasRect that lies inside the view.
                if (cursorMode) {
                    cursorMoved = true;
                    cursorX += dx;
                    cursorY += dy;
                    float minX = Math.max(canvasRect.left, 0f);
                    float maxX = Math.min(canvasRect.right, getWidth());
                    float maxY = Math.min(canvasRect.bottom, getHeight());
                    float minY = Math.max(canvasRect.top, 0f);
                    if (cursorX < minX) {
                        cursorX = minX;
                    }
                    if (cursorX > maxX) {
                        cursorX = maxX;
                    }
                    if (cursorY > maxY) {
                        cursorY = maxY;
                    }
                    if (cursorY < minY) {
                        cursorY = minY;
                    }
                    // Only cursor mode advances the reference point. Tools receive raw events and
                    // track positions themselves.
                    lastTouchX = ev2.getX();
                    lastTouchY = ev2.getY();
                    refresh();
                    break;
                }
                // Without a tool, both selections are cleared on every move. Only a gesture that
                // began inside the canvas drags the re-edit image.
                if (curIPaint == null) {
                    selectFigureInfo.clearSelection();
                    selectTextInfo.clearSelection();
                    if (touchInCanvas && reEditPaint != null) {
                        reEditPaint.handleTouch(ev2, bitmapCanvas);
                    }
                    break;
                }
                if (touchInCanvas) {
                    curIPaint.handleTouch(ev2, bitmapCanvas);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are handled the same way, so a cancelled gesture still ends the
                // stroke.
                drawing = false;
                // The first release after setup ends re-editing and notifies listeners. The
                // gesture has no other effect.
                if (reEditing) {
                    reEditing = false;
                    notifyReEditing();
                    break;
                }
                if (cursorMode) {
                    // A tap commits the picked colour, while a drag only moves the cursor.
                    // commitCursor still ignores a commit that comes too soon after
                    // enterCursorMode.
                    if (!cursorMoved) {
                        commitCursor();
                    }
                    break;
                }
                if (curIPaint == null) {
                    selectFigureInfo.clearSelection();
                    selectTextInfo.clearSelection();
                    if (touchInCanvas && reEditPaint != null) {
                        reEditPaint.handleTouch(ev2, bitmapCanvas);
                    }
                    break;
                }
                if (touchInCanvas) {
                    curIPaint.handleTouch(ev2, bitmapCanvas);
                }
                break;
        }
        ev2.recycle();
        // Every event is consumed, so parent views never receive touches from this view.
        return true;
    }

    @Override
    public void addRectScaleListener(RectScaleListener onCanvasScaleChangeListener) {
        // null and duplicates are ignored.
        if (onCanvasScaleChangeListener == null) {
            return;
        }
        if (!canvasScaleListeners.contains(onCanvasScaleChangeListener)) {
            canvasScaleListeners.add(onCanvasScaleChangeListener);
        }
    }


    @Override
    public void setPenSize(int progress) {

        // The width uses toPixel, so it follows the current zoom. Example: progress 10, stageScale
        // 2 and zoom 1.5 give 30 px.
        curPaint.setStrokeWidth(toPixel(progress));
        if (curIPaint != null) {
            reportEvent(curIPaint.getTitle() + "大小", ParamsBuilder.create().withSize(progress + "").getParams());
        }
    }


    /**
     * 判断是否曾修改过内容
     *
     * @param preview 是否需要判断bg
     * @return 有操作返回true  反之false
     */
    public boolean hasContent(boolean preview) {
        //重新编辑仅插画操作相关
        if (reEditPaint != null) {
            // With a re-edit image, the content counts as unchanged only when the figure's angle
            // equals 1, its rotation is 0, no stickers or texts exist, and its bounds lie inside
            // canvasRect.
            return !(reEditPaint.getFigure().getAngle() == 1
                    && reEditPaint.getFigure().getRotation() == 0
                    && drawingList.size() == 0
                    && textList.size() == 0
                    && canvasRect.contains(reEditPaint.getFigure().getBounds()));
        }
        // Without a re-edit image, preview mode reports content when the background is transformed
        // or any sticker or text exists. Outside preview mode the result is always true.
        if (preview) {
            return !(!renderer.isTransformed()
                    && drawingList.size() == 0
                    && textList.size() == 0);
        }
        return true;
    }


    @Override
    public int hitTestSelection(float touchX, float touchY, List<SketchSticker> list, ItemSelection info) {
        // Forwards the list and selection to the editor's bottom-right handle test.
        return rectHelper.resolveBottomRightTouch(touchX, touchY, list, info);
    }

    /**
     * 通知StageChange
     */
    public void notifyStageChanged() {
        // Sends the shared canvasRect instance, so listeners that keep it will see later changes
        // to it.
        for (EditListenerAdapter listener : sketchListeners) {//实现上层监听方法
            listener.onBoundsChanged(canvasRect);
        }
    }


    /**
     * 更新View
     */
    @Override
    public void refresh() {
        // invalidate runs directly on the main thread. Other threads post it, so refresh is usable
        // from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            post(() -> invalidateView());
        }
    }

    @Override
    public int hitTestHandle(float x, float y, int requestedHit) {
        // Forwards to the editor with the figure-edit list and the figure selection.
        return rectHelper.resolveFigureTouch(x, y, requestedHit, figureEditList, selectFigureInfo);
    }

    /**
     * 通知CanvasScaleChange
     */
    public synchronized void notifyScaleChanged(float currentScale) {
        // Listeners receive the shared canvasRect together with the new scale.
        for (RectScaleListener onCanvasScaleChangeListener : canvasScaleListeners) {
            onCanvasScaleChangeListener.onScaleRect(currentScale, canvasRect);
        }
    }

    public void setDrawing(boolean p) {
        // Lets callers override the gesture flag that onTouchEvent maintains.
        drawing = p;
    }

    /**
     * 设置是否为文字输入状态
     *
     * @param textInputing
     */
    @Override
    public void setIsTextInputing(boolean textInputing) {
        // Read by findTextAt and by the editor's scaling check on every touch.
        this.textInputing = textInputing;
    }


    /**
     * 设置是否为涂鸦状态
     *
     * @param draw
     */
    @Override
    public void setIsTuyaing(boolean draw) {
        // While this is on and the active tool is an EffectTool, drawCanvasLayer also draws the
        // tool's own bitmap.
        this.tuyaing = draw;
    }

    public void setLandscapeStage(boolean landscape) {
        // Stage geometry depends on orientation, so the whole stage is rebuilt.
        this.landscape = landscape;
        refreshStage();
    }

    @Override
    public void setNeedUpdatePen(boolean needUpdatePen) {
        // Setting it to true makes the next drawCanvasLayer rebuild the cached layer from the
        // lists.
        this.needUpdatePen = needUpdatePen;
    }

    @Override
    public void setScale(float scale) {
        // The factor multiplies the current zoom; the export methods undo a zoom with its
        // reciprocal. A factor of 1 leaves the zoom unchanged.
        rectHelper.zoomCanvas(scale, true, true);
        invalidate();
    }

    public void setScaling(boolean scaling) {
        // Checked at the start of every touch event.
        this.scaling = scaling;
    }

    @Override
    public void setCutout(boolean enable, CutoutBitmapInfo cutoutBitmapInfo) {
        // Enabling waits 300 ms before starting the cutout screen, and the view hides 100 ms after
        // that. Disabling shows the view again at once. Listeners are told in both cases.
        this.cutoutPending = enable;
        if (enable) {
            postDelayed(() -> startCutoutActivity(cutoutBitmapInfo), 300);
        } else {
            setVisibility(VISIBLE);
        }
        notifyCutoutStateChanged();
    }

    /**
     * 通知move发生偏移量
     */
    public synchronized void notifyMove(float currentScale, float offsetX) {
        // Listeners receive the shared canvasRect together with the scale and offset.
        for (CropListener onDragListener : dragListeners) {
            onDragListener.onCropChanged(currentScale, offsetX, canvasRect);
        }
    }

    /**
     * 放弃图形编辑
     */
    @Override
    public void cancelFigureEdits() {
        // Discards the figures and their selection, forces a layer rebuild and drops the tool. It
        // then empties the figure stack and refreshes the global stack's listeners, because the
        // global stack is active again.
        reportEvent("图形取消", null);
        getmFigureEditList().clear();
        clearSelectedFigure();
        setNeedUpdatePen(true);
        clearCurrentTool();
        refresh();
        figureUndoRedoManager.clear();
        globalUndoRedoManager.notifyListeners();
    }

    /**
     * 保存图形编辑到背景板，同时清掉编辑栈操作
     */
    @Override
    public void saveFigureEdits() {
        reportEvent("图形保存", null);
        List<SketchSticker> list = getmFigureEditList();
        for (int i = 0; i < list.size(); i++) {
            SketchSticker sticker = list.get(i);
            // Every edited figure is made visible before it moves into drawingList.
            sticker.setVisible(true);//将所有矩阵变换转为draw的偏移内容
        }
        // The figures join drawingList as a single global history entry, so one undo removes them
        // all.
        if (list.size() > 0) {
            addFigureEdits(list, true);
        }
        list.clear();
        clearSelectedFigure();
        setNeedUpdatePen(true);
        // The figure stack is emptied and the global stack's listeners are refreshed, since the
        // global stack now applies.
        figureUndoRedoManager.clear();
        globalUndoRedoManager.notifyListeners();
        clearCurrentTool();
        refresh();
    }

    /**
     * 撤销之前的栈操作
     */
    @Override
    public void undo() {
        reportEvent("撤销", null);
        // Uses the figure stack while a type-1 tool is active, and the global stack otherwise.
        if (curIPaint != null && curIPaint.getToolType() == 1) {
            figureUndoRedoManager.undo();
        } else {
            globalUndoRedoManager.undo();
        }
    }


    @Override
    public int toPixel(int dp) {
        // Before rectHelper exists, this is just dpToPx. After that it also multiplies by the
        // zoom. Example: 20 at stageScale 2 and zoom 1.5 gives 60.
        if (rectHelper == null) {
            return dpToPx(dp);
        }
        return (int) (dp * stageScale * rectHelper.getZoomScale());
    }


    /**
     * 结束当前笔画
     */
    public void endCurrentPaint() {

        // Lets the active tool finish its stroke. The tool stays selected.
        if (curIPaint != null) {
            curIPaint.onDestroy();
        }
    }


    @Override
    public void enterCursorMode() {
        // The timestamp lets commitCursor ignore a commit within 400 ms, such as from the tap that
        // opened cursor mode.
        lastEventTime = System.currentTimeMillis();
        cursorMode = true;
        notifyCursorChanged();
        refresh();
    }

    @Override
    public void notifyElementSelected() {
        // Sends the shared text selection object.
        for (EditListenerAdapter sketchListener : sketchListeners) {
            sketchListener.onElementSelected(selectTextInfo);
        }
    }

    public synchronized void notifyColorPicked(int color) {
        // Called from commitCursor with the final colour, which is white when none was picked.
        for (IndexListener colorListener : colorListeners) {
            colorListener.onIndexChanged(color);
        }
    }


}
