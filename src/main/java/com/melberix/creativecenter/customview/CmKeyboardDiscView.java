/*
 * Switches one panel between an angle disc (mode 0) and a numeric keyboard (modes 1 to 4), and
 * reports disc and keyboard input to a DiscListener. Nothing is inflated by the constructors:
 * initView must run before any mode switch or click, because binding stays null until then.
 * setCmListener passes the listener to the keyboard only if binding already exists, so call
 * initView first and setCmListener after it. Mode 1 is entered by tapping the subtitle and left by
 * tapping the title. Modes 0, 2, 3 and 4 are set from outside.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeViewCmKeyboardDiscBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CmKeyboardDiscView extends ConstraintLayout implements View.OnClickListener {
    private CreativeViewCmKeyboardDiscBinding binding;
    private DiscListener listener;
    // 0: angle disc, 1: keyboard with back button, 2: keyboard without minus key, 3 and 4: keyboard only
    private int mode = 0;

    public CmKeyboardDiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmKeyboardDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so taps and drags on empty parts of the panel never reach the
        // views underneath it.
        return true;
    }

    /**
     * The views shown follow only from mode. Mode 0 shows the subtitle and the disc. Mode 1 shows
     * the title and the keyboard. Modes 2, 3 and 4 show only the keyboard. The minus key is hidden
     * only in mode 2; for example, mode 2 leaves title, subtitle and disc gone, the keyboard
     * visible, and minus invisible.
     */
    private void updateVisibility() {
        binding.titleView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        binding.subtitleView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        boolean flag = mode == 0;
        binding.angularView.setVisibility(flag ? View.VISIBLE : View.GONE);
        binding.keyboardView.setVisibility(flag ? View.GONE : View.VISIBLE);
        binding.keyboardView.setMinusVisiable(mode != 2);
    }

    /**
     * The disc is set to the listener's current degree before it is shown, so it does not open at
     * a stale angle. Without a listener it keeps its last progress.
     */
    public void resetDegree() {
        mode = 0;
        if (listener != null) {
            binding.angularView.setProgress(listener.getCurrentDegress());
        }
        updateVisibility();
    }

    public void switchToModeTwo() {
        mode = 2;
        updateVisibility();
    }
    public void switchToModeThree() {
        mode = 3;
        updateVisibility();
    }

    public void switchToModeFour() {
        mode = 4;
        updateVisibility();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the inflated layout to this view.
        binding = DataBindingUtil.inflate(inflater, R.layout.creative_view_cm_keyboard_disc, this, true);
        binding.subtitleView.setOnClickListener(this);
        binding.titleView.setOnClickListener(this);
        // A drag in progress reports done=false on each change, and releasing the disc reports
        // done=true once, so the listener can tell live previews from the final value.
        binding.angularView.setChangeListener(new CmAngularView.ChangeListener() {
            @Override
            public void onStopTracking(int degree) {
                if (listener != null)
                    listener.onDegreeChange(degree, true);
            }

            @Override
            public void onProgressChanged(int degree) {
                if (listener != null)
                    listener.onDegreeChange(degree, false);
            }
        });
        updateVisibility();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The subtitle (visible only in mode 0) opens keyboard mode 1. The title (visible only in
        // mode 1) returns to the disc, re-syncing its angle the same way resetDegree does.
        if (id == R.id.subtitle_view) {
            mode = 1;
            updateVisibility();
        } else if (id == R.id.title_view) {
            mode = 0;
            if (listener != null)
                binding.angularView.setProgress(listener.getCurrentDegress());
            updateVisibility();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCmListener(DiscListener listener) {
        this.listener = listener;
        // If this runs before initView, the keyboard never receives the listener, since initView
        // does not forward it.
        if (binding != null)
            binding.keyboardView.setBinding(listener);
    }

    public interface DiscListener {

        void onDegreeChange(int current, boolean done);

        void onMinusClick();

        void onNumberClick(int current);

        void onDeleteClick();

        int getCurrentDegress();

    }
}
