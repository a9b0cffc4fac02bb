/*
 * Routes touch strokes to the effect brush selected from a type-keyed map, and lets brushes move,
 * resize and draw the stickers they own. When a brush's shouldDraw is true, offsetToCenter
 * converts each touch point from view to canvas coordinates. The stroke then goes into a private
 * canvas-sized bitmap that is created on the first move and recycled on release. Other brushes get
 * raw view points and the caller's canvas. centerRect maps the other way, from canvas to view.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.SparseArray;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.ParamsBuilder;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.view.brush.BrushBase;

public class EffectTool extends Tool {

    private int baseId = 0;

    /**
     * 特效ID
     */
    private int effectId = 0;

    /**
     * 特效笔刷Map
     */
    SparseArray<BrushBase> effectMap;

    /**
     * 特效笔刷临时 Bitmap/Canvas
     */
    private Bitmap effectBitmap;
    /**
     * Non-null only from the first move of a stroke by a drawing brush until release; getBitmap
     * returns the bitmap during that span and null otherwise.
     */
    private Canvas effectCanvas;


    /**
     * One reused holder for the latest converted point; each touch handler fills it and then
     * passes its x and y to the brush.
     */
    private FloatPoint offset = new FloatPoint();

    /**
     * 记录触摸点，需要时按当前缩放换算到画布坐标
     */
    private void offsetToCenter(float x, float y, boolean needToCenter) {
        offset.setX(x);
        offset.setY(y);
        // Brushes that do not draw offscreen keep raw view coordinates.
        if (!needToCenter) {
            return;
        }
        // Takes the touch's distance from the on-screen sketch center, divides it by the zoom and
        // reapplies it around the canvas center. For example, sketch center x 540, touch x 640,
        // zoom 2 and canvas width 1080 give dx -100, so x becomes 540 + 50 = 590.
        SketchEditor editor = view.getRectHelper();
        float dx = editor.getSketchBounds().centerX() - x, dy = editor.getSketchBounds().centerY() - y;
        offset.setX(editor.getCanvasWidth() / 2f - dx / editor.getZoomScale());
        offset.setY(editor.getCanvasHeight() / 2f - dy / editor.getZoomScale());
    }

    /**
     * 按当前缩放把画布矩形换算到视图坐标
     */
    public void centerRect(RectF rect) {
        float dx = view.getRectHelper().getCanvasWidth() / 2f;
        float dy = view.getRectHelper().getCanvasHeight() / 2f;
        // Scales about the canvas center, then shifts by the gap between the sketch center and the
        // canvas center, which reverses offsetToCenter. With the numbers above, x 590 scales to
        // 640 and the zero shift leaves 640.
        TransformUtils.scaleRectAround(rect,
                view.getRectHelper().getZoomScale(),
                view.getRectHelper().getCanvasWidth() / 2f,
                view.getRectHelper().getCanvasHeight() / 2f
        );
        rect.offset(
                view.getRectHelper().getSketchBounds().centerX() - dx,
                view.getRectHelper().getSketchBounds().centerY() - dy
        );
    }


    /**
     * Every handler reads effectMap without a null check, so setEffectMap must run before touches
     * arrive. If no brush exists for effectId, the stroke is ignored.
     */
    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
        BrushBase brush = effectMap.get(effectId);
        if (null != brush) {
            offsetToCenter(x, y, brush.shouldDraw());
            brush.startStroke(offset.x, offset.y);
        }
    }

    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        super.onTouchMove(x, y, canvas);
        BrushBase brush = effectMap.get(effectId);
        if (null != brush) {
            // Allocated lazily and sized to the canvas rather than the view, because drawing
            // brushes receive canvas coordinates.
            if (null == effectCanvas && brush.shouldDraw()) {
                effectBitmap = Bitmap.createBitmap((int) getView().getRectHelper().getCanvasWidth(),
                        (int) getView().getRectHelper().getCanvasHeight(), Bitmap.Config.ARGB_8888);
                effectCanvas = new Canvas(effectBitmap);
            }

            offsetToCenter(x, y, brush.shouldDraw());
            // The target must match the space chosen in offsetToCenter: the offscreen canvas for
            // converted points, the caller's canvas for raw ones.
            brush.continueStroke(offset.x, offset.y, (brush.shouldDraw() ? effectCanvas : canvas));
        }
    }

    @Override
    protected void onTouchUp(float x, float y, Canvas canvas) {
        super.onTouchUp(x, y, canvas);
        BrushBase brush = effectMap.get(effectId);
        if (null != brush) {
            offsetToCenter(x, y, brush.shouldDraw());
            brush.finishStroke(offset.x, offset.y, (brush.shouldDraw() ? effectCanvas : canvas));
        }
        // Recycled only after finishStroke, so the brush can still draw its last segment. Each new
        // stroke therefore starts on a fresh transparent bitmap.
        if (null != effectCanvas) {
            effectBitmap.recycle();
            effectBitmap = null;
        }
        effectCanvas = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the currently selected brush is cleaned up.
        BrushBase brush = effectMap.get(effectId);
        if (null != brush) {
            brush.cleanup();
        }
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_effect_text);
    }

    @Override
    public int getToolType() {
        return 10;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.ic_tool_effect;
    }

    @Override
    public void onFigurePan(SketchElement sticker, float dx, float dy, boolean shiftKey) {
        // Stickers are routed by their own type rather than effectId, so the map must hold a brush
        // for every sticker type present.
        BrushBase brush = effectMap.get(((SketchSticker) sticker).getType());
        brush.offsetItem((SketchSticker) sticker, dx, dy);
    }

    @Override
    public void onFigureZoom(SketchElement sticker, float scale, boolean vertical) {
        BrushBase brush = effectMap.get(((SketchSticker) sticker).getType());
        brush.clampItem((SketchSticker) sticker, scale);
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement sticker, boolean hideskeleton, boolean skipDrawingCursor) {
        BrushBase brush = effectMap.get(((SketchSticker) sticker).getType());
        brush.drawItem(canvas, (SketchSticker) sticker, hideskeleton, skipDrawingCursor);
    }

    public void selectEffect(BrushBase newBrush) {
        // The brush type becomes the lookup key, so touches only find this brush if effectMap is
        // keyed by getType.
        effectId = newBrush.getType();
        getView().reportEvent("特效笔类型", ParamsBuilder.create().withSpeciallyType(newBrush.getLabel()).getParams());
    }

    public Bitmap getBitmap() {
        return effectBitmap;
    }

    public void setEffectMap(SparseArray<BrushBase> mEffectMap) {
        this.effectMap = mEffectMap;
    }

}
