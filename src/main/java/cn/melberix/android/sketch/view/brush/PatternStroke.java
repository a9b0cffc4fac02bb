/*
 * Pattern brush: eight tiles 32 high, alternating between 32 and 20 wide, all with a gap of 30 and
 * laid in order along the stroke.
 */
package cn.melberix.android.sketch.view.brush;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.view.tool.EffectTool;

import java.util.ArrayList;
import java.util.List;

public class PatternStroke extends BaseStroke {

    public PatternStroke(EffectTool tool) {
        super(tool);
    }
    @Override
    public String getLabel() {
        return AppContext.getInstance().getContext().getString(R.string.tool_pattern);
    }

    @Override
    protected List<BrushFrame> createFrames() {
        // With centres 30 apart, a 32-wide tile and a 20-wide tile have half-widths summing to 26,
        // which leaves 4 units between them; each tile comes back every 240 units at scale 1.
        List<BrushFrame> frames = new ArrayList<BrushFrame>();
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_1, 32, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_2, 20, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_3, 32, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_4, 20, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_5, 32, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_6, 20, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_7, 32, 32, 30, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_pattern_8, 20, 32, 30, 0));

        return frames;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_tool_pattern;
    }

    @Override
    public int getType() {
        // This value is given to every SketchSticker the brush creates.
        return 4;
    }

}
