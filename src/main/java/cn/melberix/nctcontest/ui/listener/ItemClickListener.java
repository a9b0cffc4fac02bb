/*
 * Click listener tied to one fixed position: each click passes that position and the view to the
 * callback, then reports the click to the SensorsData analytics SDK.
 */
package cn.melberix.nctcontest.ui.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemClickListener implements View.OnClickListener {
  final ItemClickCallback callback;
  final int position;

  public ItemClickListener(ItemClickCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    callback.onItemClick(position, view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public static interface ItemClickCallback {
    void onItemClick(int position, View view);
  }
}
