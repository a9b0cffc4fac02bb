/*
 * Defines what tools need from the host drawing view. That covers listener registration, mode
 * flags, the global and figure undo managers, current selections and element lists, hit testing,
 * and the coordinate helper. In the tools shown, EffectTool uses it for zoom, canvas size and
 * event reporting. TextTool uses it for text selection, hit codes, dialogs and undo entries.
 */
package cn.melberix.android.sketch.view.tool;

import android.content.Context;
import android.graphics.Paint;

import cn.melberix.android.sketch.SketchEditor;
import cn.melberix.android.sketch.action.ActionManager;
import cn.melberix.android.sketch.listener.CropListener;
import cn.melberix.android.sketch.listener.EditListenerAdapter;
import cn.melberix.android.sketch.listener.IndexListener;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.listener.PaintListener;
import cn.melberix.android.sketch.listener.RectScaleListener;
import cn.melberix.android.sketch.model.CutoutBitmapInfo;
import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.view.hit.HitTester;

import java.util.List;
import java.util.Map;

public interface SketchView {

    void setCurIPaint(Tool tool, boolean isReEditToolReset);

    void addPaintListener(PaintListener listener);

    void addIndexListener(IndexListener indexListener);

    void addRectScaleListener(RectScaleListener rectScaleListener);

    void addEditListener(EditListenerAdapter editListenerAdapter);

    void addPaintChangeListener(PaintChangeListener paintChangeListener);

    void addCropListener(CropListener cropListener);

    void setNeedUpdatePen(boolean needUpdatePen);

    /**
     * TextTool clears this on every release and sets it just before opening its edit dialog.
     */
    void setIsTextInputing(boolean isTextInputing);

    void setIsTuyaing(boolean isTuyaing);

    void notifyElementSelected();

    void panCanvas(float dx, float dy);

    Paint getPenPaint();

    void refresh();

    void clearCurrentTool();

    void applyColor(int color, boolean isPenPicker, boolean isColorPicker);

    void rotateAndFlip(float angle, boolean flipX, boolean flipY, boolean isGlobalHistory);

    void notifyItemSelected();

    void saveFigureEdits();

    void moveLayerUp();

    void setCutout(boolean isMatting, CutoutBitmapInfo cutoutBitmapInfo);

    CutoutBitmapInfo getCutoutBitmapInfo();

    void addHistoryListener(ActionManager.HistoryListener listener);

    void moveLayerDown();

    void fillBackground();

    int dpToPx(int dp);

    int toPixel(int dp);

    int getSketchWidth();

    int getSketchHeight();

    int getBGColor();

    boolean isDrawing();

    /**
     * TextTool pushes all of its move, rotate, color, text, delete and copy entries to this global
     * history.
     */
    ActionManager getGlobalUndoRedoManager();

    ActionManager getFigureUndoRedoManager();

    ItemSelection getSelectFigureInfo();

    ImageTransformTool getReEditPaint();

    ElementSelection getSelectTextInfo();

    List<SketchText> getmTextList();

    List<SketchSticker> getmDrawingList();

    List<SketchSticker> getmFigureEditList();

    boolean isTextInputting();

    int hitTestSelection(float x, float y, List<SketchSticker> editList, ItemSelection selection);

    int hitTestHandle(float x, float y, int textInputing);

    /**
     * TextTool.attach installs a TextHitTester bound to itself here.
     */
    void setHitTester(HitTester hitTester);

    void redo();

    /**
     * EffectTool reports brush selection through this, passing a name and a string map built by
     * ParamsBuilder.
     */
    void reportEvent(String eventName, Map<String, String> params);

    void updateSticker(SketchSticker sticker, boolean needCommit);

    void cancelFigureEdits();

    void addSticker(SketchSticker sticker);

    void undo();

    void addText(SketchText sketchText);

    void enterCursorMode();

    void setScale(float scale);

    void setPenSize(int size);

    /**
     * Returns the action code that TextTool keeps from touch down and branches on during move and
     * release, such as 2003 for move and 30004 for delete.
     */
    int findTextAt(float downX, float downY);

    Context getContext();

    /**
     * Supplies sketch bounds, canvas size, zoom, and the text layout and rotation helpers used by
     * the tools.
     */
    SketchEditor getRectHelper();

    void setShowOriginal(boolean showOriginal);

}
