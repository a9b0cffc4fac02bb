/*
 * Keeps the geometry of a sketch canvas that can be zoomed and panned, with the handles drawn
 * around the edited element, and turns touches into edits on stickers and text. attachToView must
 * run before most methods, because it sets the density, handle size and resting canvas rect that
 * toPx, the hit tests and the snap-back in onTouch read. initHandleRects and loadHandleBitmaps
 * create the handle rects and icons that layout and drawing fill in. The resolve methods test
 * handles first, then elements from the top of the list down, update the selection and return an
 * int code. panCanvas and zoomCanvas push each delta or factor to every list, both shared rects
 * and both undo managers, so all of them stay aligned.
 */
package cn.melberix.android.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.MotionEvent;

import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.model.ShapeGeometry;
import cn.melberix.android.sketch.utils.GestureHandler;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.SketchViewV5;

import java.util.List;

/**
 * One editor follows one attached view at a time, because attachToView overwrites the view
 * reference and the rects.
 */
public class SketchEditor {

    /**
     * Sketch rectangle in view coordinates; panCanvas offsets it by the negated delta and
     * zoomCanvas scales it, so it moves with the drawn content.
     */
    public RectF sketchBounds;
    public RectF viewRect;
    private int sketchWidth;
    private int sketchHeight;
    /**
     * Resting rectangle that onTouch snaps the canvas back to. It is set by setCanvasRect or
     * fitToView and is never moved by panning or zooming.
     */
    private float canvasWidth;
    private float canvasHeight;
    private float canvasLeft;
    private float canvasTop;
    private float canvasRight;
    private float canvasBottom;
    /**
     * Half the sketch size given to attachToView. The sketch rotation in the text and handle hit
     * tests and in rotateAndScale pivots on this point.
     */
    private float centerX;
    private float centerY;

    /**
     * Running product of zoom factors. zoomCanvas caps it at 4 and fitToView resets it to 1;
     * dpToPx multiplies by it.
     */
    private float zoomScale = 1f;
    private float panX = 0;
    private float panY = 0;
    private SketchViewV5 sketchView;
    private GestureHandler gestureHelper;
    private Context context;

    /**
     * Small squares centred on each edge midpoint. layoutHandles sets them with a half-side of
     * toPx(3); they exist only after initHandleRects.
     */
    public RectF leftHandle;
    public RectF rightHandle;
    public RectF topHandle;
    public RectF bottomHandle;

    /**
     * Corner handle rects, each twice handleSize wide and centred on a corner. loadHandleBitmaps
     * creates them, and the matching icon is scaled into each one.
     */
    public RectF topLeftHandle;
    public RectF bottomRightHandle;
    public RectF topRightHandle;
    /**
     * Full-bitmap source rects, so drawBitmap scales the whole icon into the handle rect.
     */
    private Rect topLeftSrcRect;
    private Rect topRightSrcRect;
    private Rect bottomRightSrcRect;
    private Bitmap topLeftBitmap;
    private Bitmap topRightBitmap;
    private Bitmap bottomRightBitmap;

    /**
     * White anti-aliased stroke shared by outlines, icons and edge squares; drawSelectionWithPaint
     * changes its style for a moment.
     */
    private final Paint outlinePaint;
    /**
     * CLEAR transfer mode: any rect drawn with it erases the pixels under it to transparent.
     */
    private Paint clearPaint;
    private Paint fillPaint;
    private Xfermode clearMode;
    /**
     * Pixels per dp, set by attachToView as the sketch height divided by 375.
     */
    private float density;

    /**
     * Scratch point shared by all hit tests, so each call overwrites the value the previous one
     * left.
     */
    private FloatPoint tempPoint;

    /**
     * Half the side of a corner handle in pixels, toPx(17).
     */
    private int handleSize;

    /**
     * Builds only the paints and scratch point; handles, icons, density and the gesture handler
     * come later from initHandleRects, loadHandleBitmaps and attachToView.
     */
    public SketchEditor(Context context){
        this.context = context;
        this.tempPoint = new FloatPoint();
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setAlpha(0);
        clearPaint.setXfermode(clearMode);
    }

    /**
     * Tests the point against the ellipse inscribed in rect with (dx/a)^2 + (dy/b)^2 <= 1.
     * Example: rect 0,0,100,50 gives a=50 and b=25. Point (75,25) gives 0.25, so it is inside;
     * point (100,50) gives 2, so it is outside.
     */
    private boolean isPointInEllipse(float x, float y, RectF rect) {
        if (rect == null) {
            return false;
        }
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        float x1 = x - centerX;
        // The y difference is flipped, but squaring makes its sign irrelevant.
        float y1 = centerY - y;
        float a = rect.width() / 2;
        float b = rect.height() / 2;
        float formula = (x1 / a) * (x1 / a) + (y1 / b) * (y1 / b);
        return formula <= 1;
    }

    // 三角形：底边两端点与顶边中点
    private boolean isPointInTriangle(float x, float y, RectF rect) {
        // A, B and C are vectors from the bottom-left, bottom-right and top-middle corners to the
        // point. The point is inside when the three cross products all share a sign. Example: rect
        // 0,0,100,100 and point (50,50) give -5000, -2500 and -2500, so it is inside. Point (0,0)
        // gives -10000, -5000 and 5000, so it is outside.
        FloatPoint A = new FloatPoint(x - rect.left, y - rect.bottom);
        FloatPoint B = new FloatPoint(x - rect.right, y - rect.bottom);
        FloatPoint C = new FloatPoint(x - (rect.left + rect.right) / 2, y - rect.top);
        float ab = A.x * B.y - A.y * B.x;
        float bc = B.x * C.y - B.y * C.x;
        float ca = C.x * A.y - C.y * A.x;
        return (ab <= 0 && bc <= 0 && ca <= 0) || (ab > 0 && bc > 0 && ca > 0);
    }

    /**
     * Rescales each vertex and control point vertically about the old centre by new height /
     * originHeight, places them around the new centre, then shifts them by the offset that
     * resizeFigure gave the bounds. The bounds must already hold the new height. Example: heights
     * 100 then 50 give 0.5, so a point 40 below the old centre ends 20 below the new one.
     */
    private void scaleFigurePointsY(SketchSticker sticker, float originHeight, float originCenterY, float CenterY, float xOffset, float yOffset) {
        float scaleY = sticker.getBounds().height() / originHeight;
        for(int i=0; i<sticker.getVertices().size(); i++){
            FloatPoint floatPoint = sticker.getVertices().get(i);
            floatPoint.setY(CenterY + (floatPoint.y - originCenterY) * scaleY);
        }
        for(int i=0; i<sticker.getControlPoints().size(); i++){
            FloatPoint floatPoint = sticker.getControlPoints().get(i);
            floatPoint.setY(CenterY + (floatPoint.y - originCenterY) * scaleY);
        }
        translatePoints(xOffset, yOffset, sticker);
    }

    /**
     * Horizontal twin of scaleFigurePointsY; scaleX is read from bounds that already hold the new
     * width.
     */
    private void scaleFigurePointsX(SketchSticker sticker, float originWidth, float originCenterX, float CenterX, float xOffset, float yOffset) {
        float scaleX = sticker.getBounds().width() / originWidth;
        for(int i=0; i<sticker.getVertices().size(); i++){
            FloatPoint floatPoint = sticker.getVertices().get(i);
            floatPoint.setX(CenterX + (floatPoint.x - originCenterX) * scaleX);
        }
        for(int i=0; i<sticker.getControlPoints().size(); i++){
            FloatPoint floatPoint = sticker.getControlPoints().get(i);
            floatPoint.setX(CenterX + (floatPoint.x - originCenterX) * scaleX);
        }
        translatePoints(xOffset, yOffset, sticker);
    }

    /**
     * Moves vertices and control points only; callers offset the bounds themselves.
     */
    private void translatePoints(float xOffset, float yOffset, SketchSticker sticker) {
        for(int i=0; i<sticker.getVertices().size(); i++){
            sticker.getVertices().get(i).set(
                    sticker.getVertices().get(i).x + xOffset,
                    sticker.getVertices().get(i).y + yOffset);
        }
        for(int i=0; i<sticker.getControlPoints().size(); i++){
            sticker.getControlPoints().get(i).set(
                    sticker.getControlPoints().get(i).x + xOffset,
                    sticker.getControlPoints().get(i).y + yOffset);
        }
    }

    /**
     * Rotates the touch by the negative angle about the frame centre, so the shape can be tested
     * upright. Type 6 uses the triangle test and type 4 the inscribed ellipse, both on the bounds;
     * every other type uses the frame rect. A null sticker never hits.
     */
    private boolean hitTestFigure(float x, float y, SketchSticker sticker) {
        if(sticker == null){
            return false;
        }
        tempPoint.set(x, y);
        TransformUtils.rotatePoint(tempPoint, sticker.getFrame().centerX(), sticker.getFrame().centerY(), -sticker.getAngle());
        if(sticker.getType() == 6){
            return isPointInTriangle(tempPoint.x, tempPoint.y, sticker.getBounds());
        }else if(sticker.getType() == 0){
            return sticker.getFrame().contains(tempPoint.x, tempPoint.y);
        }else if(sticker.getType() == 4){
            return isPointInEllipse(tempPoint.x, tempPoint.y, sticker.getBounds());
        }else {
            return sticker.getFrame().contains(tempPoint.x, tempPoint.y);
        }
    }

    /**
     * Undoes the element's own angle, then the sketch rotation about centerX and centerY, because
     * the handles are laid out unrotated. With expanded set, the test rect grows by half its width
     * on every side, which doubles its size: a 6px edge square is tested as 12px. A null selection
     * never hits.
     */
    private boolean hitTestHandle(float x, float y, RectF handle, SketchElement selection, boolean expanded) {
        if (selection == null) {
            return false;
        }
        tempPoint.set(x, y);
        RectF rect = handle;
        if (expanded) {
            // A fresh rect leaves the shared handle rect unchanged for drawing.
            rect = new RectF();
            float px = handle.width() / 2;
            rect.set(handle.left - px, handle.top - px, handle.right + px, handle.bottom + px);
        }
        TransformUtils.rotatePoint(tempPoint, selection.getBounds().centerX(), selection.getFrame().centerY(), -selection.getAngle());
        TransformUtils.rotatePoint(tempPoint, centerX, centerY, -selection.getRotation());
        return rect.contains(tempPoint.x, tempPoint.y);
    }

    /**
     * Same two inverse rotations as hitTestHandle, then tests the text bounds rather than its
     * padded frame.
     */
    private boolean hitTestText(float x, float y, SketchText text) {
        if(text == null){
            return false;
        }
        tempPoint.set(x, y);
        TransformUtils.rotatePoint(tempPoint, text.getFrame().centerX(), text.getFrame().centerY(), -text.getAngle());
        TransformUtils.rotatePoint(tempPoint, centerX, centerY, -text.getRotation());
        return text.getBounds().contains(tempPoint.x, tempPoint.y);
    }

    /**
     * 1.5dp truncated to whole pixels; toPx ignores zoom, so the outline width does not follow
     * zoomScale.
     */
    private int outlineStrokeWidth() {
        return toPx(1.5f);
    }

    /**
     * Sketch width minus 24dp at the current zoom; getContentWidth subtracts a further 40dp.
     */
    public float getAvailableWidth() {
        return sketchBounds.width() - dpToPx(24);
    }

    public float getContentWidth() {
        return getAvailableWidth() - dpToPx(40);
    }

    public float getZoomScale() {
        return zoomScale;
    }

    /**
     * Unlike toPx, this also scales by zoomScale, then truncates. Example: density 2, 24dp and
     * zoom 1.5 give 72.
     */
    public int dpToPx(int dp) {
        return (int) (density * dp * getZoomScale());
    }

    /**
     * With a selection, it tests the top-left, bottom-right and top-right handles in that order
     * and returns 30004, 30003 or 30008 at the first hit. Otherwise the topmost text under the
     * touch returns 300010 if it is already selected; any other text becomes selected and returns
     * 30001. A miss clears the selection and the view's current tool and returns 30007.
     */
    public int resolveTextTouch(float x, float y, List<SketchText> textList, boolean isEditMode, ElementSelection selectionHandler) {
        int type;
        if (selectionHandler.hasSelection()) {
            if (hitTestHandle(x, y, topLeftHandle, selectionHandler.selection, false)) {
                type = 30004;
            } else if (hitTestHandle(x, y, bottomRightHandle, selectionHandler.selection, false)) {
                type = 30003;
            } else if (hitTestHandle(x, y, topRightHandle, selectionHandler.selection, false)) {
                type = 30008;
            } else {
                type = 30007;
            }
        } else {
            type = 30007;
        }

        if(type != 30007){
            return type;
        }

        boolean hitTest = false;
        // Scans from last to first, so the text drawn on top wins.
        for (int i = textList.size() - 1; i >= 0; i--) {
            SketchText text = textList.get(i);
            if(hitTestText(x, y, text)){
                hitTest = true;
                if (selectionHandler.selection == text) {
                    type = 300010;
                } else {
                    selectionHandler.setSelection(text);
                    type = 30001;
                }
                break;
            }
        }

        if(!hitTest){
            selectionHandler.clearSelection();
            if(sketchView != null){
                sketchView.clearCurrentTool();
            }
        }

        return type;
    }


    /**
     * Converts by density alone, without zoom, and truncates. Example: density 2 makes toPx(17)
     * equal 34.
     */
    public int toPx(float dp) {
        return (int) (dp * density);
    }

    /**
     * Passes every event to both detectors, which needs the gesture handler made in attachToView.
     * On ACTION_UP or ACTION_CANCEL it ends drawing and snaps back: if the canvas is narrower than
     * the resting width it zooms up by the ratio, then it pans so that no edge leaves a gap inside
     * the resting rect.
     */
    public void onTouch(MotionEvent event, RectF rect) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        gestureHelper.getGestureDetector().onTouchEvent(event);
        gestureHelper.getScaleDetector().onTouchEvent(event);


        float dx = 0;
        float dy = 0;
        RectF newRect = sketchView.getCanvasRect();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sketchView.setDrawing(false);
            if (newRect.width() < canvasWidth) {
                // Example: resting width 800 and current width 400 give a factor of 2, which
                // restores the width.
                float scale = canvasWidth / newRect.width();
                zoomCanvas(scale, true, true);
            }
            // panCanvas offsets the rects by -dx. Example: left 120 against resting left 100 gives
            // dx 20, which moves the left edge back to 100. Only one side per axis is corrected.
            if (newRect.left > canvasLeft) {
                dx = newRect.left - canvasLeft;
            } else if (newRect.right < canvasRight) {
                dx = newRect.right - canvasRight;
            }
            if (newRect.top > canvasTop) {
                dy = newRect.top - canvasTop;
            } else if (newRect.bottom < canvasBottom) {
                dy = newRect.bottom - canvasBottom;
            }
            panCanvas(dx, dy, true, true);
            sketchView.refresh();
        }
    }

    public void attachToView(SketchViewV5 view, int sketchWidth, int sketchHeight, RectF bounds, RectF viewBounds) {
        this.sketchBounds = bounds;
        this.viewRect = viewBounds;
        this.sketchWidth = sketchWidth;
        this.sketchHeight = sketchHeight;
        centerX = sketchWidth / 2f;
        centerY = sketchHeight / 2f;
        // dp sizes here scale with the sketch height, not the display. Example: height 750 gives
        // density 2 and a handleSize of 34.
        float screenDensity = sketchHeight / 375f;
        density = screenDensity;
        handleSize = toPx(17);
        outlinePaint.setShadowLayer(toPx(4), 0, 0, 0x40000000);
        outlinePaint.setStrokeWidth(outlineStrokeWidth());

        setCanvasRect(bounds);
        sketchView = view;
        // The gesture handler is created once and kept across later attaches.
        if(gestureHelper == null){
            gestureHelper = new GestureHandler(view.getContext(), view);
        }
    }


    /**
     * Must run before layoutHandles or any drawing of edge squares, because both use these rects
     * and fillPaint.
     */
    public void initHandleRects() {
        leftHandle = new RectF();
        rightHandle = new RectF();
        topHandle = new RectF();
        bottomHandle = new RectF();
        fillPaint = new Paint();
        fillPaint.setColor(0xFFC0C6CC);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    /**
     * Decodes the three corner icons and sizes their source rects. The icons must not be drawn
     * after recycleBitmaps.
     */
    public void loadHandleBitmaps() {
        topRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_delete_figure);
        bottomRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_scale_figure);
        topLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rotate_figure);
        bottomRightSrcRect = new Rect();
        topLeftSrcRect = new Rect();
        topRightSrcRect = new Rect();
        topLeftHandle = new RectF();
        bottomRightHandle = new RectF();
        topRightHandle = new RectF();
        topLeftSrcRect.set(0, 0, topLeftBitmap.getWidth(), topLeftBitmap.getHeight());
        bottomRightSrcRect.set(0, 0, bottomRightBitmap.getWidth(), bottomRightBitmap.getHeight());
        topRightSrcRect.set(0, 0, topRightBitmap.getWidth(), topRightBitmap.getHeight());
    }

    /**
     * For quarter-turn rotations, rotates the screen delta into the element's frame: at 90, (dx,
     * dy) becomes (dy, -dx), so (10, 0) becomes (0, -10). Other rotations pass it unchanged. When
     * the element's view reports tool type 10, the raw delta is used instead.
     */
    public void panElement(float dx, float dy, SketchElement element) {
        float newDx = dx;
        float newDy = dy;
        // 按元素旋转角度换算位移方向
        if (element.getRotation() == 90) {
            newDx = dy;
            newDy = -dx;
        } else if (element.getRotation() == 180) {
            newDx = -dx;
            newDy = -dy;
        } else if (element.getRotation() == 270) {
            newDx = -dy;
            newDy = dx;
        }
        if(element.getView().getToolType() == 10){
            element.getView().onFigurePan(element, dx, dy, true);
        }else {
            element.getView().onFigurePan(element, newDx, newDy, true);
        }
    }

    /**
     * Moves a sticker of the older view by (dx, dy): its bounds, vertices and control points.
     */
    public void moveElement(SketchSticker sticker, float dx, float dy) {
        sticker.getBounds().offset(dx, dy);
        translatePoints(dx, dy, sticker);
    }

    /**
     * The null checks let this run before loadHandleBitmaps; the fields keep their recycled
     * bitmaps.
     */
    public void recycleBitmaps(){
        if(bottomRightBitmap != null){
            bottomRightBitmap.recycle();
        }
        if(topLeftBitmap != null){
            topLeftBitmap.recycle();
        }
        if(topRightBitmap != null){
            topRightBitmap.recycle();
        }
    }

    /**
     * Scales each vertex and control point about the bounds centre by x and y, and does nothing
     * when both are 1. The bounds are not changed. Example: factor 2 with centre (50,50) moves
     * (60,50) to (70,50).
     */
    public void scalePoints(float x, float y, SketchSticker selection) {
        if (x != 1 || y != 1) {
            for (int i = 0; i < selection.getVertices().size(); i++) {
                RectF bounds = selection.getBounds();
                float originX = bounds.centerX();
                float originY = bounds.centerY();
                FloatPoint vertex = selection.getVertices().get(i);
                vertex.set(originX + (vertex.x - originX) * x, originY + (vertex.y - originY) * y);
            }
            for (int i = 0; i < selection.getControlPoints().size(); i++) {
                RectF bounds = selection.getBounds();
                float originX = bounds.left + bounds.width() / 2f;
                float originY = bounds.top + bounds.height() / 2f;
                FloatPoint vertex = selection.getControlPoints().get(i);
                vertex.set(originX + (vertex.x - originX) * x, originY + (vertex.y - originY) * y);
            }
        }
    }

    /**
     * Treats the drag as moving the bottom-right handle centre about the frame centre. The dot
     * product gives the size of the swept angle and the cross product's sign its direction, and
     * the result is added to the angle. Example: centre (0,0), handle (10,0) and movement (0,10)
     * give a cosine of 0.707, acos 45 and a positive cross product, so +45.
     */
    public void rotateFigure(SketchSticker selection, float xMovement, float yMovement) {
        float centerX = selection.getFrame().centerX();
        float centerY = selection.getFrame().centerY();
        FloatPoint handlePoint = new FloatPoint(bottomRightHandle.centerX(), bottomRightHandle.centerY());
        TransformUtils.rotatePoint(handlePoint, centerX, centerY, selection.getAngle());
        float x0 = handlePoint.x;
        float y0 = handlePoint.y;
        float x2 = x0 - centerX;
        float y2 = y0 - centerY;
        float x3 = x0 + xMovement - centerX;
        float y3 = y0 + yMovement - centerY;
        float up = (x2 * x3) + (y2 * y3);
        float l2 = (float) Math.sqrt(x2 * x2 + y2 * y2);
        float l3 = (float) Math.sqrt(x3 * x3 + y3 * y3);
        double dense = up / (l2 * l3);
         // Float rounding can push the cosine just past ±1, where acos gives NaN, so such moves
         // are dropped.
         if (dense > 1 || dense < -1) {
            return;
        }
        float angle = (x2 * y3 - x3 * y2) > 0 ? 1 : -1;
        float degree = angle * (float) Math.toDegrees(Math.acos(dense));
        // Java's % keeps the sign, so the angle stays strictly between -360 and 360.
        selection.setAngle((selection.getAngle() + degree) % 360);
    }


    /**
     * Applies one pan delta to everything tied to canvas position: strokes via panElement, edit
     * figures and the re-edit paint via their views, text bounds when panText is set, both shared
     * rects, touch tracking when updateTouch is set, and both undo managers. Rects here are offset
     * by -dx, -dy.
     */
    public void panCanvas(float dx, float dy, boolean panText, boolean updateTouch) {
        panX += dx;
        panY += dy;
        sketchView.setNeedUpdatePen(true);
        List<SketchSticker> drawList = sketchView.getmDrawingList();
        List<SketchSticker> figureList = sketchView.getmFigureEditList();
        List<SketchText> textList = sketchView.getmTextList();
        for(SketchSticker sticker : drawList){
            panElement(dx, dy, sticker);
        }
        for(SketchSticker sticker : figureList){
            // Unlike the drawing list, edit figures without a view are skipped.
            if(sticker.getView() != null){
                sticker.getView().onFigurePan(sticker, dx, dy, false);
            }
        }
        if(sketchView.getReEditPaint() != null){
            sketchView.getReEditPaint().onFigurePan(null, dx, dy, false);
        }
        if (panText) {
            for(SketchText text : textList){
                text.getBounds().offset(-dx, -dy);
            }
        }
        sketchBounds.offset(-dx, -dy);
        viewRect.offset(-dx, -dy);

        if(updateTouch){
            sketchView.notifyMove(-dx, -dy);
        }
        sketchView.getGlobalUndoRedoManager().drawTranslated(sketchView, this,dx, dy);
        sketchView.getFigureUndoRedoManager().drawTranslated(sketchView, this,dx, dy);
    }

    /**
     * Multiplies the running zoom by scale, capped so zoomScale never passes 4, and applies the
     * capped factor to the pen width, every sticker, text when scaleText is set, the re-edit
     * paint, both shared rects and both undo managers. A factor of exactly 1 returns early.
     * Example: zoomScale 3 and scale 2 cap the factor at 4/3, which gives 4.
     */
    public void zoomCanvas(float scale, boolean scaleText, boolean updateTouch) {
        if(scale == 1) {
            return;
        }
        if (zoomScale * scale > 4) {
            scale = 4 / zoomScale;
        }
        zoomScale = zoomScale * scale;
        // The pen width takes the same factor, so new strokes match the zoomed content.
        float strokeWidth = sketchView.getPenPaint().getStrokeWidth();
        sketchView.getPenPaint().setStrokeWidth(strokeWidth * scale);
        sketchView.setNeedUpdatePen(true);
        List<SketchSticker> drawList = sketchView.getmDrawingList();
        List<SketchSticker> figureList = sketchView.getmFigureEditList();
        List<SketchText> textList = sketchView.getmTextList();
        for(SketchSticker sticker : drawList){
            sticker.getView().onFigureZoom(sticker, scale, true);
        }
        for(SketchSticker sticker : figureList){
            sticker.getView().onFigureZoom(sticker, scale, false);
        }
        if (scaleText) {
            for(SketchText text : textList){
                // Each text rect is scaled against the view's size, the same way as both shared
                // rects below.
                TransformUtils.zoomRect(text.getBounds(), scale, sketchView.getWidth(), sketchView.getHeight());
                text.scale(scale);
            }
        }
        if(sketchView.getReEditPaint() != null){
            sketchView.getReEditPaint().onFigureZoom(null, scale, false);
        }
        TransformUtils.zoomRect(sketchBounds, scale, sketchView.getWidth(), sketchView.getHeight());
        TransformUtils.zoomRect(viewRect, scale, sketchView.getWidth(), sketchView.getHeight());
        if(updateTouch){
            sketchView.notifyScaleChanged(zoomScale);
        }
        sketchView.getGlobalUndoRedoManager().drawScaled(sketchView, this,scale);
        sketchView.getFigureUndoRedoManager().drawScaled(sketchView, this,scale);
    }

    /**
     * Copies the rect's edges into the resting rect; later changes to rect are not followed.
     */
    public void setCanvasRect(RectF rect) {
        this.canvasLeft = rect.left;
        this.canvasRight = rect.right;
        this.canvasTop = rect.top;
        this.canvasBottom = rect.bottom;
        this.canvasWidth = rect.width();
        this.canvasHeight = rect.height();
    }

    /**
     * Clamps the touch into bounds, stores it, and stores a square of half-side sketchWidth/35
     * around it. It then rebuilds four paths that run from the left, right, top and bottom view
     * edges to that square, leaving the centre empty; w and h are the far edges. Example:
     * sketchWidth 700 gives radius 20, and touch (-5,40) in bounds 0,0,300,300 becomes (0,40).
     */
    public void updateCrosshair(ShapeGeometry geometry, RectF bounds, float x, float y, int w, int h) {
        if (bounds == null) {
            return;
        }
        int crosshairRadius = sketchWidth / 35;
        float cropX = x;
        float cropY = y;

        if (cropX < bounds.left) {
            cropX = bounds.left;
        } else if (cropX > bounds.right) {
            cropX = bounds.right;
        }

        if (cropY < bounds.top) {
            cropY = bounds.top;
        } else if (cropY > bounds.bottom) {
            cropY = bounds.bottom;
        }

        geometry.cropX = cropX;
        geometry.cropY = cropY;
        geometry.bounds.set(cropX - crosshairRadius, cropY - crosshairRadius, cropX + crosshairRadius, cropY + crosshairRadius);

        // Paths accumulate segments, so they are cleared before each rebuild.
        geometry.strokePath.reset();
        geometry.fillPath.reset();
        geometry.outlinePath.reset();
        geometry.clipPath.reset();

        geometry.strokePath.moveTo(0, geometry.cropY);
        geometry.fillPath.moveTo(w, geometry.cropY);
        geometry.outlinePath.moveTo(geometry.cropX, 0);
        geometry.clipPath.moveTo(geometry.cropX, h);

        geometry.strokePath.lineTo(geometry.cropX - crosshairRadius, geometry.cropY);
        geometry.fillPath.lineTo(geometry.cropX + crosshairRadius, geometry.cropY);
        geometry.outlinePath.lineTo(geometry.cropX, geometry.cropY - crosshairRadius);
        geometry.clipPath.lineTo(geometry.cropX, geometry.cropY + crosshairRadius);
    }

    /**
     * Centres corner handles of half-side handleSize on three corners and squares of half-side
     * toPx(3) on the edge midpoints. The local handleSize below shadows the field. Example at
     * density 2 with bounds 0,0,200,100: top-right is 166,-34,234,34 and the left square is
     * -6,44,6,56.
     */
    public void layoutHandles(RectF bounds) {
        if (bounds == null) {
            return;
        }
        topRightHandle.set(bounds.right - handleSize, bounds.top - handleSize, bounds.right + handleSize, bounds.top + handleSize);
        topLeftHandle.set(bounds.left - handleSize, bounds.top - handleSize, bounds.left + handleSize, bounds.top + handleSize);
        bottomRightHandle.set(bounds.right - handleSize, bounds.bottom - handleSize, bounds.right + handleSize, bounds.bottom + handleSize);
        int handleSize = toPx(3);
        float bx = bounds.left + bounds.width() / 2f;
        float by = bounds.top + bounds.height() / 2f;
        leftHandle.set(bounds.left - handleSize, by - handleSize, bounds.left + handleSize, by + handleSize);
        rightHandle.set(bounds.right - handleSize, by - handleSize, bounds.right + handleSize, by + handleSize);
        topHandle.set(bx - handleSize, bounds.top - handleSize, bx + handleSize, bounds.top + handleSize);
        bottomHandle.set(bx - handleSize, bounds.bottom - handleSize, bx + handleSize, bounds.bottom + handleSize);
    }

    /**
     * Rotates the touch into the sticker's upright frame, then moves one edge of the bounds to it:
     * 20014 moves the right edge, 20011 the left, 20016 the top and 20017 the bottom. offset is
     * the smallest allowed width or height. Each branch rotates one corner of the new bounds about
     * the old and the new centre, and moves bounds and points by the difference. Example: left
     * 100, offset 40 and touch x 120 put the right edge at 140.
     */
    public void resizeFigure(SketchSticker selection, int type, float x, float y, int offset) {
        float originWidth = selection.getBounds().width();
        float originHeight = selection.getBounds().height();
        float right = selection.getBounds().right;
        float left = selection.getBounds().left;
        float bottom = selection.getBounds().bottom;
        float top = selection.getBounds().top;
        float originCenterX = selection.getBounds().centerX();
        float originCenterY = selection.getBounds().centerY();
        FloatPoint originPoint = new FloatPoint(originCenterX, originCenterY);
        FloatPoint point = new FloatPoint(x, y);
        TransformUtils.rotatePoint(point, selection.getFrame().centerX(), selection.getFrame().centerY(), -selection.getAngle());
        if(type == 20014){
            if(point.x - left < offset){
                point.x = left + offset;
            }
            float originCenterXX = selection.getBounds().centerX();
            selection.getBounds().set(left, top, point.x, bottom);
            float CenterXX = selection.getBounds().centerX();
            FloatPoint movePoint = new FloatPoint(selection.getBounds().centerX(), selection.getBounds().centerY());
            FloatPoint leftPoint = new FloatPoint(left, top);
            FloatPoint leftPointA = new FloatPoint(left, top);
            TransformUtils.rotatePoint(leftPoint, originPoint.x, originPoint.y, selection.getAngle());
            TransformUtils.rotatePoint(leftPointA, movePoint.x, movePoint.y, selection.getAngle());
            // The gap between the two rotated copies of the same corner is the shift that lines
            // the new centre's rotation up with the old one.
            float xOffset = leftPoint.x - leftPointA.x;
            float yOffset = leftPoint.y - leftPointA.y;
            selection.getBounds().offset(xOffset, yOffset);
            scaleFigurePointsX(selection, originWidth, originCenterXX, CenterXX, xOffset, yOffset);
        }else if(type == 20011){
            if(right - point.x < offset){
                point.x = right - offset;
            }
            float originCenterXX = selection.getBounds().centerX();
            selection.getBounds().set(point.x, top, right, bottom);
            float CenterXX = selection.getBounds().centerX();
            FloatPoint movePoint = new FloatPoint(selection.getBounds().centerX(), selection.getBounds().centerY());
            FloatPoint leftPoint = new FloatPoint(point.x, top);
            FloatPoint leftPointA = new FloatPoint(point.x, top);
            TransformUtils.rotatePoint(leftPoint, originPoint.x, originPoint.y, selection.getAngle());
            TransformUtils.rotatePoint(leftPointA, movePoint.x, movePoint.y, selection.getAngle());
            float xOffset = leftPoint.x - leftPointA.x;
            float yOffset = leftPoint.y - leftPointA.y;
            selection.getBounds().offset(xOffset, yOffset);
            scaleFigurePointsX(selection, originWidth, originCenterXX, CenterXX, xOffset, yOffset);
        }else if(type == 20016){
            if(bottom - point.y < offset){
                point.y = bottom - offset;
            }
            float originCenterYY = selection.getBounds().centerY();
            selection.getBounds().set(left, point.y, right, bottom);
            float CenterYY = selection.getBounds().centerY();
            FloatPoint movePoint = new FloatPoint(selection.getBounds().centerX(), selection.getBounds().centerY());
            FloatPoint rightPoint = new FloatPoint(left, point.y);
            FloatPoint rightPointA = new FloatPoint(left, point.y);
            TransformUtils.rotatePoint(rightPoint, originPoint.x, originPoint.y, selection.getAngle());
            TransformUtils.rotatePoint(rightPointA, movePoint.x, movePoint.y, selection.getAngle());
            float xOffset = rightPoint.x - rightPointA.x;
            float yOffset = rightPoint.y - rightPointA.y;
            selection.getBounds().offset(xOffset, yOffset);
            scaleFigurePointsY(selection, originHeight, originCenterYY, CenterYY, xOffset, yOffset);
        }else if(type == 20017){
            float originCenterYY = selection.getBounds().centerY();
            if(point.y - top < offset){
                point.y = top + offset;
            }
            selection.getBounds().set(left, top, right, point.y);
            float CenterYY = selection.getBounds().centerY();
            FloatPoint movePoint = new FloatPoint(selection.getBounds().centerX(), selection.getBounds().centerY());
            FloatPoint rightPoint = new FloatPoint(left, top);
            FloatPoint rightPointA = new FloatPoint(left, top);
            TransformUtils.rotatePoint(rightPoint, originPoint.x, originPoint.y, selection.getAngle());
            TransformUtils.rotatePoint(rightPointA, movePoint.x, movePoint.y, selection.getAngle());
            float xOffset = rightPoint.x - rightPointA.x;
            float yOffset = rightPoint.y - rightPointA.y;
            selection.getBounds().offset(xOffset, yOffset);
            scaleFigurePointsY(selection, originHeight, originCenterYY, CenterYY, xOffset, yOffset);
        }
    }

    /**
     * Sets the frame to the bounds padded by 22dp sideways and 18dp vertically, less the font's
     * extra top and bottom leading. Example: density 2 and a top-to-ascent gap of 8 put the frame
     * top 36-8=28 above the bounds.
     */
    public void layoutTextBounds(SketchText text) {
        final int paddingVertical = toPx(18);
        final int paddingHorizontal = toPx(22);

        //动态计算边界，需要考虑上下间距是否一致
        Paint.FontMetricsInt fontMetrics = text.getPaint().getFontMetricsInt();
        int topPadding = Math.abs(fontMetrics.top - fontMetrics.ascent);
        int bottomPadding = Math.abs(fontMetrics.bottom - fontMetrics.descent);

        RectF rect = text.getBounds();
        RectF frame = text.getFrame();
        frame.left = rect.left - paddingHorizontal;
        frame.top = rect.top - (paddingVertical - topPadding);
        frame.right = rect.right + paddingHorizontal;
        frame.bottom = rect.bottom + (paddingVertical - bottomPadding);
    }

    /**
     * Delegates to rotateAndScale and drops its result, so one drag both rotates and scales.
     */
    public void rotateElement(SketchElement selection, float xMovement, float yMovement) {
        rotateAndScale(selection, xMovement, yMovement, true);
    }

    /**
     * Maps the bounds' bottom-right corner and centre to the screen through the element angle and
     * the sketch rotation, then treats the drag as moving that corner. The ratio of new to old
     * corner distance becomes the scale, and the swept angle, found as in rotateFigure, is added
     * to the angle. Returns false with no selection or a cosine outside ±1, and then changes
     * nothing. Example: a corner 10 from the centre dragged to 20 along the same line gives scale
     * 2 and 0 degrees.
     */
    public boolean rotateAndScale(SketchElement selection, float xMovement, float yMovement, boolean rotate) {
        if(selection == null){
            return false;
        }
        FloatPoint centerPoint = new FloatPoint();
        RectF bounds = selection.getBounds();
        centerPoint.set(bounds.centerX(), bounds.centerY());
        TransformUtils.rotatePoint(centerPoint, centerX, centerY, selection.getRotation());

        float originX = bounds.right;
        float originY = bounds.bottom;
        FloatPoint originPoint = new FloatPoint(originX, originY);
        TransformUtils.rotatePoint(originPoint, bounds.centerX(), bounds.centerY(), selection.getAngle());
        TransformUtils.rotatePoint(originPoint, centerX, centerY, selection.getRotation());
        float x0 = originPoint.x;
        float y0 = originPoint.y;
        float x1 = centerPoint.x;
        float y1 = centerPoint.y;
        float x2 = x0 - x1;
        float y2 = y0 - y1;
        float x3 = x0 + xMovement - x1;
        float y3 = y0 + yMovement - y1;

        float distance1 = (float)Math.sqrt(x2 * x2 + y2 * y2);
        float distance2 = (float)Math.sqrt(x3 * x3 + y3 * y3);
        float scale = distance2 / distance1;


        float up = (x2 * x3) + (y2 * y3);
        float l2 = (float)Math.sqrt(x2 * x2 + y2 * y2);
        float l3 = (float)Math.sqrt(x3 * x3 + y3 * y3);
        double dense = up / (l2 * l3);

        if(dense > 1 || dense < -1){
            return false;
        }

        float angle = (x2*y3 - x3*y2) > 0 ? 1 : -1;
        float degree = angle * (float)Math.toDegrees(Math.acos(dense));

        // Shrinking stops once the smaller side is at most 4dp at the current zoom; growing is
        // always allowed. Example: at density 2 and zoom 1, a 40x8 box no longer shrinks.
        if(scale < 1 && Math.min(bounds.width(), bounds.height()) <= dpToPx(4)){
            scale = 1;
        }

        if(selection instanceof SketchText){
            SketchText item = (SketchText) selection;
            // Text also stops shrinking once its size is at most 8 in the view's pixel units.
            if(scale < 1 && item.getPaint().getTextSize() <= item.getView().getView().toPixel(8)){
                scale = 1;
            }
            TransformUtils.expandRect(item.getBounds(), scale);
            item.scale(scale);
        }

        if(selection instanceof SketchSticker){
            SketchSticker item = (SketchSticker) selection;
            // Stickers scale their bounds, themselves and their points, all about the bounds
            // centre.
            TransformUtils.expandRect(item.getBounds(), scale);
            item.scale(scale);
            scalePoints(scale, scale, item);
        }

        selection.setAngle((selection.getAngle() + degree) % 360);
        return true;
    }

    /**
     * Turns a drag from the origin to (x, y) into an angle and upright bounds. The angle is in
     * degrees from 0 to 360, from the positive x axis toward positive y. Both ends are rotated
     * back about their midpoint, and the bounds span them with height getLimit(). Example: a drag
     * from (0,0) to (0,10) has a cosine of 0 and angle 90, and a drag to (0,-10) gives 270.
     */
    public void setLineFigure(SketchSticker figure, float originX, float originY, float x, float y, boolean update) {
        if(figure == null){
            return;
        }
        FloatPoint leftPoint = new FloatPoint(originX, originY);
        FloatPoint rightPoint = new FloatPoint(x, y);
        float a = x - originX;
        float b = y - originY;
        double c = Math.sqrt(a * a + b * b);
        double dense = a / c;
        float angle = b >= 0 ? (float)Math.toDegrees(Math.acos(dense)) : 360 - (float)Math.toDegrees(Math.acos(dense));
        float centerX = (x + originX) / 2;
        float centerY = (y + originY) / 2;
        TransformUtils.rotatePoint(leftPoint, centerX, centerY, -angle);
        TransformUtils.rotatePoint(rightPoint, centerX, centerY, -angle);
        figure.getBounds().set(
                leftPoint.x, leftPoint.y - figure.getLimit() / 2f,
                rightPoint.x, rightPoint.y + figure.getLimit() / 2f
        );
        figure.setAngle(angle);
    }

    /**
     * Moves only the three corner handles; the edge squares keep their last positions.
     */
    public void layoutCornerHandles(RectF bounds) {
        if (bounds == null) {
            return;
        }
        topRightHandle.set(bounds.right - handleSize, bounds.top - handleSize, bounds.right + handleSize, bounds.top + handleSize);
        topLeftHandle.set(bounds.left - handleSize, bounds.top - handleSize, bounds.left + handleSize, bounds.top + handleSize);
        bottomRightHandle.set(bounds.right - handleSize, bounds.bottom - handleSize, bounds.right + handleSize, bounds.bottom + handleSize);
    }

    /**
     * Same top-down scan as resolveTextTouch, but the selection is left alone.
     */
    public boolean hitTestAnyText(float x, float y, List<SketchText> textList) {
        for (int i = textList.size() - 1; i >= 0; i--) {
            SketchText text = textList.get(i);
            if (hitTestText(x, y, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A second finger turns scaling on unless a stroke is being drawn, and ends the current paint
     * either way; a first finger always turns scaling off.
     */
    public void updateScalingState(MotionEvent e, boolean isDrawing) {
        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                sketchView.setScaling( e.getPointerCount() > 1 && !isDrawing);
                sketchView.endCurrentPaint();
                break;
            case MotionEvent.ACTION_DOWN: {
                sketchView.setScaling(false);
                break;
            }
        }
    }

    public void drawSelection(Canvas canvas, int offset) {
        drawSelectionWithPaint(canvas, offset, outlinePaint);
    }

    /**
     * The given paint draws only the three corner icons. The edge squares always use outlinePaint,
     * switched to FILL and then back to STROKE so later outlines still draw as strokes.
     */
    public void drawSelectionWithPaint(Canvas canvas, int offset, Paint paint) {
        drawHandleBitmaps(canvas, paint);
        outlinePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(leftHandle, outlinePaint);
        canvas.drawRect(rightHandle, outlinePaint);
        canvas.drawRect(topHandle, outlinePaint);
        canvas.drawRect(bottomHandle, outlinePaint);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Lays out every handle from bounds first, then draws the outline and only the bottom-right
     * icon.
     */
    public void drawHandles(RectF bounds, Canvas canvas) {
        layoutHandles(bounds);
        drawOutline(bounds, canvas);
        canvas.drawBitmap(bottomRightBitmap, bottomRightSrcRect, bottomRightHandle, outlinePaint);
    }


    public void drawOutline(RectF bounds, Canvas canvas) {
        canvas.drawRect(bounds, outlinePaint);
    }

    /**
     * Draws a rounded rect around the text, padded by 14dp sideways and 10dp vertically. The
     * paddings shrink only for text scales below 1, while the 8dp radius follows the scale at any
     * size. Example: density 2 and scale 0.5 give paddings of 14 and 10 px and a radius of 8.
     */
    public void drawTextBackground(Canvas canvas, SketchText text) {
        float paddingVertical = toPx(10);
        float paddingHorizontal = toPx(14);
        float radius = toPx(8) * text.getTextScale();
        float scale = text.getTextScale();
        if (scale < 1) {
            paddingVertical *= scale;
            paddingHorizontal *= scale;
        }
        //动态计算边界，需要考虑上下间距是否一致
        Paint.FontMetricsInt fontMetrics = text.getPaint().getFontMetricsInt();
        int topPadding = Math.abs(fontMetrics.top - fontMetrics.ascent);
        int bottomPadding = Math.abs(fontMetrics.bottom - fontMetrics.descent);

        RectF bounds = text.getBounds();
        float left = bounds.left - paddingHorizontal;
        float top = bounds.top - (int) (paddingVertical - topPadding);
        float right = bounds.right + paddingHorizontal;
        float bottom = bounds.bottom + (int) (paddingVertical - bottomPadding);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, radius, radius, text.getBackgroundPaint());
    }

    public void drawCornerHandles(Canvas canvas) {
        drawHandleBitmaps(canvas, outlinePaint);
    }

    public void drawHandleBitmaps(Canvas canvas, Paint paint) {
        canvas.drawBitmap(topLeftBitmap, topLeftSrcRect, topLeftHandle, paint);
        canvas.drawBitmap(bottomRightBitmap, bottomRightSrcRect, bottomRightHandle, paint);
        canvas.drawBitmap(topRightBitmap, topRightSrcRect, topRightHandle, paint);
    }

    /**
     * Erases the view outside bounds with up to four CLEAR rects, above, left, right and below,
     * each only when bounds leave room on that side. Clearing a corner twice gives the same
     * result.
     */
    public void drawOutsideMask(Canvas canvas, RectF bounds) {
        if(bounds.top > 0) canvas.drawRect(0, 0, sketchView.getWidth(), bounds.top, clearPaint);
        if(bounds.left > 0) canvas.drawRect(0, 0, bounds.left, sketchView.getHeight(), clearPaint);
        if(bounds.right < sketchView.getWidth()) canvas.drawRect(bounds.right, 0, sketchView.getWidth(), sketchView.getHeight(), clearPaint);
        if(bounds.bottom < sketchView.getHeight()) canvas.drawRect(0, bounds.bottom, sketchView.getWidth(), sketchView.getHeight(), clearPaint);
    }

    /**
     * Fits an image of viewWidth x viewHeight into a resting rect centred on the sketch. In
     * landscape the available width is the sketch width less fixed padding; in portrait the
     * available height is the whole sketch height; a fixed ratio gives the other side. It then
     * pans and zooms all content onto that rect, resets zoomScale, and sets viewRect and
     * sketchBounds directly.
     */
    public void fitToView(float paddingFactor, int viewWidth, int viewHeight, SketchViewV5 view) {
        float maxAspectRatio = 0;
        float availWidth = 0;
        float availHeight = 0;
        if(view.isLandscape()){
            maxAspectRatio = 1.6014007f;
            // The padding depends on the launcher's debug flag.
            int paddingVertical = SketchLauncher.getInstance().debugEnabled ? 192 + 63 : 102 * 2;
            availWidth = view.getSketchWidth() - UiUtils.dpToPx(context, paddingVertical);
            availHeight = availWidth / maxAspectRatio;
        }else {
            maxAspectRatio = 0.6244533f;
            availHeight = view.getSketchHeight();
            availWidth = availHeight * maxAspectRatio;
        }
        float bx = view.getSketchWidth() / 2f;
        float by = view.getSketchHeight() / 2f;
        float viewAspectRatio = viewWidth * 1f / viewHeight;
        // Images at least as wide as the ratio fill the available height, narrower ones the
        // available width, and both keep their own ratio. Example: a 2000x1000 image in portrait
        // with height 1000 gives a canvas of 2000x1000.
        if (viewAspectRatio >= maxAspectRatio) {
            canvasHeight = availHeight; //控制最大高度为可选高度
            canvasWidth = canvasHeight / viewHeight * viewWidth;
        } else {
            canvasWidth = availWidth; //控制最大宽度为可选宽度
            canvasHeight = canvasWidth / viewWidth * viewHeight;
        }
        canvasLeft = bx - canvasWidth / 2f;
        canvasTop = by - canvasHeight / 2f;
        canvasRight = bx + canvasWidth / 2f;
        canvasBottom = by + canvasHeight / 2f;

        // The pan moves the sketch centre onto the view centre; the sign is flipped because
        // panCanvas offsets the rects by the negated delta.
        panCanvas(-(bx - sketchBounds.centerX()), -(by - sketchBounds.centerY()), true, true);
        // The zoom factor is the new canvas width divided by the current sketch height.
        zoomCanvas((canvasRight - canvasLeft) / sketchBounds.height(), true, true);
        // After the reset the fitted size counts as no zoom, which also restarts the 4x cap.
        zoomScale = 1;
        viewRect.set(bx - availWidth / 2f, by - availHeight / 2f, bx + availWidth / 2f, by + availHeight / 2f);
        sketchBounds.set(canvasLeft, canvasTop, canvasRight, canvasBottom);
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    public float getCanvasLeft() {
        return canvasLeft;
    }

    public RectF getSketchBounds() {
        return sketchBounds;
    }

    public float getCanvasTop() {
        return canvasTop;
    }

    public float getCanvasWidth() {
        return canvasWidth;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * First tests the edge squares with enlarged areas, returning 20011 for left, 20014 for right,
     * 20016 for top and 20017 for bottom; these are the codes resizeFigure acts on. Then it tests
     * the corner handles at their own size: 2005 top-left, 2004 bottom-right, 2009 top-right.
     * Otherwise the topmost figure under the touch returns 2010 if already selected, or becomes
     * selected and returns 2007. A miss clears the selection and returns 2008.
     */
    public int resolveFigureTouch(float x, float y, int updateModel, List<SketchSticker> figureList, ItemSelection selectionHandler) {
        int type;

        if (selectionHandler.hasSelection()) {
            if (hitTestHandle(x, y, leftHandle, selectionHandler.selection, true)) {
                type = 20011;
            } else if (hitTestHandle(x, y, rightHandle, selectionHandler.selection, true)) {
                type = 20014;
            } else if (hitTestHandle(x, y, topHandle, selectionHandler.selection, true)) {
                type = 20016;
            } else if (hitTestHandle(x, y, bottomHandle, selectionHandler.selection, true)) {
                type = 20017;
            } else if (hitTestHandle(x, y, topLeftHandle, selectionHandler.selection, false)) {
                type = 2005;
            } else if (hitTestHandle(x, y, bottomRightHandle, selectionHandler.selection, false)) {
                type = 2004;
            } else if (hitTestHandle(x, y, topRightHandle, selectionHandler.selection, false)) {
                type = 2009;
            } else {
                type = 2008;
            }
        } else {
            type = 2008;
        }

        if (type != 2008) {
            return type;
        }

        boolean hitTest = false;
        for (int i = figureList.size() - 1; i >= 0; i--) {
            SketchSticker selection = figureList.get(i);
            boolean pass = hitTestFigure(x, y, selection);
            if (pass) {
                hitTest= true;
                if (selectionHandler.selection == selection) {
                    type = 2010;
                } else {
                    selectionHandler.setSelection(selection);
                    type = 2007;
                }
                break;
            }
        }

        if(!hitTest){
            selectionHandler.clearSelection();
        }

        return type;
    }

    /**
     * Narrow form of resolveFigureTouch: the only handle it tests is bottom-right (2004), then it
     * runs the same topmost-figure scan with the same codes.
     */
    public int resolveBottomRightTouch(float x, float y, List<SketchSticker> figureList, ItemSelection selectionHandler) {
        int type;
        if (selectionHandler.hasSelection()) {
            if (hitTestHandle(x, y, bottomRightHandle, selectionHandler.selection, false)) {
                type = 2004;
            } else {
                type = 2008;
            }
        } else {
            type = 2008;
        }

        if (type != 2008) {
            return type;
        }

        boolean hitTest = false;
        for (int i = figureList.size() - 1; i >= 0; i--) {
            SketchSticker selection = figureList.get(i);
            boolean pass = hitTestFigure(x, y, selection);
            if (pass) {
                hitTest= true;
                if (selectionHandler.selection == selection) {
                    type = 2010;
                } else {
                    selectionHandler.setSelection(selection);
                    type = 2007;
                }
                break;
            }
        }

        if(!hitTest){
            selectionHandler.clearSelection();
        }

        return type;
    }
}
