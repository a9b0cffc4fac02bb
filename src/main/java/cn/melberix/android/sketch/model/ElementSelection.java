/*
 * Tracks the selected text element for a SketchView and notifies that view whenever the selection
 * is set or cleared. The enabled flag lets a selection be held while isActive reports false.
 */
package cn.melberix.android.sketch.model;

import cn.melberix.android.sketch.view.tool.SketchView;

public class ElementSelection {
    private SketchView manager;
    public int index = 0;
    public SketchText selection;
    private boolean enabled = true;

    public void setManager(SketchView manager) {
        this.manager = manager;
    }

    public boolean isActive() {
        return this.hasSelection() && this.enabled;
    }

    public boolean hasSelection() {
        return null != this.selection;
    }

    public void clearSelection() {
        this.selection = null;
        if (null != this.manager) {
            this.manager.notifyElementSelected();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelection(SketchText selection) {
        this.selection = selection;
        // Unlike clearSelection, this calls the manager without a null check, so setManager must
        // come first.
        this.manager.notifyElementSelected();
    }

}
