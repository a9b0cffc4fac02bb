/*
 * Shows a full-screen guide overlay whose dismiss area and back button both go to onClick(), which
 * closes the popup only when dismissOnClick is true. If a listener was given, tapping the icon
 * always closes the popup and then forwards the tap to that listener. The back button can be
 * hidden, and the sizes and margins of the icon and the two surrounding views follow the
 * AppSettings enabled flag. The dismiss and back handlers are attached in initPopupContent(),
 * while the view lookups, the icon handler and the sizing happen in onCreate().
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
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

public class FullScreenGuideReworkPop extends FullScreenPopupView implements View.OnClickListener {
    private TextView titleView;
    private ImageView iconView;
    private View innerView;
    private View bottomView;
    /**
     * Only consulted in onCreate(). If it is null there, the icon gets no click handler at all.
     */
    private View.OnClickListener clickListener;
    /**
     * When false, taps on the dismiss area and back button are tracked but leave the popup open.
     */
    private boolean dismissOnClick = true;
    /**
     * When false, the back button is hidden, though its click handler is still attached.
     */
    private boolean showCloseButton = true;
    private String title;

    public FullScreenGuideReworkPop(@NonNull Context context, View.OnClickListener listener, boolean dismissOnClick, boolean showCloseButton) {
        super(context);
        this.clickListener = listener;
        this.dismissOnClick = dismissOnClick;
        this.showCloseButton = showCloseButton;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.m_guide_pop_first_rework;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The same handler serves both the dismiss area and the back button.
        if (dismissOnClick){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // These handlers are attached in initPopupContent(), separately from the view lookups in onCreate().
        findViewById(R.id.fl_dismiss_view).setOnClickListener(this);
        findViewById(R.id.img_back_btn).setOnClickListener(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        innerView = findViewById(R.id.inner_view);
        bottomView = findViewById(R.id.v_bottom);
        iconView = findViewById(R.id.iv_icon);
        if (clickListener != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Dismisses first and then forwards the tap, so the listener runs while the
                    // popup is already closing.
                    dismiss();
                    if (clickListener!=null){
                        clickListener.onClick(view);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if (!showCloseButton){
            findViewById(R.id.img_back_btn).setVisibility(GONE);
        }
        applyLayoutSizes();
    }

    private void applyLayoutSizes() {
        // True selects the larger set of sizes. The casts below require these views to be children
        // of a ConstraintLayout.
        boolean oldSnUser = AppSettings.getInstance().enabled;
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
        if (oldSnUser) {
            // A 50 dp icon with 10 dp padding on each side leaves 30 dp for the image. The other
            // branch uses 40 dp with 8 dp padding, leaving 24 dp.
            int iconSize = DensityUtil.dp2px(getContext(), 50);
            iconParams.width = iconSize;
            iconParams.height = iconSize;
            iconParams.bottomMargin = DensityUtil.dp2px(getContext(), 16f);
            iconParams.setMarginStart(DensityUtil.dp2px(getContext(), 11f));
            // setLayoutParams re-applies the icon's changed size and margins.
            iconView.setLayoutParams(iconParams);
            int iconPadding = DensityUtil.dp2px(getContext(), 10);
            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            ((ConstraintLayout.LayoutParams) innerView.getLayoutParams()).setMarginStart(DensityUtil.dp2px(getContext(), 16f));
            ((ConstraintLayout.LayoutParams) innerView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 25f);
            ((ConstraintLayout.LayoutParams) bottomView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 16f);
        } else {
            //bottomMargin 12
            int iconSize = DensityUtil.dp2px(getContext(), 40);
            iconParams.width = iconSize;
            iconParams.height = iconSize;
            // The start and bottom margins here are both 12 dp, compared with 11 dp and 16 dp in
            // the branch above.
            iconParams.bottomMargin = DensityUtil.dp2px(getContext(), 12f);
            iconParams.setMarginStart(DensityUtil.dp2px(getContext(), 12f));
            iconView.setLayoutParams(iconParams);
            int iconPadding = DensityUtil.dp2px(getContext(), 8);
            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            ((ConstraintLayout.LayoutParams) innerView.getLayoutParams()).setMarginStart(DensityUtil.dp2px(getContext(), 8f));
            ((ConstraintLayout.LayoutParams) innerView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 12f);
            ((ConstraintLayout.LayoutParams) bottomView.getLayoutParams()).bottomMargin = DensityUtil.dp2px(getContext(), 4f);
        }
    }
}
