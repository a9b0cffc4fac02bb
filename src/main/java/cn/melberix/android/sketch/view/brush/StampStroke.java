/*
 * Stamp brush: ten stamp images, each 72 by 72, cycled along the stroke every 6 units and each
 * turned to a random angle instead of following the path direction. drawsSegment and getSpacing
 * make continueStroke pass each new stretch of path to drawExtra.
 */
package cn.melberix.android.sketch.view.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.view.tool.EffectTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StampStroke extends BaseStroke {
    private PathMeasure measure = new PathMeasure();
    private RectF bounds = new RectF();
    private float[] stampPosition = new float[2];
    private float[] stampTangent = new float[2];
    /**
     * One generator serves every computeRotation call, so each placed stamp gets its own angle.
     */
    private Random random = new Random();
    /**
     * Field initializers run after the BrushBase constructor has set editor, so editor is
     * available here; createFrames, which that constructor called earlier, cannot see this field.
     */
    private final Bitmap stampBitmap = ((BitmapDrawable) editor.getContext().getResources()
            .getDrawable(R.drawable.ic_tool_category_stamp)).getBitmap();

    public StampStroke(EffectTool tool) {
        super(tool);
    }
    @Override
    public String getLabel() {
        return AppContext.getInstance().getContext().getString(R.string.tool_stamp);
    }


    @Override
    protected void drawExtra(Canvas canvas, Path segment) {
        super.drawExtra(canvas, segment);
    }

    @Override
    protected float computeRotation(float[] position, float[] tangent,
                                    float dist) {
        // nextInt(360) gives a whole number from 0 to 359. Position, tangent and distance are
        // ignored, so repeated stamps of the same image face different ways.
        float angle = random.nextInt(360);
        return angle;
    }

    @Override
    protected List<BrushFrame> createFrames() {
        // Centres only 6 apart with stamps 72 wide make each stamp cover most of the one before
        // it, so the stroke builds up as a dense pile.
        List<BrushFrame> frames = new ArrayList<BrushFrame>();
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_foot, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_heart, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_leaf, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_little, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_pencil, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_pentagon, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_puzzle, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_rain, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_star, 72, 72, 6, 0));
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_stamp_cloud, 72, 72, 6, 0));
        return frames;
    }

    @Override
    protected float getSpacing() {
        return editor.dpToPx(8);
    }

    @Override
    protected boolean drawsSegment() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_tool_stamp;
    }

    @Override
    public int getType() {
        return 1;
    }
}
