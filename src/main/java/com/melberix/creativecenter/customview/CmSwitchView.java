/*
 * A vertical three-tab switch whose thumb image slides to the selected tab. A tap goes through
 * onClick, which changes mode, then calls updateSelection to restyle the tabs, move the thumb and
 * notify the StatusListener. onClick then sends an analytics report whose type and name come from
 * the previous mode and the running flag. setMode is the silent path: it restyles the tabs and
 * moves the thumb without calling the listener, so a host can mirror its model without a feedback
 * loop.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.HelpParamsBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 模式切换类
 */
public class CmSwitchView extends ConstraintLayout implements View.OnClickListener {

    // 状态
    int mode = 0; //0 舞台  1 积木  2 视频
    // 布局 动画
    private ImageView thumb, videoTab, blockTab, stageTab;
    private ViewPropertyAnimator thumbAnimator;
    private StatusListener statusListener;
    // 为true时显示视频入口，且再次点击当前的积木或舞台不会切换
    public boolean unlocked = false;
    /**
     * Set by the host through setRun; it only changes the default type and name that onClick
     * reports.
     */
    private boolean running = false;
    private String workId;

    public CmSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmSwitchView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        inflate(context, R.layout.creative_view_switch, this);
        thumb = findViewById(R.id.creative_thumb);
        videoTab = findViewById(R.id.creative_video);
        blockTab = findViewById(R.id.creative_block);
        stageTab = findViewById(R.id.creative_stage);
        videoTab.setOnClickListener(this);
        blockTab.setOnClickListener(this);
        stageTab.setOnClickListener(this);
        thumbAnimator = thumb.animate();
        // No listener is set yet, so this only styles the tabs. Before layout every getTop is 0,
        // so the thumb does not move.
        updateSelection(true);
    }

    /**
     * Animates the thumb by the gap between its visual top (layout top plus current translation)
     * and the target. Example: top 0 with translation 40 and target 120 gives a move of 80 over
     * 150 ms.
     */
    private void moveThumb(int newPos) {
        float cur = thumb.getTop() + thumb.getTranslationY();
        if (cur == newPos) {
            return;
        }
        float dif = newPos - cur;
        ViewCompat.animate(thumb).translationYBy(dif).setDuration(150).start();
    }


    /**
     * Same restyle and thumb move as setMode, followed by notifying the listener with the new
     * mode.
     */
    private void updateSelection(boolean first) {
        videoTab.setSelected(mode == 2);
        blockTab.setSelected(mode == 1);
        stageTab.setSelected(mode == 0);
        switch (mode) {
            case 0:
                moveThumb(stageTab.getTop());
                break;
            case 1:
                moveThumb(blockTab.getTop());
                break;
            case 2:
                moveThumb(videoTab.getTop());
                break;
        }
        if (statusListener != null) {
            statusListener.onModeChanged(mode);
        }
    }

    /**
     * Reveals the video tab and sets unlocked.
     */
    public void enableSwitch() {
        unlocked = true;
        videoTab.setVisibility(View.VISIBLE);
    }

    public void setMode(int selectedIndex) {
        mode = selectedIndex;
        videoTab.setSelected(mode == 2);
        blockTab.setSelected(mode == 1);
        stageTab.setSelected(mode == 0);
        switch (mode) {
            case 0:
                moveThumb(stageTab.getTop());
                break;
            case 1:
                moveThumb(blockTab.getTop());
                break;
            case 2:
                moveThumb(videoTab.getTop());
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Captured before any change so the report can describe the mode being left.
        int previousMode = mode;
        String name = "运行";
        String type = "舞台编辑-横屏";
        String defaultName;
        String defaultType;
        if (running) {
            defaultName = "运行";
            defaultType = "运行状态";
        } else {
            defaultType = "舞台编辑-横屏";
            defaultName = "舞台";
        }
        int id = view.getId();
        if (id == R.id.creative_video) {
            // Only the video tab asks canSwitch. A successful switch returns early and sends no
            // mode report; a refused one falls through and reports the unchanged mode.
            if (mode != 2 && statusListener.canSwitch()) {
                mode = 2;
                updateSelection(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        } else if (id == R.id.creative_block) {
            if (mode != 1) {
                mode = 1;
                updateSelection(false);
            } else {
                // While locked, tapping the current tab flips to the other editing tab, e.g.
                // tapping blocks in mode 1 goes to mode 0.
                if (!unlocked) {
                    mode = 0;
                    updateSelection(false);
                }
            }
        } else if (id == R.id.creative_stage) {
            if (mode != 0) {
                mode = 0;
                updateSelection(false);
            } else {
                if (!unlocked) {
                    mode = 1;
                    updateSelection(false);
                }
            }
        }


        // 模式发生切换时，按切换前的模式决定上报的类型和名称
        if (!"运行状态".equals(defaultType) && previousMode != mode) {
            if (previousMode == -1) {
                type = "运行状态";
            } else if (previousMode == 0) {
                name = "舞台";
            } else if (previousMode == 1) {
                type = "积木编辑";
                name = "积木";
            } else if (previousMode == 2) {
                type = "视屏播放";
                name = "视频";
            } else {
                // Covers previous modes outside -1 to 2.
                type = defaultType;
                name = defaultName;
            }
        } else {
            // Reached while running or when the mode did not change; in both cases the defaults
            // chosen at the top are reported.
            type = defaultType;
            name = defaultName;
        }
        // The report's space follows the new mode. Example: not running, in mode 0, tapping blocks
        // gives the stage name with the default type and space blocks. Nothing is reported for any
        // other mode value.
        if (mode == 1) {
            CreativeCenterUtils.getInstance().reportWithWorkId(type, name + "-切换区域", HelpParamsBuilder.create().setSpace("积木").getParams());
        } else if (mode == 0) {
            CreativeCenterUtils.getInstance().reportWithWorkId(type, name + "-切换区域", HelpParamsBuilder.create().setSpace("舞台").getParams());
        } else if (mode == 2) {
            CreativeCenterUtils.getInstance().reportWithWorkId(type, name + "-切换区域", HelpParamsBuilder.create().setSpace("视频").getParams());
        }

        // Runs on every path except the early video return, which makes the same call itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setRun(boolean run) {
        this.running = run;
    }

    public void setStatusChangeListener(StatusListener listener) {
        statusListener = listener;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public boolean isUnlocked() {
        return this.unlocked;
    }

    public interface StatusListener {
        boolean canSwitch();

        void onModeChanged(int selectedIndex);
    }

}
