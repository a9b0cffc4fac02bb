package com.melberix.creativecenter.vcs.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.R;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Full-screen popup shown when loading fails. The close icon runs the caller's listener, or
 * dismisses the popup itself when no listener is given.
 */
@SuppressLint("ViewConstructor")
public class FullScreenLoadErrorPop extends FullScreenPopupView implements View.OnClickListener {

    private View.OnClickListener clickListener;

    public FullScreenLoadErrorPop(@NonNull Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.vcs_dialog_loading_error;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses through the base popup's dismiss(). The analytics call that follows records the
        // click.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Overrides the base initPopupContent() hook. The close view is looked up here because it only exists once
     * the layout has been inflated.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (clickListener != null) {
            findViewById(R.id.iv_close).setOnClickListener(clickListener);
        } else {
            findViewById(R.id.iv_close).setOnClickListener(this);
        }
    }
}
