/*
 * Defines the shared life of a figure: creating a hidden sticker centered in the view, drawing it
 * each frame, applying geometric edits and recording undo actions. draw fits the sticker's frame,
 * sets the view-wide scale and rotation on the canvas and resets the outline. It then lets a
 * subclass fill the outline in buildPath and paint it in drawShape. An edit runs beginEdit, then
 * any number of updateEdit or resize calls, then endEdit. The start point, start angle and edge
 * grip offsets that beginEdit stores in instance fields are read by resize and endEdit.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import cn.melberix.android.sketch.action.ScaledMoveCommand;
import cn.melberix.android.sketch.action.RotateAndScaleAction;
import cn.melberix.android.sketch.action.VertexEditAction;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.view.tool.SelectTool;
import cn.melberix.android.sketch.view.tool.SketchView;

/**
 * 所有图形
 */
public abstract class BaseShape {
    /**
     * Standard factor for approximating a quarter circle with one cubic Bezier: each control point
     * sits kappa times the radius from its end point along the tangent. HeartShape and
     * TriangleShape use it.
     */
    protected float kappa = 0.5522848f;
    /**
     * Touch point passed to beginEdit; endEdit measures move and edit deltas from it.
     */
    protected float startX;
    protected float startY;
    /**
     * Last accepted pointer position. updateEdit always sets it; resize sets it only when the edit
     * is not rejected.
     */
    protected float lastX;
    protected float lastY;
    /**
     * Angle captured at beginEdit and handed, with the angle captured at endEdit, to
     * RotateAndScaleAction.
     */
    private float startRotation;
    private float endRotation;
    /**
     * Reused scratch point for the rotated edge test in resize, so no point is allocated per move.
     */
    private FloatPoint tempPoint = new FloatPoint();
    private float startWidth;
    private float startHeight;
    /**
     * Grip offset that resize adds to the pointer, set by beginEdit for the edge being dragged.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Tool that owns this shape; addFigure hands new figures to it, and stickers take it as their
     * view.
     */
    protected SelectTool sketchView;
    protected SketchView sketchManager;

    public BaseShape(SelectTool sketchView) {
        this.sketchView = sketchView;
        this.sketchManager = this.sketchView.getView();
    }

    /**
     * Builds a centered sticker and passes it, with the localized title, to the tool's editText.
     */
    public void addFigure() {
        sketchView.editText(createFigure(), getTitle());
    }

    /**
     * The frame is the bounds grown by 2 dp on every side, plus toPixel(getModeFlag()) above and
     * below. Any dimension below its dp minimum is widened to that minimum, centered on the
     * bounds. Example: bounds 40 px wide with a 100 px minimum give a frame from centerX - 50 to
     * centerX + 50.
     */
    protected void fitBounds(SketchSticker sticker) {
        int expand = sketchManager.dpToPx(2);
        int shadow = sketchManager.toPixel(getModeFlag());
        RectF frame = sticker.getFrame();
        frame.set(
                sticker.getBounds().left - expand,
                sticker.getBounds().top - expand - shadow,
                sticker.getBounds().right + expand,
                sticker.getBounds().bottom + expand + shadow);
        RectF rectF = sticker.getFrame();
        int minWidth = sketchManager.dpToPx(getMinWidth());
        int minHeight = sketchManager.dpToPx(getMinHeight());
        if (rectF.width() < minWidth) {
            rectF.left = sticker.getBounds().centerX() - (minWidth >> 1);
            rectF.right = sticker.getBounds().centerX() + (minWidth >> 1);
        }
        if (rectF.height() < minHeight) {
            rectF.top = sticker.getBounds().centerY() - (minHeight >> 1);
            rectF.bottom = sticker.getBounds().centerY() + (minHeight >> 1);
        }
        // Falls back to the bounds themselves whenever the computed frame does not contain them.
        if (!sticker.getFrame().contains(sticker.getBounds())) {
            sticker.getFrame().set(sticker.getBounds());
        }
    }

    protected int getMinHeight() {
        return 50;
    }

    protected int getMinWidth() {
        return 50;
    }

    /**
     * Extra vertical frame padding, converted with toPixel in fitBounds; 0 here, while
     * DragRectShape returns 15.
     */
    public int getModeFlag() {
        return 0;
    }

    /**
     * The sticker starts hidden and bound to the tool. Its bounds are centered in the sketch, with
     * the horizontal extent taken from getDefaultHeight and the vertical one from getDefaultWidth,
     * so TriangleShape's 38 yields a box 76 dp wide and 38 dp tall. Subclasses add their vertices
     * after calling this.
     */
    public SketchSticker createFigure() {
        SketchSticker sticker = new SketchSticker(getType());
        sticker.setVisible(false);
        sticker.setView(sketchView);
        int w = sketchManager.dpToPx(getDefaultWidth());
        int h = sketchManager.dpToPx(getDefaultHeight());
        RectF rectF = sticker.getBounds();
        rectF.set(getViewWidth() / 2.0f - h / 2.0f, getViewHeight() / 2.0f - w / 2.0f,
                getViewWidth() / 2.0f + h / 2.0f, getViewHeight() / 2.0f + w / 2.0f);
        return sticker;
    }

    protected int getDefaultHeight() {
        return 76;
    }

    protected int getDefaultWidth() {
        return 76;
    }

    public abstract String getTitle();

    public abstract int getIconId();

    public abstract int getType();

    protected abstract void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon);

    /**
     * The default leaves the outline empty. draw resets the outline just before this call, so
     * overrides append to an empty path.
     */
    public void buildPath(SketchSticker sticker) {
    }

    /**
     * Scale and rotation run about the view center, then the canvas rotates by getAngle() about
     * the figure's own center.
     */
    public void draw(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        // fitBounds runs first so the frame matches bounds changed by the last edit.
        fitBounds(sticker);
        Matrix matrix = new Matrix();
        // 图形的放大缩小
        matrix.postScale(sticker.getScaleX(), sticker.getScaleY(), getViewWidth() >> 1, getViewHeight() >> 1);
        // 图形的旋转
        matrix.postRotate(sticker.getRotation(), getViewWidth() / 2f, getViewHeight() >> 1);
        // setMatrix replaces whatever matrix the canvas already had instead of concatenating with
        // it.
        canvas.setMatrix(matrix);

        // 绕图形中心点进行旋转
        canvas.rotate(sticker.getAngle(), sticker.getBounds().centerX(), sticker.getBounds().centerY());
        sticker.getOutline().reset();
        // 画图形的实际路径
        buildPath(sticker);

        drawShape(canvas, sticker, isIcon);
    }

    protected int getViewHeight() {
        return sketchManager.getSketchHeight();
    }

    protected int getViewWidth() {
        return sketchManager.getSketchWidth();
    }

    /**
     * Bounds move by the negated offset, with the sign flipped on any axis whose scale is exactly
     * -1. Vertices and control points move by the negated raw offset.
     */
    public void translate(SketchSticker sticker, float offsetX, float offsetY, boolean onlyMove, int dismissFlag) {
        float x = sticker.getScaleX() == -1.0f ? -offsetX : offsetX;
        float y = sticker.getScaleY() == -1.0f ? -offsetY: offsetY;
        sticker.getBounds().offset(-x, -y);
        for (int i = 0; i < sticker.getVertices().size(); i++) {
            sticker.getVertices().get(i).set(sticker.getVertices().get(i).x - offsetX, sticker.getVertices().get(i).y - offsetY);
        }

        for (int i = 0; i < sticker.getControlPoints().size(); i++) {
            sticker.getControlPoints().get(i).set(sticker.getControlPoints().get(i).x - offsetX, sticker.getControlPoints().get(i).y - offsetY);
        }
    }

    /**
     * Points scale about the view center with p' = (p - c) * factor + c; in a 1000 px wide view, x
     * = 600 with factor 2 becomes 700. The bounds go to TransformUtils.zoomRect with the same view
     * size.
     */
    public void scale(SketchSticker sticker, float factor, boolean onlyScale) {
        TransformUtils.zoomRect(sticker.getBounds(), factor, getViewWidth(), getViewHeight());

        float cx = getViewWidth() / 2.0f;
        float cy = getViewHeight() / 2.0f;
        for (int i = 0; i < sticker.getVertices().size(); i++) {
            FloatPoint fp = sticker.getVertices().get(i);
            fp.set((fp.x - cx) * factor + cx, (fp.y - cy) * factor + cy);
        }

        for (int i = 0; i < sticker.getControlPoints().size(); i++) {
            FloatPoint fp = sticker.getControlPoints().get(i);
            fp.set((fp.x - cx) * factor + cx, (fp.y - cy) * factor + cy);
        }
    }

    /**
     * Delegates to the view's rect helper with negated offsets, the same sign convention as
     * translate.
     */
    public void moveBy(SketchSticker sticker, float offsetX, float offsetY) {
        sketchManager.getRectHelper().panElement(-offsetX, -offsetY, sticker);
    }

    /**
     * The pointer, shifted by the grip offset, is rotated by the negative figure angle about the
     * bounds center, so the edge tests run in the figure's unrotated frame.
     */
    public void resize(SketchSticker sticker, int type, float currentX, float currentY) {
        currentX += offsetX;
        currentY += offsetY;
        tempPoint.setX(currentX);
        tempPoint.setY(currentY);
        TransformUtils.rotatePoint(tempPoint, sticker.getBounds().centerX(), sticker.getBounds().centerY(), -sticker.getAngle());
        // flag is true when the pointer lies inside the dragged edge, so the drag would shrink the
        // figure. Once that dimension is at or below toPixel(4), such a drag is ignored and
        // lastX/lastY keep their values.
        boolean flag = false;
        // 20011 左边, 20014 右边, 20016 上边, 20017 下边
        switch (type) {
            case 20016:
                flag = sticker.getBounds().top < tempPoint.y;
                if (flag && sticker.getBounds().height() <= sketchManager.toPixel(4)) return;
                break;
            case 20017:
                flag = sticker.getBounds().bottom > tempPoint.y;
                if (flag && sticker.getBounds().height() <= sketchManager.toPixel(4)) return;
                break;
            case 20011:
                flag = sticker.getBounds().left < tempPoint.x;
                if (flag && sticker.getBounds().width() <= sketchManager.toPixel(4)) return;
                break;
            case 20014:
                flag = sticker.getBounds().right > tempPoint.x;
                if (flag && sticker.getBounds().width() <= sketchManager.toPixel(4)) return;
            default:
                break;
        }
        // The helper gets the shifted but unrotated point and the same toPixel(4) minimum.
        sketchManager.getRectHelper().resizeFigure(sticker, type, currentX, currentY, sketchManager.toPixel(4));
        lastX = currentX;
        lastY = currentY;
    }

    /**
     * The start point is stored even with no sticker, so a gesture can still begin on empty
     * canvas.
     */
    public void beginEdit(SketchSticker sticker, float x, float y, int type) {
        startX = x;
        startY = y;
        if (sticker == null) {
            return;
        }
        startRotation = sticker.getAngle();
        startWidth = sticker.getBounds().width();
        startHeight = sticker.getBounds().height();
        // The grip offset is half the frame-to-bounds gap minus 4 dp, signed toward the bounds.
        // For a 120 px frame around 100 px bounds with 4 dp = 8 px, that is 6: grabbing the right
        // edge sets offsetX to -6 and grabbing the left edge sets it to 6.
        switch (type) {
            case 20014:
                offsetX = -(sticker.getFrame().width() - sticker.getBounds().width() - (sketchManager.dpToPx(4))) / 2;
                break;
            case 20011:
                offsetX = (sticker.getFrame().width() - sticker.getBounds().width() - (sketchManager.dpToPx(4))) / 2;
                break;
            case 20016:
                offsetY = (sticker.getFrame().height() - sticker.getBounds().height() - (sketchManager.dpToPx(4))) / 2;
                break;
            case 20017:
                offsetY = -(sticker.getFrame().height() - sticker.getBounds().height() - (sketchManager.dpToPx(4))) / 2;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Only records the point; subclasses override this for live feedback.
     */
    public void updateEdit(float x, float y, int type) {
        lastX = x;
        lastY = y;
    }

    /**
     * Records one undo action for the finished gesture. Type 2003 gives a move with the total
     * delta from the start point, 2004 a rotate-and-scale with both points and both angles, and
     * the four edge types a vertex edit; other types record nothing.
     */
    public void endEdit(SketchSticker sticker, float x, float y, int type) {
        if (sticker == null) {
            return;
        }
        endRotation = sticker.getAngle();
        switch (type) {
            case 2003:
                ScaledMoveCommand moveAction = new ScaledMoveCommand(sticker, x - startX, y - startY);
                sketchManager.getFigureUndoRedoManager().addAction(moveAction);
                break;
            case 2004:
                RotateAndScaleAction scaleAction = new RotateAndScaleAction(sticker, startX, startY, x, y, startRotation, endRotation);
                sketchManager.getFigureUndoRedoManager().addAction(scaleAction);
                break;
            case 20011:
            case 20014:
            case 20016:
            case 20017:
                VertexEditAction action = new VertexEditAction(sticker, type, startX, startY, x, y);
                sketchManager.getFigureUndoRedoManager().addAction(action);
                break;
            default:
                break;
        }
    }
}
