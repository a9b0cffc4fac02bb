/*
 * Glow brush: a glow-ball frame placed every 6 units, plus a round 4 dp core line drawn over each
 * new stretch of path through drawExtra; drawsSegment and getSpacing switch that extra drawing on.
 */
package cn.melberix.android.sketch.view.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.view.tool.EffectTool;

import java.util.ArrayList;
import java.util.List;

public class GlowStroke extends BaseStroke {
    private Paint corePaint;
    private Paint glowPaint = new Paint();

    public GlowStroke(EffectTool tool) {
        super(tool);
        glowPaint.setAntiAlias(true);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setColor(0xB3FF00B4);
        // DST_OVER puts this paint's output beneath what the canvas already holds.
        glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        glowPaint.setStrokeWidth(editor.dpToPx(8));
        // If the blur filter cannot be created, the stack trace is printed and the paint keeps no
        // mask filter.
        try {
            glowPaint.setMaskFilter(new BlurMaskFilter(editor.dpToPx(8),
                    BlurMaskFilter.Blur.NORMAL));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        corePaint = new Paint();
        corePaint.setAntiAlias(true);
        corePaint.setStrokeJoin(Paint.Join.ROUND);
        corePaint.setStrokeCap(Paint.Cap.ROUND);
        corePaint.setStyle(Paint.Style.STROKE);
        corePaint.setColor(0xFFFFF0FA);
        corePaint.setStrokeWidth(editor.dpToPx(4));
    }
    @Override
    public String getLabel() {
        return AppContext.getInstance().getContext().getString(R.string.tool_glow);
    }


    @Override
    public void updateScale() {
        super.updateScale();
        // The widths come only from dpToPx, so unlike the frames they do not follow the
        // sketch-height scale.
        corePaint.setStrokeWidth(editor.dpToPx(4));
        glowPaint.setStrokeWidth(editor.dpToPx(8));
        // A failure here leaves the earlier mask filter in place.
        try {
            glowPaint.setMaskFilter(new BlurMaskFilter(editor.dpToPx(8),
                    BlurMaskFilter.Blur.NORMAL));
        }
        catch (Exception e) {
        }
    }

    @Override
    protected void drawExtra(Canvas canvas, Path segment) {
        super.drawExtra(canvas, segment);
        canvas.drawPath(segment, corePaint);
    }

    @Override
    protected List<BrushFrame> createFrames() {
        List<BrushFrame> frames = new ArrayList<BrushFrame>();
        // A ball 36 wide every 6 units overlaps its neighbour by 30, so the balls read as one
        // continuous band.
        frames.add(new BrushFrame(editor.getContext(),
                R.drawable.ic_brush_glow_ball, 36, 36, 6, 0));
        return frames;
    }

    @Override
    protected float getSpacing() {
        // The core segment starts this far, 8 dp, before the previous placement, and ends half
        // this distance short of the path's end.
        return editor.dpToPx(8);
    }

    @Override
    protected boolean drawsSegment() {
        return true;
    }
    @Override
    public int getIconRes() {
        return R.drawable.ic_tool_glow;
    }

    @Override
    public int getType() {
        return 0;
    }

}
