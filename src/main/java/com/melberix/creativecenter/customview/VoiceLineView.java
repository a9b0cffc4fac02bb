/*
 * Draws eight stacked sine-wave paths whose height follows a volume level. setVolume maps the
 * volume through a band table to an amplitude and invalidates the view. Each onDraw advances the
 * phase, so the waves scroll. A volume of -1 starts a handler loop that redraws about every 16 ms;
 * any other volume, or detaching the view, stops the loop. onSizeChanged supplies the center and
 * wave height that drawWaves uses.
 */
package com.melberix.creativecenter.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.nctcontest.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {
    /**
     * 画笔颜色
     */
    private int lineColor = Color.WHITE;
    /**
     * 画笔粗细
     */
    private float strokeWidth = 4;
    /**
     * 波数
     */
    private int waveCount = 4;
    /**
     * 振幅
     */
    private float amplitude;
    /**
     * 最大音量
     */
    private float maxVolume = 100;
    private float minVolume = 0;
    private boolean running = false;

    /**
     * 音量系数
     */
    private float amplitudeScale = 1;
    private float minAmplitude = 0.01f;
    /**
     * Last volume passed in; a single 0 that follows a nonzero value reuses that value once.
     */
    private int lastVolume;
    private Paint paint;
    private int centerX;
    private int centerY;
    private int sampleCount = 16;
    /**
     * Eight reusable Path objects created in initAttributes, one per wave; each is rebuilt every
     * frame.
     */
    List<Path> paths = null;
    private int pathCount;
    private float waveHeight = 1;
    private float frequency = 1f;
    /**
     * Added to phase on every draw, moving each wave by -0.26 radians per frame.
     */
    private float phaseStep = -0.26f;
    private float phase;
    private float lineWidthFactor = 10f;
    /**
     * Pixel spacing between the sampled x positions of each wave.
     */
    private int step = 1;
    private float speed = 1;
    private long refreshInterval = 50;
    private float lineRadius = 25f;
    private float lineGap = 5f;
    private int lineStyle;
    private float strokeSize = 4;
    private long startTime = 0;
    private int viewWidth;
    private int viewHeight;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    public VoiceLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Besides returning an amplitude, this starts the refresh loop for -1 and stops it for any
     * other value.
     */
    private float computeAmplitude(int volume) {
        float amplitude;
        if (volume == -1) {
            lastVolume = 0;
            refreshHandler.sendEmptyMessage(1);
        } else {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        // A 60 then two 0s give 60, 60 and 0, because lastVolume is reset after the first repeat.
        if (volume == 0 && lastVolume != 0) {
            volume = lastVolume;
            lastVolume = 0;
        } else {
            lastVolume = volume;
        }

        if (volume <= 0) {
            amplitude = 0;
        } else {
            // With maxVolume 100: 45 gives 0.21 × 0.45 = 0.0945, 90 gives 0.375 × 0.9 = 0.3375 and
            // 20 gives 0.08.
            float x = (float) volume;
            if (x < 30) {
                amplitude = 0.08f;
            } else if (x < 40) {
                amplitude = 0.185f;
            } else if (x < 53) {
                amplitude = 0.21f;
            } else if (x < 59) {
                amplitude = 0.25f;
            } else if (x < 65) {
                amplitude = 0.356f;
            } else if (x < 70) {
                amplitude = 0.45f;
            } else if (x < 80) {
                amplitude = 0.515f;
            } else {
                amplitude = 0.375f;
            }

            // the lowest volume band keeps a fixed amplitude
            if (x >= 30) {
                float curVolumePercent = amplitude * (1f * x / maxVolume);
                amplitude = curVolumePercent;
            }

        }
        return amplitude;
    }

    private void drawWaves(Canvas canvas) {
        phase += phaseStep;
        // The 0.01 floor keeps the waves from flattening fully at zero volume.
        amplitudeScale = Math.max(amplitude, minAmplitude);
        // The paint and its gradient are built once, on the first draw, from the width and centerY
        // at that moment.
        if (paint == null) {
            paint = new Paint();
            paint.setColor(lineColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));
            int[] colors = new int[]{
                    0xff06dc73,0xff0ef4fe,0xff004bff,0xfffb48ff,0xffc90f3b
            };
            float[] positions=new float[]{
                    0f,0.25f,0.5f,0.75f,1f
            };
            paint.setShader(new LinearGradient(0, centerY, viewWidth, centerY, colors, positions, Shader.TileMode.CLAMP));
        }

        canvas.save();

        for (int i = 0; i < pathCount; i++) {
            // With eight paths the scale factors run 1.0, 0.81, 0.63, 0.44, 0.25, 0.06, -0.125 and
            // -0.31, so the later waves are smaller and inverted.
            float scale = amplitudeScale * (1.5f * (1f - i * 1f / (pathCount)) - 0.5f);

            for (int x = 0; x < getWidth(); x += step) {
                // Parabolic envelope equal to 0 at both edges and 1 at centerX, e.g. 0.75 at a
                // quarter of the width, so the waves taper toward the sides.
                final float vn = (float) (-Math.pow((x * 1f) / centerX - 1, 2) + 1);

                //y = Asin(wx+p)+k
                double y1 = vn * waveHeight * scale * Math.sin((2 * Math.PI * (x * 1f / viewWidth)) * frequency + phase);
                float y = (float) y1 + centerY;
                // The paths are reused, so each one is reset at x = 0 and starts on the center
                // line.
                if (x == 0) {
                    paths.get(i).reset();
                    paths.get(i).moveTo(0, centerY);
                } else {
                    paths.get(i).lineTo(x, y);
                }
            }
            canvas.drawPath(paths.get(i), paint);
        }

        canvas.restore();

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.creative_VoiceLineView);
        // Reads attributes by styleable index; pathCount stays 8 whatever waveCount is set to.
        lineStyle = typedArray.getInt(9, 0);
        lineColor = typedArray.getColor(10, Color.BLACK);
        maxVolume = typedArray.getFloat(2, 100);
        waveCount = typedArray.getInt(8, 4);
        strokeWidth = typedArray.getDimension(4, 4);
        sampleCount = typedArray.getInt(1, 90);
        step = typedArray.getInt(0, 1);
        paths = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            paths.add(new Path());
        }
        pathCount = paths.size();
        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting refresh loop so that no invalidates are posted after detach.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWaves(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // E.g. height 100 gives waveHeight 85, so an amplitude of 0.2 lets the first wave reach 17
        // px from centerY 50.
        waveHeight = viewHeight - 15;
    }

    public void setVolume(int volume) {
        // Pass -1 to keep the waves moving without new volume input.
        amplitude = computeAmplitude(volume);
        invalidate();
    }

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
            sendEmptyMessageDelayed(1, 16);
        }
    };

}
