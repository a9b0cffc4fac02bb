/*
 * Lets the user select, move, translate, resize, recolor, duplicate and delete stickers by handing
 * each gesture to a shape controller looked up by element type. Touch down asks the view which
 * handle was hit and stores the result in mode. Touch move and up branch on that mode, routing to
 * the selection's controller or, with nothing selected, to the controller at selectedIndex.
 * Registered as a paint listener on attach, it recolors the selection and records one undo command
 * per completed color change. Duplicate and delete change the view's edit list and record toggle
 * commands.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.List;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.action.ColorCommand;
import cn.melberix.android.sketch.action.FigureEditToggleCommand;
import cn.melberix.android.sketch.listener.PaintListener;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.ParamsBuilder;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.figure.BaseShape;

public class SelectTool extends Tool implements PaintListener {
    /**
     * Controllers are looked up both by element type and by selectedIndex; SparseArray.get returns
     * null for a missing key, which the null checks below rely on.
     */
    SparseArray<BaseShape> controllers;
    /**
     * Handle or gesture code from the view's hit test; editText and setSelectedIndex force it to
     * 2002.
     */
    private int mode = 2001;
    /**
     * Stays -1 until set, so unless a controller is registered under -1, the no-selection paths
     * find none and do nothing.
     */
    private int selectedIndex = -1;
    /**
     * Together with originalColor, holds the element's color from before a color drag so the drag
     * records a single undo step.
     */
    private boolean colorSaved;
    private int originalColor;
    protected boolean enabled = true;

    public void setControllers(SparseArray<BaseShape> controllers) {
        this.controllers = controllers;
    }


    @Override
    public void applyPaint(Paint tools, Tool who, boolean isDrawing) {
        // Calls made on behalf of other tools are ignored.
        if (who == this) {
            ItemSelection selection = getView().getSelectFigureInfo();
            if (selection.hasSelection()) {
                // The first drawing call keeps the pre-drag color and later drawing calls leave it
                // alone. On the final call a saved color is kept and the flag cleared; otherwise
                // the current color is taken now. For a red element dragged through green to blue,
                // red is kept and the command records red to blue.
                if (isDrawing) {
                    if (!colorSaved) {
                        colorSaved = true;
                        originalColor = selection.selection.getPaint().getColor();
                    }
                } else {
                    if (colorSaved) {
                        colorSaved = false;
                    } else {
                        originalColor = selection.selection.getPaint().getColor();
                    }
                }
                selection.selection.getPaint().setColor(tools.getColor());
                // Only the final call adds an undo command; intermediate colors are applied
                // without one.
                if (!isDrawing) {
                    getView().getFigureUndoRedoManager().addAction(new ColorCommand(selection.selection, originalColor, tools.getColor()));

                }
                refreshView();
            }
        }
    }

    @Override
    public void attach(SketchView view, int toolIndex) {
        super.attach(view, toolIndex);
        view.addPaintListener(this);
    }

    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
        // The previous mode is passed to the hit test along with the point.
        mode = getView().hitTestHandle(x, y, mode);
        if (getView().getSelectFigureInfo().hasSelection()) {
            int type = getView().getSelectFigureInfo().selection.getType();
            BaseShape shape = controllers.get(type);
            if (shape != null) {
                shape.beginEdit(getView().getSelectFigureInfo().selection, x, y, mode);
            }
        } else {
            // With no selection, the controller at selectedIndex starts an edit with a null
            // element.
            BaseShape shape = controllers.get(selectedIndex);
            if (shape != null) {
                shape.beginEdit(null, x, y, mode);
            }
        }
    }

    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        super.onTouchMove(x, y, canvas);
        ItemSelection selection = getView().getSelectFigureInfo();
        //已有选中元素时，按整体移动处理
        if ((mode == 2010 || mode == 2007)
                && selection.hasSelection()) {
            mode = 2003;
        }
        // lastX and lastY still hold the previous event's point here, because handleTouch updates
        // them only after this method returns; from (100,50) to (110,45) dx is 10 and dy is -5,
        // and the handlers get -10 and 5.
        if (mode == 2003) {
            float dx = x - lastX;
            float dy = y - lastY;
            onFigureMove(selection.selection, false, -dx, -dy);
        } else if (mode == 2004) {
            float dx = x - lastX;
            float dy = y - lastY;
            onFigureTranslate(selection.selection, -dx, -dy);
            lastX = x;
            lastY = y;
        } else if (mode >= 20010 && mode <= 20017) {
            // Codes 20010 to 20017 resize the selection toward the touch point.
            onFigureResize(selection.selection, mode, x, y);
            lastX = x;
            lastY = y;
        } else {
            // Any other mode continues the edit on the controller at selectedIndex.
            BaseShape source = controllers.get(selectedIndex);
            if (source != null) {
                source.updateEdit(x, y, mode);
            }
        }
    }

    @Override
    protected void onTouchUp(float x, float y, Canvas canvas) {
        super.onTouchUp(x, y, canvas);
        ItemSelection selection = getView().getSelectFigureInfo();
        // Move codes and the four listed resize codes finish through the selection's controller;
        // resize codes not listed here, like any other code, reach the default branch and the
        // controller at selectedIndex.
        switch (mode) {
            case 2003:
            case 2004:
            case 2007:
            case 2010:
                if (selection.selection != null) {
                    controllers.get(selection.selection.getType()).endEdit(selection.selection, x, y, mode);
                }
                refreshView();
                break;
            case 2005:
                deleteFigure();
                refreshView();
                break;
            case 20011:
            case 20014:
            case 20016:
            case 20017:
                if (selection.selection != null) {
                    controllers.get(selection.selection.getType()).endEdit(selection.selection, x, y, mode);
                }
                refreshView();
                break;
            case 2009:
                duplicateFigure();
                refreshView();
                break;
            default:
                BaseShape shape = controllers.get(selectedIndex);
                if (shape != null) {
                    shape.endEdit(selection.selection, x, y, mode);
                }
                refreshView();
                break;
        }
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString( R.string.sketch_tool_select);
    }

    @Override
    public boolean isUndoable() {
        return false;
    }

    /**
     * The controller's translate receives the current mode together with the deltas and the deeper
     * flag; a null element does nothing beyond the base call.
     */
    @Override
    public void onFigureMove(SketchElement e, boolean deeper, float dx, float dy) {
        super.onFigureMove(e, deeper, dx, dy);
        SketchSticker figureSticker = (SketchSticker) e;
        if (figureSticker != null) {
            controllers.get(figureSticker.getType()).translate(figureSticker, dx, dy, deeper, mode);
            getView().refresh();
        }
    }

    /**
     * Unlike onFigureMove, neither pan nor zoom refreshes the view here.
     */
    @Override
    public void onFigurePan(SketchElement e, float dx, float dy, boolean shiftDown) {
        SketchSticker figureSticker = (SketchSticker) e;
        controllers.get(figureSticker.getType()).translate(figureSticker, dx, dy, shiftDown, mode);
    }

    @Override
    public void onFigureZoom(SketchElement e, float scale, boolean shiftDown) {
        SketchSticker figureSticker = (SketchSticker) e;
        controllers.get(figureSticker.getType()).scale(figureSticker, scale, shiftDown);
    }

    /**
     * Drawing is left entirely to the type's controller; groupSelected is not used.
     */
    @Override
    public void drawFigure(Canvas canvas, SketchElement e, boolean deeper, boolean groupSelected) {
        SketchSticker figureSticker = (SketchSticker) e;
        controllers.get(figureSticker.getType()).draw(canvas, figureSticker, deeper);
    }


    @Override
    public int getToolType() {
        return 1;
    }

    @Override
    public void onFigureTranslate(SketchElement fe, float dx, float dy) {
        super.onFigureTranslate(fe, dx, dy);
        SketchSticker figureSticker = (SketchSticker) fe;
        if (figureSticker != null) {
            controllers.get(figureSticker.getType()).moveBy(figureSticker, dx, dy);
            getView().refresh();
        }
    }

    @Override
    public void onFigureResize(SketchElement fe, int mode, float x, float y) {
        super.onFigureResize(fe, mode, x, y);
        SketchSticker figureSticker = (SketchSticker) fe;
        if (figureSticker != null) {
            controllers.get(figureSticker.getType()).resize(figureSticker, mode, x, y);
            getView().refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.drawable.layout_select_setting_panel;
    }

    /**
     * Points selectedIndex at fig's type in mode 2002, so the next touch's default branches reach
     * that controller. It then reports the event with initialText passed as the mode parameter and
     * adds fig to the view.
     */
    public void editText(SketchSticker fig, String initialText) {
        selectedIndex = fig.getType();
        mode = 2002;
        getView().reportEvent(AppContext.getInstance().getContext().getString(R.string.gesture_select_tool_specified_element),
                ParamsBuilder.create().withMode(initialText).getParams());
        getView().addSticker(fig);
    }

    /**
     * The copy is recorded as an added element before it joins the edit list, then becomes the
     * selection, so later moves act on the copy and leave the original where it was.
     */
    public void duplicateFigure() {
        ItemSelection selectionGroup = getView().getSelectFigureInfo();
        List<SketchSticker> figureEditList = getView().getmFigureEditList();
        if (selectionGroup != null && selectionGroup.selection != null) {
            SketchSticker toAdd = selectionGroup.selection.copy();
            getView().getFigureUndoRedoManager().addAction(new FigureEditToggleCommand(toAdd, true));
            figureEditList.add(toAdd);
            selectionGroup.setSelection(toAdd);
            refreshView();
        }
    }

    /**
     * The removal command is built from the selection before clearSelection runs, since it needs
     * that element reference.
     */
    public void deleteFigure() {
        if (getView().getSelectFigureInfo().hasSelection()) {
            getView().getmFigureEditList().remove(getView().getSelectFigureInfo().selection);
            getView().getFigureUndoRedoManager().addAction(new FigureEditToggleCommand(getView().getSelectFigureInfo().selection, false));
            getView().getSelectFigureInfo().clearSelection();
            refreshView();
        }
    }

    /**
     * Uses the same mode as editText, so the controller at this index receives the no-selection
     * edits.
     */
    public void setSelectedIndex(int mSelectedTag) {
        this.selectedIndex = mSelectedTag;
        this.mode = 2002;
    }
}
