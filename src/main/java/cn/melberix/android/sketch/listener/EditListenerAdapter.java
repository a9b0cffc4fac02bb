/*
 * Abstract adapter that gives every edit callback an empty body. A subclass overrides only the
 * events it needs, such as cutout, re-editing, bounds, crop, cursor mode or selection changes.
 */
package cn.melberix.android.sketch.listener;

import android.graphics.RectF;

import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.ItemSelection;

public abstract class EditListenerAdapter {
    public void onCutoutChanged(boolean cutout) {
    }

    public void onReEditingChanged(boolean reEditing) {
    }

    public void onBoundsChanged(RectF preBounds) {
    }

    public void onCropBoundsChanged(RectF preCropDistance) {
    }

    public void onCursorModeChanged(boolean cursorMode) {
    }

    public void onItemSelected(ItemSelection selection) {
    }

    public void onElementSelected(ElementSelection selection) {
    }
}
