/*
 * Erases by drawing strokes in the background color through its own stroke paint, whose
 * Porter-Duff mode is chosen when the tool is attached. Each touch move draws one smoothed segment
 * straight onto the given canvas and appends the point. On commit, the collected points become a
 * sticker of type 99 on layer 1002 that the view keeps. Stored eraser stickers are recolored to
 * the current background whenever they are redrawn. When the view has a re-edit paint, touch down,
 * move and commit are mirrored to it.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.List;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;

public class EraserTool extends BrushTool {
    private ImageTransformTool listener;
    /**
     * Stroke paint that drawing and committing here use through getPaint; only its width comes
     * from the configured paint, and its color is replaced by the background color before each
     * segment.
     */
    private Paint paint2 = new Paint();

    public EraserTool() {
        paint2.setAntiAlias(true);
        paint2.setColor(Color.TRANSPARENT);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The re-edit stroke is finished before the point-count check, so it is closed even when a tap
     * with fewer than two points commits nothing.
     */
    @Override
    protected void commitStroke() {
        SketchSticker parent = null;
        if (getView().getReEditPaint() != null){
            parent = getView().getReEditPaint().finishStroke();
        }
        if (points.size() < 2) {
            return;
        }
        // The sticker gets a copy of paint2, so later width, color or mode changes on paint2 do
        // not alter strokes already committed.
        Paint cur = new Paint(getPaint());
        cur.setAntiAlias(true);
        SketchSticker fig = new SketchSticker(99);
        // Points are copied into the sticker's vertex list before points.clear() below, so
        // clearing the working list leaves the sticker's vertices intact.
        fig.getVertices().addAll(points);
        fig.setLayer(1002);
        fig.setPaint(cur);
        fig.setView(this);
        // Bounds are computed only once the vertices are in place.
        TransformUtils.computeBounds(fig);
        //存在监听时，添加父元素引用
        if (listener != null){
            fig.setParent(parent);
        }
        getView().updateSticker(fig, true);

        path.reset();
        points.clear();
        getView().setNeedUpdatePen(true);
        getView().refresh();
    }

    public void setListener(ImageTransformTool listener){
        this.listener = listener;
    }

    /**
     * Needs at least one recorded point; with an empty list nothing is drawn and the new point is
     * dropped, and repeating the last point draws nothing. The curve runs from the midpoint of the
     * last two points to the midpoint of the last and new points, bending around the last point:
     * with points (0,0),(10,0) and new (10,10) it goes from (5,0) past control (10,0) to (10,5).
     */
    public void drawSegment(float nx, float ny, Canvas canvas) {
        paint2.setStrokeWidth(paint.getStrokeWidth());
        paint2.setColor(getView().getBGColor());
        if (points.size() > 0) {
            path.reset();
            if (points.get(points.size() - 1).x == nx && points.get(points.size() - 1).y == ny) {
                return;
            }
            if (points.size() > 1) {
                path.moveTo((points.get(points.size() - 1).x + points.get(points.size() - 2).x) / 2,
                        (points.get(points.size() - 1).y + points.get(points.size() - 2).y) / 2);
                path.quadTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y,
                        (points.get(points.size() - 1).x + nx) / 2, (points.get(points.size() - 1).y + ny) / 2);
            } else {
                // With only one point, the curve starts at that point itself and covers half the
                // way to the new point.
                path.moveTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
                path.quadTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y,
                        (points.get(points.size() - 1).x + nx) / 2, (points.get(points.size() - 1).y + ny) / 2);
            }
            canvas.drawPath(path,getPaint());
            points.add(new FloatPoint(nx, ny));
            getView().setNeedUpdatePen(false);
            getView().refresh();
        }
    }

    /**
     * Works like drawSegment except that the width is divided by scale, so width 20 at scale 2
     * gives 10; scale must be non-zero.
     */
    public void drawScaledSegment(float nx, float ny, Canvas canvas, float scale) {
        paint2.setStrokeWidth(paint.getStrokeWidth()/scale);
        paint2.setColor(getView().getBGColor());
        if (points.size() > 0) {
            path.reset();
            if (points.get(points.size() - 1).x == nx && points.get(points.size() - 1).y == ny) {
                return;
            }
            if (points.size() > 1) {
                path.moveTo((points.get(points.size() - 1).x + points.get(points.size() - 2).x) / 2,
                        (points.get(points.size() - 1).y + points.get(points.size() - 2).y) / 2);
                path.quadTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y,
                        (points.get(points.size() - 1).x + nx) / 2, (points.get(points.size() - 1).y + ny) / 2);
            } else {
                path.moveTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
                path.quadTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y,
                        (points.get(points.size() - 1).x + nx) / 2, (points.get(points.size() - 1).y + ny) / 2);
            }
            canvas.drawPath(path, getPaint());
            points.add(new FloatPoint(nx, ny));
            getView().setNeedUpdatePen(false);
            getView().refresh();
        }
    }

    /**
     * Returns the live list the tool appends to, not a copy.
     */
    public List<FloatPoint> getPoints() {
        return points;
    }

    @Override
    public void attach(SketchView view, int toolIndex) {
        super.attach(view, toolIndex);
        // SRC_ATOP paints the background color only where the target already has pixels; CLEAR
        // makes covered pixels transparent whatever the paint color.
        if(toolIndex == 2){
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }else{
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
        if(getView().getReEditPaint() != null){
            getView().getReEditPaint().beginStroke(x,y);
        }
    }

    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        if(getView().getReEditPaint() != null){
            getView().getReEditPaint().renderStroke(x,y);
        }
        drawSegment(x, y, canvas);
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString( R.string.sketch_tool_eraser);
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement e, boolean deeper, boolean groupSelected) {
        // The element's paint color is overwritten with the current background color at each
        // redraw, so eraser strokes follow a background color changed after they were committed.
        e.getPaint().setColor(getView().getBGColor());
        super.drawFigure(canvas, e, deeper, groupSelected);
    }

    @Override
    public void drawStrokeInRect(Canvas canvas, SketchElement e, RectF r) {
        e.getPaint().setColor(getView().getBGColor());
        super.drawStrokeInRect(canvas, e, r);
    }

    @Override
    protected Paint getPaint() {
        return paint2;
    }

    @Override
    public int getToolType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.layout_pen_setting_panel;
    }
}
