/*
 * Holds the tool a hit test belongs to. Subclasses decide whether a point at (x, y) counts as a
 * hit when a given other tool is involved.
 */
package cn.melberix.android.sketch.view.hit;

import cn.melberix.android.sketch.view.tool.Tool;

public abstract class HitTester {


    private Tool target;


    public HitTester(Tool target) {
        this.target = target;
    }

    abstract public boolean hitTest(Tool hitTarget, float x, float y);

    public Tool getTarget() {
        return target;
    }
}
