/*
 * Reports a hit when a point lands on any text item in the target's view. It does so only when the
 * candidate tool is null or of one of six listed types; the target itself never counts as a hit.
 */
package cn.melberix.android.sketch.view.hit;

import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

public class TextHitTester extends HitTester {

    public TextHitTester(Tool target) {
        super(target);
    }

    @Override
    public boolean hitTest(Tool hitTarget, float x, float y) {
        if (getTarget() == hitTarget) {
            return false;
        }
        // getTarget() must not be null here, because its view is read before the candidate is
        // checked.
        SketchView view = getTarget().getView();
        if (hitTarget == null
                || hitTarget.getToolType() == 0
                || hitTarget.getToolType() == 10
                || hitTarget.getToolType() == 7
                || hitTarget.getToolType() == 8
                || hitTarget.getToolType() == 9
                || hitTarget.getToolType() == 6) {
            // The check is passed to the view's rect helper against the full text list, so any
            // text item under the point counts.
            return view.getRectHelper().hitTestAnyText(x, y, view.getmTextList());
        }
        return false;
    }
}
