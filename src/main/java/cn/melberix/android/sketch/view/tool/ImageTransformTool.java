/*
 * Holds one image as an invisible sticker whose bounds place it on the sketch, and keeps an
 * offscreen ARGB bitmap, sized to the fitted image frame, into which the source image and any pen
 * strokes are redrawn. setupBitmap must run first: it creates figure, figures, selection, bitmap
 * and canvas, which the touch, drawing and pen methods all read. Pen touch points are rotated back
 * by the figure's angle and rescaled from figure bounds into bitmap coordinates, so a helper
 * EraserTool can record and draw strokes in bitmap space; finishStroke turns these into stickers
 * kept in a synchronized list. Touch handling moves the selected figure, or hands deltas to the
 * view's rect helper, and on release records a command with the global undo manager.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.action.ActionManager;
import cn.melberix.android.sketch.action.MoveCommand;
import cn.melberix.android.sketch.action.PointCommand;
import cn.melberix.android.sketch.action.TransformCommand;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageTransformTool extends Tool implements PaintChangeListener {
    /**
     * 当前绘制的移动图片
     */
    public SketchSticker figure;
    /**
     * 可点选的图片集合
     */
    public ArrayList<SketchSticker> figures;
    /**
     * 当前选择的图形
     */
    public ItemSelection selection;
    /**
     * 位图坐标系中的图片区域
     */
    public RectF bounds;
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * Attached to the same view and given the view's pen paint; records and draws pen strokes in
     * bitmap coordinates.
     */
    public EraserTool penRenderer;
    /**
     * Set by the view's hitTestSelection on touch down; it picks the move behaviour and which
     * command is recorded on release.
     */
    public int hitMode = 2001;

    /**
     * Angle captured on touch down, paired with the angle at release in a TransformCommand.
     */
    public float initialAngle;
    private float currentAngle;
    private float offsetX;
    private float offsetY;
    private float figureWidth;
    private float figureHeight;
    private Bitmap sourceBitmap;
    public ActionManager undoManager;
    private FloatPoint lastPoint = new FloatPoint();
    /**
     * Committed strokes, replayed onto the bitmap in insertion order on every redraw.
     */
    private List<SketchSticker> strokes = Collections.synchronizedList(new ArrayList<SketchSticker>());
    public final Paint fillPaint;
    /**
     * Last touch position; move handlers apply the difference since the previous event, and
     * release records commands with these values rather than the up coordinates.
     */
    protected float lastX2;
    protected float lastY2;

    public ImageTransformTool(SketchView view) {
        attach(view, 0);
        // Registering as a listener makes every paint change clear the selection through
        // changePaint.
        view.addPaintChangeListener(this);

        undoManager = view.getGlobalUndoRedoManager();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        penRenderer = new EraserTool();
        penRenderer.attach(view, 0);
        penRenderer.setPaint(getView().getPenPaint());
    }

    /**
     * Rotates the touch point back by the figure's angle (getAngle) around the figure
     * centre, so the point lines up with the unrotated image.
     */
    private boolean mapTouchToLocal(float x, float y) {
        // The result goes into the shared lastPoint field and the method always returns true, so
        // callers read lastPoint right after the call.
        lastPoint.setX(x);
        lastPoint.setY(y);
        TransformUtils.rotatePoint(lastPoint, figure.getBounds().centerX(), figure.getBounds().centerY(), -figure.getAngle());
        return true;
    }

    /**
     * For four edge hit modes, stores half the gap between frame and bounds minus 4dp, signed by
     * side. Since updateSelectionBounds makes the frame 8dp wider than the bounds, bounds 100 wide
     * with 4dp = 8 gives (116 - 100 - 8) / 2 = 4. Other modes leave the offsets unchanged.
     */
    private void prepareAlign(SketchSticker stroke, float screenX, float screenY, int hitMode) {
        if (stroke == null)
            return;

        initialAngle = stroke.getAngle();
        figureWidth = stroke.getBounds().width();
        figureHeight = stroke.getBounds().height();
        switch (hitMode) {
            case 20011:
                offsetX = (stroke.getFrame().width() - stroke.getBounds().width() - getView().dpToPx(4)) / 2f;
                break;
            case 20014:
                offsetX = -(stroke.getFrame().width() - stroke.getBounds().width() - getView().dpToPx(4)) / 2f;
                break;
            case 20016:
                offsetY = (stroke.getFrame().height() - stroke.getBounds().height() - getView().dpToPx(4)) / 2f;
                break;
            case 20017:
                offsetY = -(stroke.getFrame().height() - stroke.getBounds().height() - getView().dpToPx(4)) / 2f;
                break;
        }
    }

    /**
     * Commands are built on the image figure field; the parameter only supplies the angle and the
     * null check. Deltas are measured from downX/downY. Hit modes not listed record nothing.
     */
    private void recordCommand(SketchSticker stroke, float x, float y, int hitMode) {
        if (stroke == null)
            return;

        currentAngle = stroke.getAngle();
        switch (hitMode) {
            case 2003:
                getView().getGlobalUndoRedoManager().addAction(new MoveCommand(figure, (x - downX), (y - downY)));
                break;
            case 2004:
                getView().getGlobalUndoRedoManager().addAction(new TransformCommand(figure, downX, downY, x, y, initialAngle, currentAngle));
                break;
            case 20011:
            case 20014:
            case 20016:
            case 20017:
                getView().getGlobalUndoRedoManager().addAction(new PointCommand(figure, hitMode, downX, downY, x, y));
                break;
        }
    }

    /**
     * Erasing first makes removed strokes disappear, and drawing the image before the strokes
     * keeps the strokes on top. Because bounds sits at the origin with the bitmap's size, the
     * source image fills the bitmap.
     */
    private void redrawBitmap() {
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(sourceBitmap, null, bounds, null);
        for (SketchSticker stroke : strokes)
            penRenderer.drawStrokeInRect(canvas, stroke, bounds);

        getView().refresh();
    }

    /**
     * Maps lastPoint from figure bounds on the sketch to bitmap coordinates by scaling its
     * distance from the centre. With figure bounds spanning x 200 to 400 (centre 300, half 100)
     * and a bitmap 100 wide (centre 50), x=350 gives xOffset = 50 * -50 / 100 = -25, so x becomes
     * 75.
     */
    private void adjustPointForScale() {
        RectF figureBounds = figure.getBounds();
        float distanceXFromCenter = figureBounds.centerX() - lastPoint.x;
        float distanceYFromCenter = figureBounds.centerY() - lastPoint.y;
        float halfFigureWidth = figureBounds.width() / 2;
        float halfFigureHeight = figureBounds.height() / 2;
        float xOffset = bounds.centerX() * distanceXFromCenter / halfFigureWidth;
        float yOffset = bounds.centerY() * distanceYFromCenter / halfFigureHeight;
        lastPoint.setX(bounds.centerX() - xOffset);
        lastPoint.setY(bounds.centerY() - yOffset);
    }

    /**
     * The frame is the bounds grown by 4dp on each side, plus toPixel(0) vertically. Each
     * dimension is then widened to at least 20dp, centred on the bounds; a 4dp-wide image gives a
     * 12dp frame, which becomes centre ±10dp.
     */
    private void updateSelectionBounds() {
        int contour = getView().dpToPx(4);
        int offset = getView().toPixel(0);
        RectF frame = figure.getFrame();
        frame.set(
                figure.getBounds().left - contour,
                figure.getBounds().top - contour - offset,
                figure.getBounds().right + contour,
                figure.getBounds().bottom + contour + offset
        );

        int minFrameWidth = getView().dpToPx(20);
        int minFrameHeight = getView().dpToPx(20);
        if (frame.width() < minFrameWidth) {
            frame.left = figure.getBounds().centerX() - (minFrameWidth >> 1);
            frame.right = figure.getBounds().centerX() + (minFrameWidth >> 1);
        }

        if (frame.height() < minFrameHeight) {
            frame.top = figure.getBounds().centerY() - (minFrameHeight >> 1);
            frame.bottom = figure.getBounds().centerY() + (minFrameHeight >> 1);
        }
    }

    public int pickColor(float x, float y) {
        try {
            if (mapTouchToLocal(x, y)) {
                adjustPointForScale();
                // Only the upper index is clamped; a negative coordinate makes getPixel throw
                // IllegalArgumentException, which is caught, so the method returns 0.
                return bitmap.getPixel(Math.min((int) lastPoint.x, bitmap.getWidth() - 1), Math.min((int) lastPoint.y, bitmap.getHeight() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public SketchSticker getFigure() {
        return figure;
    }

    public void addStroke(SketchSticker stroke) {
        strokes.add(stroke);
        // Adding a stroke triggers a full redraw rather than painting only the new stroke.
        redrawBitmap();
    }

    public void beginStroke(float x, float y) {
        if (mapTouchToLocal(x, y)) {
            adjustPointForScale();
            penRenderer.startStroke(lastPoint.x, lastPoint.y);
        }
    }

    public void renderStroke(float x, float y) {
        if (mapTouchToLocal(x, y)) {
            adjustPointForScale();
            // Starts the pen stroke here if beginStroke has not seeded it.
            if (penRenderer.getPoints().size() == 0)
                penRenderer.startStroke(lastPoint.x, lastPoint.y);

            RectF figureBounds = figure.getBounds();
            int savedState = canvas.save();
            float scale;
            // Both branches reduce to a single ratio: figure width over bitmap width when the
            // bitmap is relatively narrower, otherwise figure height over bitmap height. A 100x50
            // bitmap shown in 300x100 bounds gives 2 <= 3, so the scale is 3.
            if (bounds.width() / bounds.height() <= figureBounds.width() / figureBounds.height())
                scale = figureBounds.height() / bounds.height() * (figureBounds.width() / (bounds.width() * (figureBounds.height() / bounds.height())));
            else
                scale = figureBounds.width() / bounds.width() * (figureBounds.height() / (bounds.height() * (figureBounds.width() / bounds.width())));

            penRenderer.drawScaledSegment(lastPoint.x, lastPoint.y, canvas, scale);
            // Restoring discards any canvas state that drawScaledSegment changed.
            canvas.restoreToCount(savedState);
        }
    }

    public void deselect() {
        selection.clearSelection();
        getView().refresh();
    }

    /**
     * The parameter shadows the figure field; the stroke is removed from the list and the bitmap
     * is redrawn without it.
     */
    public void removeStroke(SketchSticker figure) {
        strokes.remove(figure);
        redrawBitmap();
    }

    /**
     * Mirrors the brush commit but keeps the sticker in this tool's list with layer 1002. It
     * returns the new sticker, or null when fewer than two points were recorded.
     */
    public SketchSticker finishStroke() {
        if (penRenderer.getPoints().size() < 2)
            return null;

        Paint paint = new Paint(penRenderer.getPaint());
        paint.setAntiAlias(true);
        SketchSticker figure = new SketchSticker(99);
        figure.getVertices().addAll(penRenderer.getPoints());
        figure.setLayer(1002);
        figure.setPaint(paint);
        figure.setView(this);
        TransformUtils.computeBounds(figure);
        addStroke(figure);
        penRenderer.clearPoints();
        return figure;
    }

    @Override
    public void changePaint(Tool tool) {
        selection.clearSelection();
    }

    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
        // The hit test returns the mode and may change the selection; lastX2/lastY2 start at the
        // down point, so the first move delta is measured from there.
        hitMode = getView().hitTestSelection(x, y, figures, selection);
        if (selection.hasSelection())
            prepareAlign(getView().getSelectFigureInfo().selection, x, y, hitMode);
        lastX2 = x;
        lastY2 = y;
    }

    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        super.onTouchMove(x, y, canvas);
        // With a selection, hit modes 2010 and 2007 are handled as a move (2003), which also makes
        // release record a MoveCommand.
        if ((hitMode == 2010 || hitMode == 2007) && selection.hasSelection())
            hitMode = 2003;
        switch (hitMode) {
            case 2003:
                float dx2 = x - lastX2;
                float dy2 = y - lastY2;
                // The delta is negated here and again in onFigureMove, so a finger move of +5 in x
                // offsets the bounds by +5.
                onFigureMove(selection.selection, false, -dx2, -dy2);
                lastX2 = x;
                lastY2 = y;
                break;
            case 2004:
                dx2 = x - lastX2;
                dy2 = y - lastY2;
                onFigureTranslate(selection.selection, -dx2, -dy2);
                lastX2 = x;
                lastY2 = y;
                break;
        }
        getView().refresh();
    }

    @Override
    protected void onTouchUp(float x, float y, Canvas canvas) {
        super.onTouchUp(x, y, canvas);
        // The listed modes record only with a selection. The default case relies on
        // recordCommand's null check, and recordCommand itself records nothing for 2007 and 2010.
        switch (hitMode){
            case 2004:
            case 2007:
            case 2010:
            case 20011:
            case 20014:
            case 20016:
            case 20017:{
                if (selection.hasSelection())
                recordCommand(selection.selection, lastX2, lastY2, hitMode);
                break;
            }
            default:{
                recordCommand(selection.selection, lastX2, lastY2, hitMode);
                break;
            }
        }
        getView().refresh();
    }

    @Override
    public int getToolType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_tool_image);
    }

    @Override
    public void onFigureMove(SketchElement figure, boolean scaleStroke, float dx, float dy) {
        if (figure == null)
            return;
        // scaleStroke is ignored; only the bounds move, by the negated delta.
        figure.getBounds().offset(-dx, -dy);
    }

    @Override
    public void onFigurePan(SketchElement figure, float dx, float dy, boolean scaleStroke) {
        super.onFigurePan(figure, dx, dy, scaleStroke);
        // Besides the element passed in, the image figure's bounds shift by the same negated delta
        // so the image follows the pan.
        this.figure.getBounds().offset(-dx, -dy);
    }

    @Override
    public void onFigureZoom(SketchElement figure, float scaleFactor, boolean scaleStroke) {
        super.onFigureZoom(figure, scaleFactor, scaleStroke);

        // The image bounds are zoomed about the sketch size given by the view.
        TransformUtils.zoomRect(this.figure.getBounds(), scaleFactor, getView().getSketchWidth(), getView().getSketchHeight());
    }

    @Override
    public void onFigureTranslate(SketchElement figure, float dx, float dy) {
        if (figure == null)
            return;
        getView().getRectHelper().rotateElement(figure, -dx, -dy);
    }

    public void setupBitmap(RectF frame, Bitmap sourceBitmap, boolean landscape) {
        RectF bitmapFrame = new RectF();
        float bitmapWidth = sourceBitmap.getWidth();
        float bitmapHeight = sourceBitmap.getHeight();
        // The reference size is 900x562 in landscape and 562x900 in portrait. An image within it
        // on both axes keeps its proportion to the frame: 450x281 in landscape gives 0.5 on each
        // axis.
        float scaleX = bitmapWidth / (landscape ? 900 : 562);
        float scaleY = bitmapHeight / (landscape ? 562 : 900);

        // 超出参考尺寸时按比例缩放至填满一边
        if (bitmapWidth > (landscape ? 900 : 562) || bitmapHeight > (landscape ? 562 : 900)) {
            // An image larger than the reference fills it along one side: landscape 1800x562 has
            // aspect 3.2 > 1.6, so scaleX = 1 and scaleY = 562 * (900 / 1800) / 562 = 0.5.
            if (bitmapWidth / bitmapHeight > (landscape ? 900f / 562f : 562f / 900f)) {
                scaleX = 1f;
                scaleY = bitmapHeight * ((landscape ? 900f : 562f) / bitmapWidth) / (landscape ? 562 : 900);
            } else {
                scaleX = bitmapWidth * ((landscape ? 562f : 900f) / bitmapHeight) / (landscape ? 900 : 562);
                scaleY = 1f;
            }
        }

        float newWidth = frame.width() * scaleX;
        float newHeight = frame.height() * scaleY;
        bitmapFrame.left = frame.centerX() - newWidth / 2;
        bitmapFrame.right = bitmapFrame.left + newWidth;
        bitmapFrame.top = frame.centerY() - newHeight / 2;
        bitmapFrame.bottom = bitmapFrame.top + newHeight;
        bounds = new RectF(bitmapFrame);
        // bounds is the same size moved to the origin, serving as the drawing rectangle inside the
        // bitmap, while bitmapFrame places the figure on the sketch.
        bounds.offset(-bounds.left, -bounds.top);
        this.sourceBitmap = sourceBitmap;
        figure = new SketchSticker(0);
        figure.setVisible(false);
        figure.setView(this);
        figure.setPaint(fillPaint);
        figure.setBounds(bitmapFrame);
        figures = new ArrayList<>();
        figures.add(figure);
        selection = new ItemSelection();
        selection.setManager(getView());
        // Sizes are truncated to int, and a zero size makes createBitmap throw. The strokes list
        // is kept, so earlier strokes are replayed onto the new bitmap.
        bitmap = Bitmap.createBitmap((int) bitmapFrame.width(), (int) bitmapFrame.height(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        redrawBitmap();
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement figure, boolean selected, boolean busy) {
        //do nothing
    }

    public void drawBitmapLayer(Canvas canvas) {
        // The frame is refreshed from the current bounds each draw; the bitmap is then stretched
        // into the bounds, rotated about their centre.
        updateSelectionBounds();
        int savedState = canvas.save();
        canvas.rotate(figure.getAngle(), figure.getBounds().centerX(), figure.getBounds().centerY());
        canvas.drawBitmap(bitmap, null, figure.getBounds(), figure.getPaint());
        canvas.restoreToCount(savedState);
    }

    public void drawSelectionOverlay(Canvas canvas, SketchEditor sketchEditor) {
        if (selection.hasSelection()) {
            canvas.save();
            // Rotates by the element's angle about its own centre, then by its rotation about the
            // rect helper's centre.
            canvas.rotate(
                    selection.selection.getAngle(),
                    selection.selection.getBounds().centerX(),
                    selection.selection.getBounds().centerY()
            );
            canvas.rotate(selection.selection.getRotation(),
                    getView().getRectHelper().getCenterX(),
                    getView().getRectHelper().getCenterY()
            );
            // At 90 or 270 degrees the axes are swapped, so the x and y scales are applied the
            // other way round.
            if (selection.selection.getRotation() % 180 == 0) {
                canvas.scale(selection.selection.getScaleX(),
                        selection.selection.getScaleY(),
                        getView().getRectHelper().getCanvasWidth() / 2f,
                        getView().getRectHelper().getCanvasHeight() / 2f
                );
            } else {
                canvas.scale(selection.selection.getScaleY(),
                        selection.selection.getScaleX(),
                        getView().getRectHelper().getCanvasWidth() / 2f,
                        getView().getRectHelper().getCanvasHeight() / 2f
                );
            }
            sketchEditor.drawHandles(selection.selection.getBounds(), canvas);
            canvas.restore();
        }
    }
}
