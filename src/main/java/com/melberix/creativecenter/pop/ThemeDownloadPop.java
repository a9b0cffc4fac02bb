/*
 * Shows a one-time download hint as a full-screen popup whose arrow image is scaled and placed
 * from constructor values. It closes itself about five seconds after it is shown. Tapping the
 * arrow or the confirm text also closes it; every close goes through dismiss, which stops the
 * timer.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;

public class ThemeDownloadPop extends FullScreenPopupView {
    private int startMargin;
    private int topOffset;
    private float scaleX;
    private float scaleY;
    /**
     * Used only when useStartTop is false; useStartTop wins if both flags are true.
     */
    private boolean alignBottomEnd;
    private boolean useStartTop;
    private CountDownTimer autoCloseTimer;

    public ThemeDownloadPop(@NonNull Context context, int startMargin, int topOffset, float scaleX, float scaleY,
                            boolean alignBottomEnd, boolean useStartTop) {
        super(context);
        this.scaleX = scaleX;
        this.startMargin = startMargin;
        this.topOffset = topOffset;
        this.scaleY = scaleY;
        this.alignBottomEnd = alignBottomEnd;
        this.useStartTop = useStartTop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.creative_pop_theme_download;
    }

    /**
     * Called from onShow; the timer is created once and restarted on later shows. Because the
     * interval equals the 5000 ms duration, onTick has nothing to do. onFinish clears the field
     * before calling dismiss, so dismiss finds nothing to cancel.
     */
    private void startAutoClose() {
        if (autoCloseTimer == null) {
            autoCloseTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    autoCloseTimer = null;
                    dismiss();
                }
            };
        }
        autoCloseTimer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling here stops a pending timer from calling dismiss again after a manual close.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        super.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivArrow = findViewById(R.id.iv_download_tip_arrow);
        // The caller's scale values are applied to the arrow before it is positioned.
        ViewBindingAdapters.setScaleX(ivArrow, scaleX);
        ViewBindingAdapters.setScaleY(ivArrow, scaleY);
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_theme_download_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // There are three placements: start and top margins with arrow_3, pinned to the parent's
        // bottom end with arrow_2, or the same margins with arrow_1. The ConstraintLayout cast
        // relies on the arrow's parent being a ConstraintLayout.
        if (useStartTop) {
            ((ViewGroup.MarginLayoutParams) ivArrow.getLayoutParams()).setMarginStart(startMargin);
            ((ViewGroup.MarginLayoutParams) ivArrow.getLayoutParams()).topMargin = topOffset;
            ivArrow.setImageResource(R.drawable.ic_theme_download_arrow_3);
        } else if (alignBottomEnd) {
            ((ConstraintLayout.LayoutParams) ivArrow.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ((ConstraintLayout.LayoutParams) ivArrow.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            ivArrow.setImageResource(R.drawable.ic_theme_download_arrow_2);
        } else {
            ((ViewGroup.MarginLayoutParams) ivArrow.getLayoutParams()).setMarginStart(startMargin);
            ((ViewGroup.MarginLayoutParams) ivArrow.getLayoutParams()).topMargin = topOffset;
            ivArrow.setImageResource(R.drawable.ic_theme_download_arrow_1);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Starting the timer here rather than in onCreate measures the five seconds from the
        // moment the popup appears.
        startAutoClose();
    }
}
