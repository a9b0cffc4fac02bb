/*
 * Wraps a BeatView slider and a numeric label in one inflated layout, choosing between two layout
 * resources from MidiConfig.INSTANCE.getWide() at construction. Slider changes go to an optional
 * outer listener and are then written into the label. setBeatNum pushes a value into both views,
 * and getBeatNum reads it back from the slider.
 */
package com.melberix.midi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melberix.midi.R;
import com.melberix.midi.f.MidiConfig;

public class BeatLayout extends RelativeLayout {

    private TextView beatNumView;
    private BeatView beatView;
    private BeatView.BeatChangeListener beatChangeListener;
    /**
     * Field initializers run after super() returns and before the constructor body, so this is
     * already set when initView reads it; true selects layout_beats_view and false selects the
     * full variant.
     */
    private boolean compactLayout = MidiConfig.INSTANCE.getWide();

    public BeatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(compactLayout ? R.layout.layout_beats_view : R.layout.layout_beats_view_full, this, true);
        beatNumView = findViewById(R.id.beat_label);
        beatView = findViewById(R.id.beat_control);
        beatView.setBeatChangeListener(new BeatView.BeatChangeListener() {
            @Override
            public void onBeatChanged(int bpm, boolean finish) {
                // The outer listener is attached later through setBeatChangeListener, so it may
                // still be null while the slider is being dragged.
                if (beatChangeListener != null) {
                    beatChangeListener.onBeatChanged(bpm, finish);
                }
                beatNumView.setText(bpm + "");
            }
        });
    }

    /**
     * Returns 0 when the inner view is missing.
     */
    public int getBeatNum() {
        if (beatView != null) {
            return beatView.getBeatNum();
        }
        return 0;
    }

    public void setBeatChangeListener(BeatView.BeatChangeListener beatChangeListener) {
        this.beatChangeListener = beatChangeListener;
    }

    public void setBeatNum(int num) {
        if (beatNumView != null) {
            beatNumView.setText(num + "");
        }
        if (beatView != null) {
            beatView.setBeatNum(num);
        }
    }

    public BeatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
