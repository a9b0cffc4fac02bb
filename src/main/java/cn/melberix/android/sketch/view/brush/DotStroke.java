/*
 * Dot brush: five geometric shapes, each 36 by 36 with a gap of 44, placed in the listed order and
 * repeating every five frames.
 */
package cn.melberix.android.sketch.view.brush;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.view.tool.EffectTool;

import java.util.ArrayList;
import java.util.List;

public class DotStroke extends BaseStroke {


    public DotStroke(EffectTool tool) {
        super(tool);
    }

    @Override
    public String getLabel() {
        return AppContext.getInstance().getContext().getString(R.string.tool_pixel);
    }

    @Override
    protected List<BrushFrame> createFrames() {
        // Centres are 44 apart and the shapes are 36 wide along the path, so a straight run leaves
        // 8 units between shapes, scaled with the sketch.
        List<BrushFrame> frames = new ArrayList<BrushFrame>();
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_dot_triangle, 36, 36, 44, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_dot_pentagon, 36, 36, 44, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_dot_circle, 36, 36, 44, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_dot_hexagon, 36, 36, 44, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_dot_rectangle, 36, 36, 44, 0));

        return frames;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_tool_dot;
    }

    @Override
    public int getType() {
        // This value is stored in every sticker the brush creates and differs from the values of
        // the other four brushes.
        return 3;
    }

}
