/*
 * Holds the selected sticker plus an anchor point, and tells the owning SketchView after every set
 * or clear. The enabled flag lets a selection be held while isActive reports false.
 */
package cn.melberix.android.sketch.model;

import cn.melberix.android.sketch.view.tool.SketchView;

public class ItemSelection {
    public int anchorY = 0;
    public int anchorX = 0;
    public SketchSticker selection;
    private boolean enabled = true;
    private SketchView manager;

    public void setManager(SketchView manager) {
        this.manager = manager;
    }

    public boolean isActive() {
        return hasSelection() && this.enabled;
    }

    public boolean hasSelection() {
        return null != this.selection;
    }

    public void clearSelection() {
        this.selection = null;
        // There is no null check on manager here, so setManager must be called before clearing.
        this.manager.notifyItemSelected();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelection(SketchSticker selection) {
        this.selection = selection;
        this.manager.notifyItemSelected();
    }
}
