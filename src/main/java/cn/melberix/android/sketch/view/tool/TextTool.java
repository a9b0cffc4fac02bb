/*
 * Lets the user add, move, rotate and scale, recolor, copy, delete and retype text elements. On
 * touch down, the view reports which part of which text was hit, and that code is kept. Moves then
 * apply per-event deltas, and the release turns the gesture into one global undo entry or runs
 * delete, copy or the edit dialog. Color changes arrive through the paint callback registered in
 * attach. drawFigure lays out each text and draws it line by line, rotated about its bounds
 * center.
 */
package cn.melberix.android.sketch.view.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.action.RotateAndScaleAction;
import cn.melberix.android.sketch.action.ScaledMoveCommand;
import cn.melberix.android.sketch.action.TextChangeCommand;
import cn.melberix.android.sketch.action.TextSizeCommand;
import cn.melberix.android.sketch.action.TextToggleCommand;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.listener.PaintListener;
import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.popup.builder.PopupBuilder;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.dialog.FullScreenEditDialog;
import cn.melberix.android.sketch.view.hit.TextHitTester;
import cn.melberix.android.sketch.xpopup.enums.PopupAnimation;

public class TextTool extends Tool implements PaintListener {

    /**
     * Color from before the current change; during a live color drag it keeps the value seen at
     * the drag's first event.
     */
    private int originalColor;

    private float originalAngle;

    private int touchAction;

    /**
     * True from the first realtime color event until the next non-realtime one.
     */
    private boolean colorChanging;

    private FloatPoint lastPoint = new FloatPoint();

    @Override
    public void applyPaint(Paint paint, Tool fromTool, boolean realtimeColor) {
        // Ignores paint changes from other tools, and ignores them when no text is selected.
        if (fromTool == this && getView().getSelectTextInfo().hasSelection()) {
            SketchText textElement = getView().getSelectTextInfo().selection;
            if (realtimeColor) {
                if (!colorChanging) {
                    originalColor = textElement.getTextColor();
                    colorChanging = true;
                }
            } else {
                // Example: red text dragged through green to blue. The first realtime call saves
                // red, later realtime calls only recolor, and the final call with blue keeps red
                // and records red to blue.
                if (colorChanging) {
                    colorChanging = false;
                } else {
                    originalColor = textElement.getTextColor();
                }
            }
            if (!realtimeColor) {
                // The undo entry stores the color captured before the change, so a live drag
                // undoes back to the color it started from.
                getView().getGlobalUndoRedoManager().addAction(new TextSizeCommand(textElement, originalColor, paint.getColor()));
            }
            textElement.setColor(paint.getColor());
            refreshView();
        }
    }

    @Override
    public void attach(SketchView v, int index) {
        super.attach(v, index);
        // Registers for paint callbacks and installs a hit tester bound to this tool.
        v.addPaintListener(this);
        v.setHitTester(new TextHitTester(this));
    }

    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
        // This hit code decides what move and release do for the whole gesture.
        touchAction = getView().findTextAt(x, y);
        if (getView().getSelectTextInfo().hasSelection()) {
            // Kept so the rotate and scale undo entry on release can restore the angle from before
            // the gesture.
            originalAngle = getView().getSelectTextInfo().selection.getAngle();
        }
    }

    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        super.onTouchMove(x, y, canvas);
        // 拖动时这两种命中按移动处理
        if (touchAction == 30001 || touchAction == 300010) {
            touchAction = 2003;
        }
        switch (touchAction) {
            case 2003:
                ElementSelection elementSelection = getView().getSelectTextInfo();
                // Deltas are measured from the previous event, so each call moves the text only by
                // the latest step.
                onFigureMove(elementSelection.selection, false, x - lastX, y - lastY);
                break;
            case 30003:
                elementSelection = getView().getSelectTextInfo();
                onFigureTranslate(elementSelection.selection, x - lastX, y - lastY);
                break;
            default:
        }
    }

    @Override
    protected void onTouchUp(float x, float y, Canvas canvas) {
        super.onTouchUp(x, y, canvas);
        // Cleared on every release; only the edit branch sets it again.
        getView().setIsTextInputing(false);
        switch (touchAction) {
            // 删除
            case 30004:
                deleteSelectedText();
                break;
            // 复制
            case 30008:
                copySelectedText();
                break;
            // 移动
            case 2003:
                // Stores the offset back to the start, so a drag from x 100 to 160 records dx -60.
                getView().getGlobalUndoRedoManager().addAction(new ScaledMoveCommand(getView().getSelectTextInfo().selection, downX - x, downY - y));
                break;
            // 旋转缩放
            case 30003:
                getView().getGlobalUndoRedoManager().addAction(new RotateAndScaleAction(getView().getSelectTextInfo().selection, x, y,
                        downX, downY, originalAngle, getView().getSelectTextInfo().selection.getAngle()));
                break;
            // 编辑文字
            case 300010:
                // A rapid repeat tap returns before the editor opens and also skips the final
                // refresh.
                if (UiUtils.isFastClick()) {
                    return;
                }
                getView().setIsTextInputing(true);
                refreshView();
                if (getView().getSelectTextInfo().hasSelection()) {
                    new PopupBuilder(getView().getContext())
                            .setDismissOnTouchOutside(false)
                            .setPopupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .asCustom(new FullScreenEditDialog(getView().getContext(), getView().getSelectTextInfo().selection.getText()).setConfirmListener(new FullScreenEditDialog.TextConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    // Empty input, or a selection lost while the dialog was open,
                                    // leaves the text unchanged.
                                    if (!TextUtils.isEmpty(text) && null != getView().getSelectTextInfo().selection) {
                                        //修改文字
                                        String oldText = getView().getSelectTextInfo().selection.getText();
                                        float oldFontSize = getView().getSelectTextInfo().selection.getPaint().getTextSize();
                                        // Identical text returns early, so no undo entry is added
                                        // for it.
                                        if (TextUtils.equals(oldText, text)) {
                                            return;
                                        }
                                        getView().getSelectTextInfo().selection.setText(text);
                                        // The font size captured before setText is stored in the
                                        // entry along with the old text.
                                        getView().getGlobalUndoRedoManager().addAction(new TextChangeCommand(getView().getSelectTextInfo().selection, oldText, text, oldFontSize));
                                        getView().refresh();
                                    }
                                }
                            })).show();
                }
                break;
        }
        refreshView();
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_draw_new_text);
    }

    @Override
    public void onFigureMove(SketchElement sketchElement, boolean aligned, float dx, float dy) {
        super.onFigureMove(sketchElement, aligned, dx, dy);
        // A null element or null bounds is skipped, but the view is still refreshed.
        if (null != sketchElement && null != sketchElement.getBounds()) {
            sketchElement.getBounds().offset(dx, dy);
        }
        refreshView();
    }

    @Override
    public void onFigurePan(SketchElement element, float dx, float dy, boolean uniform) {
        super.onFigurePan(element, dx, dy, uniform);
        // Offsets by the negated deltas, so the text moves opposite to the values passed in.
        element.getBounds().offset(-dx, -dy);
    }

    @Override
    public void onFigureZoom(SketchElement sketchElement, float scale, boolean direction) {
        super.onFigureZoom(sketchElement, scale, direction);
        SketchText textElement = (SketchText) sketchElement;
        // The bounds are zoomed against the sketch size before the text itself is scaled.
        TransformUtils.zoomRect(sketchElement.getBounds(), scale, getView().getSketchWidth(), getView().getSketchHeight());
        textElement.scale(scale);
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement sketchElement, boolean hideskeleton, boolean skipDrawingCursor) {
        SketchText textElement = (SketchText) sketchElement;
        // A text with no lines draws nothing, not even its background.
        if (null == textElement.getLines() || 0 == textElement.getLines().size()) {
            return;
        }
        // Fitting and layout run before the metrics are read, so bounds match the current text and
        // size.
        textElement.fitToWidth();
        getView().getRectHelper().layoutTextBounds(textElement);
        Paint.FontMetricsInt fm = textElement.getPaint().getFontMetricsInt();
        int lineHeight = Math.abs(fm.top) + Math.abs(fm.bottom);
        // Rotates by the element's angle around its bounds center.
        canvas.rotate(textElement.getAngle(), textElement.getBounds().centerX(), textElement.getBounds().centerY());
        getView().getRectHelper().drawTextBackground(canvas, textElement);
        int bottom = Math.abs(fm.bottom);
        for (int i = 0; i < textElement.getLines().size(); i++) {
            canvas.drawText(textElement.getLines().get(i),
                    textElement.getBounds().left,
                    textElement.getBounds().top + (lineHeight * (i + 1)) - bottom,
                    textElement.getPaint());
        }
    }

    @Override
    public void onFigureTranslate(SketchElement element, float dx, float dy) {
        super.onFigureTranslate(element, dx, dy);
        // Passes the per-event delta to the editor's rotateElement, then redraws.
        getView().getRectHelper().rotateElement(element, dx, dy);
        refreshView();
    }

    @Override
    public void onActivate(Context context, boolean justCreated) {
        // Opens the input dialog only for a freshly created tool; reactivation does nothing.
        if (!justCreated) {
            return;
        }
        new PopupBuilder(context).setPopupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(new FullScreenEditDialog(context).setConfirmListener(new FullScreenEditDialog.TextConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        addText(text);
                    }
                })).show();
    }

    public void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Built to the sketch size with a 24 dp font, then linked back to this tool before the
        // view adds it.
        SketchText sketchText = new SketchText(text, getView().getSketchWidth(), getView().getSketchHeight(), getView().dpToPx(24));
        sketchText.setView(this);
        getView().setIsTextInputing(false);
        getView().addText(sketchText);
    }

    public void deleteSelectedText() {
        ElementSelection mSelection = getView().getSelectTextInfo();
        // The selected element is removed and recorded before clearSelection, because both steps
        // read mSelection.selection.
        getView().getmTextList().remove(mSelection.selection);
        getView().getGlobalUndoRedoManager().addAction(new TextToggleCommand(mSelection.selection, false));
        mSelection.clearSelection();
        refreshView();
    }

    public void copySelectedText() {
        ElementSelection mSelection = getView().getSelectTextInfo();
        if (mSelection.hasSelection()) {
            // The copy is added, selected, then recorded with true, the opposite of the false used
            // on delete.
            SketchText copy = mSelection.selection.copy();
            getView().getmTextList().add(copy);
            mSelection.setSelection(copy);
            getView().getGlobalUndoRedoManager().addAction(new TextToggleCommand(copy, true));
            refreshView();
        }
    }

    @Override
    public boolean isUndoable() {
        // Reports false even though text edits here push their own entries to the global undo
        // manager.
        return false;
    }

    @Override
    public int getToolType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.mipmap.ic_tool_text;
    }
}
