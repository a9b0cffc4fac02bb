/*
 * Base for every tool: attach binds it to a view and an index, and handleTouch turns raw motion
 * events into down, move and up hooks. Subclasses fill in the hooks, figure callbacks and drawing.
 * The touch state in downX, downY, lastX and lastY is kept by handleTouch for the hooks to read.
 */
package cn.melberix.android.sketch.view.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;

public abstract class Tool {
    protected int toolIndex;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;

    protected Paint paint;
    protected SketchView view;
    private boolean pending = false;
    private FloatPoint point = new FloatPoint();

    /**
     * The given paint's transfer mode is cleared, so a mode left on a shared paint does not carry
     * into this tool; a null paint throws.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
        paint.setXfermode(null);
    }

    public void attach(SketchView view, int toolIndex) {
        this.view = view;
        this.toolIndex = toolIndex;
    }

    public abstract int getToolType();

    public abstract String getTitle();

    public abstract int getLayoutId();

    public SketchView getView() {
        return view;
    }

    public boolean isUndoable() {
        return true;
    }

    public void onDestroy() {

    }

    protected void refreshView() {
        getView().refresh();
    }

    /**
     * Cancel is handled as a lift. Down coordinates are stored before onTouchDown runs, while
     * lastX and lastY are set only after the hook returns, so inside a hook they still hold the
     * previous event's point. Other actions, such as extra pointers, only update lastX and lastY.
     * Every event returns false.
     */
    public boolean handleTouch(MotionEvent event, Canvas canvas) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(x, y, canvas);
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                onTouchDown(x, y, canvas);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y, canvas);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(x, y, canvas);
                break;
        }
        lastX = x;
        lastY = y;
        return false;
    }


    public abstract void drawFigure(Canvas canvas, SketchElement e, boolean deeper, boolean groupSelected);

    protected void onTouchDown(float x, float y, Canvas canvas) {

    }

    protected void onTouchMove(float x, float y, Canvas canvas) {

    }

    protected void onTouchUp(float x, float y, Canvas canvas) {

    }

    public void onFigureMove(SketchElement e, boolean b, float dx, float dy) {
    }

    public void onFigurePan(SketchElement fe, float dx, float dy, boolean shiftDown) {
    }

    public void onFigureZoom(SketchElement fe, float scale, boolean shiftDown) {
    }

    public void onFigureTranslate(SketchElement fe, float dx, float dy) {
    }

    public void onFigureResize(SketchElement fe, int mode, float x, float y) {
    }

    public void onToolSwitched(Tool lastTool) {

    }

    public void onActivate(Context context, boolean b) {
    }

}
