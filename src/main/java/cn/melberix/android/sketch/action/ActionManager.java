/*
 * Keeps the undo and redo history of Action records for one SketchView. addAction pushes a record
 * and drops the redo history, and undo and redo move the last record between the two lists, run
 * its undo or redo, and refresh the view. Each change tells the registered HistoryListeners
 * whether each list is non-empty. When the canvas is panned or zoomed, drawTranslated and
 * drawScaled walk both lists so that stored coordinates follow, moving each element not on a live
 * view list once per pass. Sticker bitmaps held only by history can also be freed here.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.view.tool.SketchView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionManager {
    /**
     * Receives, after each history change, whether the undo list and the redo list hold at least
     * one record.
     */
    public interface HistoryListener {
        void onStateChanged(boolean canUndo, boolean canRedo);
    }

    /**
     * The end of each list is its top: undo and redo remove at size() - 1 and append there.
     */
    private List<Action> undoStack = Collections.synchronizedList(new ArrayList<Action>());
    private List<Action> redoStack = Collections.synchronizedList(new ArrayList<Action>());
    /**
     * addListener keeps null and duplicate entries out of this list.
     */
    private ArrayList<HistoryListener> listeners = new ArrayList<>();
    private SketchView sketchView;

    public ActionManager(SketchView sketchView) {
        this.sketchView = sketchView;
    }

    /**
     * Before dropping the redo history, recycles the bitmap of each sticker target missing from
     * the view's drawing list and nulls its reference, so a sticker still drawn keeps its bitmap;
     * addAction calls this because a new action makes redo records unreachable.
     */
    private void releaseRedoBitmaps() {
        for (Action action : redoStack) {
            SketchElement element = action.getTarget();
            if (element instanceof SketchSticker) {
                if (((SketchSticker) element).getBitmap() != null
                        && !((SketchSticker) element).getBitmap().isRecycled()
                        && !sketchView.getmDrawingList().contains(element)) {
                    ((SketchSticker) element).getBitmap().recycle();
                    ((SketchSticker) element).replaceBitmap(null);
                }
            }
        }
        redoStack.clear();
    }

    /**
     * Elements and drawing lists already zoomed in the current drawScaled pass, cleared at its
     * start so an object shared by several actions is zoomed only once.
     */
    private List<Object> scaledItems = new ArrayList<>();

    /**
     * Pans one action's target unless it is on the view list that matches its kind: text is
     * checked against the text list, visible elements against the drawing list, and hidden ones
     * against the figure edit list, with false as the last argument.
     */
    private void drawOffsetAction(SketchView sketchView, SketchEditor editor, float dx, float dy, Action action) {
        SketchElement element = action.getTarget();
        // A null target on a DrawingListCommand stands for a group; the list object itself is the
        // key in translatedItems, and the group is panned only if a member is missing from the
        // drawing list.
        if (element == null) {
            if (action instanceof DrawingListCommand) {
                List<SketchSticker> drawings = ((DrawingListCommand) action).getDrawings();
                if (!translatedItems.contains(drawings)) {
                    if (!sketchView.getmDrawingList().containsAll(drawings)) {
                        for (SketchElement item : drawings) {
                            item.getView().onFigurePan(item, dx, dy, true);
                        }
                    }
                    translatedItems.add(drawings);
                }
            }
        } else if (!translatedItems.contains(element)) {
            if (element instanceof SketchText) {
                if (!sketchView.getmTextList().contains(element)) {
                    element.getView().onFigurePan(element, dx, dy, true);
                    translatedItems.add(element);
                }
            } else {
                if (element.isVisible()) {
                    if (!sketchView.getmDrawingList().contains(element)) {
                        element.getView().onFigurePan(element, dx, dy, true);
                        translatedItems.add(element);
                    }
                } else {
                    if (!sketchView.getmFigureEditList().contains(element)) {
                        element.getView().onFigurePan(element, dx, dy, false);
                        translatedItems.add(element);
                    }
                }
            }
        }
        // Runs for every applicable action, even when the element was skipped or already moved,
        // since each record keeps its own copy of the coordinates.
        action.translate(dx, dy);
    }

    /**
     * Mirrors drawOffsetAction, with onFigureZoom and action.scale in place of panning, and with
     * the same membership checks and once-per-pass tracking through scaledItems.
     */
    private void drawScaleAction(SketchView sketchView, SketchEditor editor, float scale, Action action) {
        SketchElement element = action.getTarget();
        if (element == null) {
            if (action instanceof DrawingListCommand) {
                List<SketchSticker> drawings = ((DrawingListCommand) action).getDrawings();
                if (!scaledItems.contains(drawings)) {
                    if (!sketchView.getmDrawingList().containsAll(drawings)) {
                        for (SketchElement item : drawings) {
                            item.getView().onFigureZoom(item, scale, true);
                        }
                    }
                    scaledItems.add(drawings);
                }
            }
        } else if (!scaledItems.contains(element)) {
            if (element instanceof SketchText) {
                if (!sketchView.getmTextList().contains(element)) {
                    element.getView().onFigureZoom(element, scale, true);
                    scaledItems.add(element);
                }
            } else {
                if (element.isVisible()) {
                    if (!sketchView.getmDrawingList().contains(element)) {
                        element.getView().onFigureZoom(element, scale, true);
                        scaledItems.add(element);
                    }
                } else {
                    if (!sketchView.getmFigureEditList().contains(element)) {
                        element.getView().onFigureZoom(element, scale, false);
                        scaledItems.add(element);
                    }
                }
            }
        }
        action.scale(scale, sketchView);
    }

    /**
     * Ignores null and any listener already registered, compared with equals.
     */
    public void addListener(HistoryListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Redo history is dropped on every call, even when action is null, and listeners are notified
     * in both cases.
     */
    public void addAction(Action action) {
        releaseRedoBitmaps();
        if (action != null) {
            undoStack.add(action);
        }
        notifyListeners();
    }

    public boolean hasHistory() {
        return redoStack.size() > 0 || undoStack.size() > 0;
    }

    /**
     * Sends each listener size() > 0 for the undo list and then the redo list, in registration
     * order.
     */
    public void notifyListeners() {
        for (HistoryListener listener : listeners) {
            listener.onStateChanged(undoStack.size() == 0 ? false : true, redoStack.size() == 0 ? false : true);
        }
    }

    /**
     * 释放撤销、重做记录中贴纸的Bitmap
     */
    public void refreshBitmaps() {
        // Every sticker target in both lists goes to BitmapUtils.recycleBitmap, without the
        // drawing-list check that releaseRedoBitmaps makes.
        for (Action action : undoStack) {
            if (action.getTarget() instanceof SketchSticker) {
                BitmapUtils.recycleBitmap((SketchSticker) action.getTarget());
            }
        }
        for (Action action : redoStack) {
            if (action.getTarget() instanceof SketchSticker) {
                BitmapUtils.recycleBitmap((SketchSticker) action.getTarget());
            }
        }
    }

    /**
     * Redo the last action that has been undone but not yet redone; if there is
     * no further redoing to be done, this does nothing.
     */
    public void redo() {

        // With nothing to redo, returns without notifying listeners or refreshing.
        if (redoStack.size() == 0) {
            return;
        }

        // The most recently undone action is redone first, then pushed back on the undo list so it
        // can be undone again.
        Action action = redoStack.remove(redoStack.size() - 1);
        action.redo(sketchView);
        undoStack.add(action);
        notifyListeners();
        sketchView.refresh();
    }

    /**
     * 清空redo和undo的操作
     */
    public void clear() {
        // Unlike addAction, no sticker bitmaps are released here; the records are just dropped.
        undoStack.clear();
        redoStack.clear();
        notifyListeners();
    }

    /**
     * Undo the last action, if there is one; if there is nothing to be undone,
     * then this does nothing.
     */
    public void undo() {
        if (undoStack.size() == 0) {
            return;
        }

        // Example: after adding A and then B, undo reverts B and the redo list is [B]; a second
        // undo reverts A, giving [B, A], so redo replays A first.
        Action action = undoStack.remove(undoStack.size() - 1);
        action.undo(sketchView);
        redoStack.add(action);
        notifyListeners();
        sketchView.refresh();
    }

    /**
     * Elements and drawing lists already panned in the current drawTranslated pass, used like
     * scaledItems.
     */
    private List<Object> translatedItems = new ArrayList<>();

    /**
     * Shifts the history by a canvas pan of (dx, dy): clears the tracking list, then visits the
     * undo list from oldest to newest and then the redo list, skipping actions whose isApplicable
     * is false.
     */
    public void drawTranslated(SketchView sketchView, SketchEditor editor, float dx, float dy) {
        translatedItems.clear();
        for (Action action : undoStack) {
            if (action.isApplicable()) {
                drawOffsetAction(sketchView, editor, dx, dy, action);
            }
        }
        for (Action action : redoStack) {
            if (action.isApplicable()) {
                drawOffsetAction(sketchView, editor, dx, dy, action);
            }
        }
    }

    /**
     * Same traversal as drawTranslated, for a zoom by the factor scale.
     */
    public void drawScaled(SketchView sketchView, SketchEditor editor, float scale) {
        scaledItems.clear();
        for (Action action : undoStack) {
            if (action.isApplicable()) {
                drawScaleAction(sketchView, editor, scale, action);
            }
        }
        for (Action action : redoStack) {
            if (action.isApplicable()) {
                drawScaleAction(sketchView, editor, scale, action);
            }
        }
    }
}
