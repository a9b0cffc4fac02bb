/*
 * Draws a circular angle picker: a thick ring, long ticks at the four quarter points with "90°"
 * above the top and "-90°" below the bottom, shorter ticks every 15° between them, the current
 * value as centred text, and a round knob on the ring at that angle. Progress is in degrees
 * counterclockwise from the 3 o'clock position, so 90 puts the knob at the top and -90 at the
 * bottom. onSizeChanged has to run before drawing or touch handling, because it sets the centre,
 * ring radius and touch band that both rely on. A touch on the ring starts a drag that rewrites
 * progress from the touch angle, calls onProgressChanged on each update and calls onStopTracking
 * when the finger lifts.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.util.DensityUtil;

public class CmAngularView extends View {
    private int cricleColor;
    private int cricleProgressColor;
    private int progress = 90;
    private Paint ringPaint = new Paint();
    private int textColor = Color.parseColor("#B3FFFFFF");
    private Paint textPaint;
    /**
     * Half of this value (15 px) puts the baseline of the centre text below the centre.
     */
    private float textOffset = 30;
    private float strokeWidth = 2.0f;
    private Rect textBounds;
    /**
     * Field initializers run after the View superclass constructor, so getContext() is already
     * usable here; the values from DensityUtil are used directly as pixel sizes in drawing.
     */
    private int knobSize = DensityUtil.dp2px(getContext(), 26);
    private Paint knobPaint;
    private Paint tickPaint;
    private int centerY;
    private int centerX;
    private int ringRadius;
    private int touchInnerRadius;
    private int touchOuterRadius;
    private Drawable knobDrawable;
    private float roundWidth;
    private boolean dragging = false;
    private  ChangeListener changeListener;
    private int tickOffset = DensityUtil.dp2px(getContext(), 2);
    private int tickLength = DensityUtil.dp2px(getContext(), 5);
    private int tickStrokeWidth = DensityUtil.dp2px(getContext(), 1);
    private int progressTextSize = DensityUtil.sp2px(getContext(), 20);
    private int scaleTextSize = DensityUtil.sp2px(getContext(), 12);
    private int knobHalfHeight;

    public CmAngularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmAngularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.cricleProgressColor = this.cricleColor = Color.parseColor("#80221D4E");


        this.knobDrawable = getResources().getDrawable(R.drawable.creative_ic_knob);
        // Half the drawable's intrinsic size; the bounds are centred on the origin, and
        // knobHalfHeight later sets the ring radius and the touch band.
        int k_Height = knobDrawable.getIntrinsicHeight()/2;
        int k_Width = knobDrawable.getIntrinsicWidth() /2;

        knobDrawable.setBounds(-k_Width, -k_Height, k_Width, k_Height);
        knobHalfHeight = k_Height;

        // The stroke is the knob diameter plus one tickOffset on each side, so the knob fits
        // inside the ring with a margin.
        this.roundWidth = this.knobSize +this.tickOffset*2;
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setColor(textColor);
        textBounds = new Rect();

        knobPaint = new Paint();
        knobPaint.setColor(Color.parseColor("#FF753DB1")); // 圆点颜色
        knobPaint.setAntiAlias(true);
        // The blur radius reaches just past the knob's radius, with zero offset, so the dark halo
        // is even on all sides.
        knobPaint.setShadowLayer(knobSize / 2 + tickStrokeWidth, 0, 0, Color.parseColor("#000000")); // 阴影
    }

    // 辅助函数，用于计算圆上的点
    public static PointF getPointOnCircle(float centerX, float centerY, float radius, float angleDegrees) {
        // Every branch reduces to x = cx + r·cos(a), y = cy + r·sin(a) in screen coordinates where
        // y grows downward, so larger angles turn clockwise on screen. Negative angles take the
        // first branch, where cos and sin handle them directly: -90 gives the top point (cx, cy -
        // r).
        float angleRadians = (float) (angleDegrees * Math.PI / 180.0);
        float x,y;
        if (angleDegrees < 90) { // 对于 0 到 90 度的角度
            x = centerX + radius * (float) Math.cos(angleRadians);
            y = centerY + radius * (float) Math.sin(angleRadians);
        } else if (angleDegrees == 90) {
            x = centerX;
            y = centerY + radius;
        } else if (angleDegrees > 90 && angleDegrees < 180) { // 对于 90 到 180 度的角度
            angleRadians = (float) ((180 - angleDegrees) * Math.PI / 180.0); // 调整角度到第一象限
            x = centerX - radius * (float) Math.cos(angleRadians);
            y = centerY + radius * (float) Math.sin(angleRadians);
        } else if(angleDegrees == 180){
            x = centerX - radius;
            y = centerY;
        } else if (angleDegrees > 180 && angleDegrees < 270) { // 对于 180 到 270 度的角度
            angleRadians = (float) ((angleDegrees - 180) * Math.PI / 180.0); // 调整角度到第一象限
            x = centerX - radius * (float) Math.cos(angleRadians);
            y = centerY - radius * (float) Math.sin(angleRadians);
        } else if(angleDegrees == 270){
            x = centerX;
            y = centerY - radius;
        } else { // 对于 270 到 360 度的角度
            angleRadians = (float) ((360 - angleDegrees) * Math.PI / 180.0); // 调整角度到第一象限
            x = centerX + radius * (float) Math.cos(angleRadians);
            y = centerY - radius * (float) Math.sin(angleRadians);
        }

        return new PointF(x, y);
    }

    // 针对偏移角度的辅助函数
    public static PointF getOffsetPointOnCircle(float centerX, float centerY, float radius, float angleDegrees, float offsetDegrees) {
        // Java's % keeps the sign of the dividend, so a negative sum stays negative (-45 % 360 =
        // -45) and goes through the first branch of getPointOnCircle; 400 becomes 40.
        float adjustedAngle = (angleDegrees + offsetDegrees) % 360;
        return getPointOnCircle(centerX, centerY, radius, adjustedAngle);
    }
    // 辅助函数：将度数转换为字符串
    private String formatDegrees(int degrees) {
        return degrees + "°";
    }

    private double distanceFromCenter(int x, int y) {
        // Uses the same integer halving as centerX/centerY in onSizeChanged, so touch distances
        // match the drawn centre.
        return Math.hypot(x - getWidth() / 2, y - getHeight() / 2); // 计算触摸点到中心的距离
    }

    private boolean isTouchOnRing(int x, int y) {
        double distance;
        distance = distanceFromCenter(x, y);


        // The band is ringRadius ± 1.5·knobHalfHeight from onSizeChanged; before that runs both
        // limits are 0 and only the exact centre matches.
        return distance >= touchInnerRadius
                && distance <= touchOuterRadius; // 判断触摸点是否在圆环区域内
    }

    private void updateProgressFromTouch(int x, int y) {
        int deltaX = x - getWidth() / 2;
        int deltaY = y - getHeight() / 2;

        // 计算角度
        double radian = Math.atan2(deltaY, deltaX);
        // atan2 on screen deltas is positive clockwise; multiplying by -180/π flips it to
        // counterclockwise degrees in -180..180, and the int cast truncates toward zero. Example:
        // 100 px right and 100 px above centre gives atan2(-100, 100) = -π/4, so 45, the same
        // angle onDraw puts the knob at. Directly left gives atan2(0, -100) = π, so -180.
        int newProgress = (int) ((radian / Math.PI) * -180); // 转换为 -180 到 180 度，并反转方向

        // 更新进度
        this.progress = newProgress;
        // Only touch-driven changes reach the listener; setProgress does not call it.
        if (changeListener != null) {
            changeListener.onProgressChanged(newProgress);
        }
        invalidate(); // 重绘视图
    }




    /**
     * Same math as getPointOnCircle, but centred on the fields set in onSizeChanged. Angles above
     * 360 fall into the last branch with a negative reduced angle and still land correctly: 450
     * gives 360 - 450 = -90, so y = cy + r (bottom).
     */
    public float[] getTickPoint(int circleRadius, float angelDegrees) {
        float[] res = new float[2];
        double radian = Math.toRadians(angelDegrees);
        double x,y;
        if (angelDegrees < 90) { // 对于 0 到 90 度的角度
            x = centerX + circleRadius * Math.cos(radian);
            y = centerY  + circleRadius * Math.sin(radian);
        } else if (angelDegrees == 90) {
            x = centerX;
            y = centerY + circleRadius;
        } else if (angelDegrees > 90 && angelDegrees < 180) { // 对于 90 到 180 度的角度
            radian = (180 - angelDegrees) * Math.PI / 180.0; // 调整角度到第一象限
            x = centerX - circleRadius * Math.cos(radian);
            y = centerY + circleRadius * Math.sin(radian);
        } else if(angelDegrees == 180){
            x = centerX - circleRadius;
            y = centerY;
        } else if (angelDegrees > 180 && angelDegrees < 270) { // 对于 180 到 270 度的角度
            radian = (angelDegrees - 180) * Math.PI / 180.0; // 调整角度到第一象限
            x = centerX - circleRadius * Math.cos(radian);
            y = centerY - circleRadius * Math.sin(radian);
        } else if(angelDegrees == 270){
            x = centerX;
            y = centerY - circleRadius;
        } else { // 对于 270 到 360 度的角度
            radian = (360 - angelDegrees) * Math.PI / 180.0; // 调整角度到第一象限
            x = centerX + circleRadius * Math.cos(radian);
            y = centerY - circleRadius * Math.sin(radian);
        }

        res[0] = (float) x;
        res[1] = (float) y;
        return res;
    }


    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }



    public interface ChangeListener{
        void onProgressChanged(int progress);
         void onStopTracking(int progress);
    }



    public synchronized int getProgress() {
        return progress;
    }


    public float getRoundWidth() {
        return roundWidth;
    }


    @Override
    public void onDraw(Canvas canvas) {


        // notchAngle runs 270, 360, 450, 540, 630, that is top, right, bottom, left and top again,
        // so the top tick is drawn twice. Each major tick starts tickOffset outside the ring's
        // outer edge and is tickLength long.
        for (int i = 0; i <= 4; i++) {
            float notchAngle = (270+(i*90));
            float[] notchStart = getTickPoint((int)(ringRadius+roundWidth/2 + tickOffset), notchAngle);
            float[] notchEnd   = getTickPoint((int)(ringRadius+roundWidth/2+tickOffset+tickLength), notchAngle);
            canvas.drawLine(notchStart[0], notchStart[1], notchEnd[0], notchEnd[1], tickPaint);

            // 绘制刻度代表的字
            textPaint.setTextSize(scaleTextSize);
            textPaint.setTextAlign(Paint.Align.CENTER); // 设置文本居中对齐
            // A label string is built for every i, but only i 0 (top) and i 2 (bottom) draw it.
            String text = i == 0?"90°":"-90°";
            textPaint.getTextBounds(text, 0, text.length(), textBounds); // 获取文本的边界矩形
            float[] textStart = getTickPoint((int)(ringRadius+roundWidth/2+tickOffset+tickLength+tickOffset+tickOffset), notchAngle);
            // 设置文本的绘制位置
            if(i == 0 || i == 2){
                float textY = 0;
                if(i == 0){
                    textY = textStart[1];
                }else {
                    // drawText's y is the baseline, so at the top the text sits above its anchor;
                    // at the bottom, adding the text height pushes the baseline down so the text
                    // sits below its anchor.
                    textY = textStart[1] + textBounds.height();
                }
                canvas.drawText(text, textStart[0], textY, textPaint);
            }

        }
        // 绘制刻度
      tickPaint.setStrokeWidth(tickStrokeWidth);
        // 24 steps of 15°; every sixth one (each 90°) is skipped because a major tick is drawn
        // there, which leaves 20 minor ticks. They run from tickStrokeWidth + tickOffset to
        // tickStrokeWidth + tickLength past the ring's outer edge, so they are tickOffset shorter
        // than the major ticks.
        for (int i = 0; i < 24; i++) {
            float parts = i * 15;
            if(i % 6 == 0){
                continue;
            }
            // 计算每个刻度的角度
            float notchAngle = (270+(parts));
            // 计算刻度开始的点和结束的点
            float[] notchStart = getTickPoint((int)(ringRadius+roundWidth/2 + tickStrokeWidth +tickOffset), notchAngle);
            float[] notchEnd   = getTickPoint((int)(ringRadius+roundWidth/2+tickStrokeWidth + tickLength), notchAngle);
            // 绘制刻度线
            canvas.drawLine(notchStart[0], notchStart[1], notchEnd[0], notchEnd[1], tickPaint);
        }

        ringPaint.setColor(cricleColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(roundWidth);
        ringPaint.setAntiAlias(true);
        // The stroke is centred on ringRadius and extends roundWidth/2 to each side, so the ticks
        // above start just outside it.
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        // 绘制角度文本
        textPaint.setTextSize(progressTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT); // 设置文本左对齐
        String text = formatDegrees(progress);
        float textWidth = textPaint.measureText(text); // 测量文本宽度
        // Left alignment shifted left by half the measured width centres the text horizontally
        // around centerX.
        canvas.drawText(text, centerX - (textWidth / 2), centerY + (textOffset / 2), textPaint); // 绘制文字

        // 绘制圆点
        ringPaint.setStrokeWidth(strokeWidth);
        // Negating progress turns the counterclockwise value into the clockwise screen angle:
        // progress 90 gives -90, the top of the ring.
        PointF knobPoint = getOffsetPointOnCircle(centerX,centerY,ringRadius,-progress,0);
        // A radius of knobSize/2 fills the ring stroke except for the tickOffset margin on each
        // side.
        canvas.drawCircle(knobPoint.x, knobPoint.y, knobSize / 2, knobPaint);



    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.centerX = w / 2;
        this.centerY = h / 2;
        // Example: w=400, h=300 gives cx=200, cy=150. With roundWidth 60 and knobHalfHeight 20,
        // radius is 120, ringRadius is 120 - 20 - 20 = 80, and the touch band runs from 50 to 110.
        float radius = Math.min(centerX, centerY) - roundWidth/2;
        ringRadius =  (int) (radius -knobHalfHeight) - 20;
        touchInnerRadius = (int) (ringRadius - knobHalfHeight*1.5f);
        touchOuterRadius = (int) (ringRadius + knobHalfHeight*1.5f );
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY(); // 触摸点坐标
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 判断触摸点是否在圆环上
                if (isTouchOnRing(touchX, touchY)) {
                    // Returning true consumes DOWN, so the view keeps receiving the MOVE and UP
                    // events of this gesture.
                    dragging = true; // 开始拖动
                    updateProgressFromTouch(touchX, touchY); // 更新进度
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, moves outside the band still update progress; only the angle
                // from the centre counts.
                if (dragging) {
                    updateProgressFromTouch(touchX, touchY); // 更新进度
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL clear the drag and report the current progress to onStopTracking.
                dragging = false; // 结束拖动
                invalidate(); // 重绘视图
                if (changeListener != null) {
                    changeListener.onStopTracking(progress);
                }
                break;
        }
        return super.onTouchEvent(event); // 处理其他触摸事件
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    public void setCricleColor(int cricleColor) {
        // No redraw is requested; the new colour shows on the next onDraw.
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }


    public synchronized void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate allows this call from a non-UI thread; the new value is not sent to
        // ChangeListener.
        this.postInvalidate();
    }

    public void setRoundWidth(float roundWidth) {
        // ringRadius and the touch band come from roundWidth only in onSizeChanged, so a later
        // call changes the stroke width and tick positions on the next draw but not the ring
        // radius. No redraw is requested.
        this.roundWidth = roundWidth;
    }
}
