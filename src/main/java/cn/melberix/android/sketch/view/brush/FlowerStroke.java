/*
 * Flower brush: eight flower images 64 high and of varied widths, cycled in order along the
 * stroke.
 */
package cn.melberix.android.sketch.view.brush;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.view.tool.EffectTool;

import java.util.ArrayList;
import java.util.List;

public class FlowerStroke extends BaseStroke {


    public FlowerStroke(EffectTool tool) {
        super(tool);
    }

    @Override
    public String getLabel() {
        return AppContext.getInstance().getContext().getString(R.string.tool_flower);
    }

    @Override
    protected List<BrushFrame> createFrames() {
        // The gaps sum to 172, so the sequence repeats every 172 units at scale 1, and flower_1's
        // gap of 36 applies only when the cycle returns after flower_8. Several gaps are smaller
        // than the half-widths: flower_3 sits 10 after flower_2 while their half-widths add to 26,
        // so they overlap by 16.
        List<BrushFrame> frames = new ArrayList<BrushFrame>();
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_1, 52, 64, 36, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_2, 32, 64, 26, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_3, 20, 64, 10, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_4, 24, 64, 20, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_5, 54, 64, 24, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_6, 32, 64, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_7, 24, 64, 10, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_flower_8, 44, 64, 16, 0));
        return frames;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_tool_flower;
    }

    @Override
    public int getType() {
        return 2;
    }

}
