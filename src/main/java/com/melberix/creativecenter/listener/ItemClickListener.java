/*
 * View click listener bound to one fixed position at construction; each click passes that position
 * and the view to the callback, then reports the click to the Sensors Data auto-track helper.
 */
package com.melberix.creativecenter.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemClickListener implements View.OnClickListener {

    final OnItemClickCallback callback;
    final int position;

    public ItemClickListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        callback.onItemClick(position, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View view);
    }
}
