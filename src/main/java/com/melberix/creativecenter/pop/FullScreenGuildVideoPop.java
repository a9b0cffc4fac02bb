/*
 * Shows a full-screen video guide overlay in which tapping the dismiss area or the close button
 * always dismisses it. Tapping the icon also dismisses it and then forwards the tap to the
 * listener from the constructor, if that listener is not null. When style is 1, onCreate() makes
 * the dismiss area transparent and empties the icon. All lookups, handlers and sizing happen in
 * onCreate(), with sizes and margins chosen by the AppSettings enabled flag.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FullScreenGuildVideoPop extends FullScreenPopupView implements View.OnClickListener {
    private ImageView iconView;
    private View labelView;
    private View footerView;
    /**
     * Checked at click time, so a null listener still lets the icon dismiss the popup.
     */
    private View.OnClickListener clickListener;
    private TextView titleView;
    private String title;
    private View dismissView;
    private View closeButton;
    /**
     * Starts at -1. Only the value 1 changes anything in onCreate().
     */
    private int style = -1;

    public FullScreenGuildVideoPop(@NonNull Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.m_guide_pop_video_rework;
    }

    /**
     * Unlike the other guide popup, this dismisses unconditionally for both the dismiss area and
     * the close button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        labelView = findViewById(R.id.inner_view);
        footerView = findViewById(R.id.v_bottom);
        titleView = findViewById(R.id.tv_title);
        dismissView = findViewById(R.id.fl_dismiss_view);
        iconView = findViewById(R.id.iv_icon);
        closeButton = findViewById(R.id.img_back_btn);
        dismissView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The icon handler is always attached here, while the other guide popup attaches it only
        // when a listener exists.
        iconView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Dismisses before forwarding, so the listener runs while the popup is already
                // closing.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Clears both the icon's image and its background, but the icon keeps its click handler
        // and sizing, so the empty area still responds to taps.
        if (style == 1) {
            dismissView.setBackgroundColor(Color.TRANSPARENT);
            iconView.setImageDrawable(null);
            iconView.setBackground(null);
        }
        applyLayoutSizes();
    }

    private void applyLayoutSizes() {
        // True selects the larger set of sizes. The casts require these views to sit inside a
        // ConstraintLayout.
        boolean oldSnUser = AppSettings.getInstance().enabled;
        if (oldSnUser) {
            ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            // A 44 dp icon with 10 dp padding leaves 24 dp for the image. The other branch uses 36
            // dp with 7 dp padding, leaving 22 dp.
            int iconSize = DensityUtil.dp2px(getContext(), 44f);
            iconParams.width = iconSize;
            iconParams.height = iconSize;
            // The icon, label and footer bottom margins are 186, 188 and 177 dp here, and 139, 140
            // and 132 dp in the other branch.
            iconParams.bottomMargin = DensityUtil.dp2px(getContext(), 186f);
            iconParams.setMarginStart(DensityUtil.dp2px(getContext(), 14f));
            // setLayoutParams applies the icon's new size and margins in a new layout pass.
            iconView.setLayoutParams(iconParams);
            int iconPadding = DensityUtil.dp2px(getContext(), 10f);
            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            ((ConstraintLayout.LayoutParams) labelView.getLayoutParams()).setMarginStart(DensityUtil.dp2px(getContext(), 15f));
            ((ConstraintLayout.LayoutParams) labelView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 188f);
            ((ConstraintLayout.LayoutParams) footerView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 177f);
        } else {
            ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            int iconSize = DensityUtil.dp2px(getContext(), 36f);
            iconParams.width = iconSize;
            iconParams.height = iconSize;
            iconParams.bottomMargin = DensityUtil.dp2px(getContext(), 139f);
            // The start margin stays at 14 dp in both branches. Only the label's start margin
            // changes, from 15 dp to 8 dp.
            iconParams.setMarginStart(DensityUtil.dp2px(getContext(), 14f));
            iconView.setLayoutParams(iconParams);
            int iconPadding = DensityUtil.dp2px(getContext(), 7f);
            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            ((ConstraintLayout.LayoutParams) labelView.getLayoutParams()).setMarginStart(DensityUtil.dp2px(getContext(), 8f));
            ((ConstraintLayout.LayoutParams) labelView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 140f);
            ((ConstraintLayout.LayoutParams) footerView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 132f);
        }
    }
}
