/*
 * Adds optional backpack and history entries to the page-quit popup. Visibility for each entry
 * comes from a PickCatQuitPopConfig. The config's showPublishButton and isPublished flags go
 * straight to the parent constructor. showBackpack and showHistory are applied in the onCreate() override
 * after super.onCreate(). Each entry click goes to the shared quit listener, then calls dismiss(), then reports
 * the click to Sensors Data.
 */
package com.melberix.toolssdk.view.dialog

import android.content.Context
import android.view.View

import com.melberix.toolssdk.R
import com.melberix.toolssdk.model.pickcat.PickCatQuitPopConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PickCatQuitPop(
    context: Context,
    private val pickCatConfig: PickCatQuitPopConfig,
    pageQuitListener: CreateBcmPageQuitePop.PageQuitListener?
) : CreateBcmPageQuitePop(
    context,
    pickCatConfig.showPublishButton,
    pickCatConfig.isPublished,
    pageQuitListener
) {
    /**
     * Kept as a field because the constructor parameter is not a property. When it is null, entry
     * clicks only call dismiss() and track.
     */
    private val pageQuitListener = pageQuitListener

    @SensorsDataInstrumented
    private fun onBackpackClick(view: View?) {
        // Backpack maps to onEditClick and history maps to onShareClick on the same listener.
        pageQuitListener?.onEditClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onHistoryClick(view: View?) {
        pageQuitListener?.onShareClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate() {
        super.onCreate()
        val backpackView = findViewById<View>(R.id.view_backpack)
        backpackView?.visibility = if (pickCatConfig.showBackpack) View.VISIBLE else View.GONE
        backpackView?.setOnClickListener { v -> onBackpackClick(v) }
        val historyView = findViewById<View>(R.id.view_history)
        historyView?.visibility = if (pickCatConfig.showHistory) View.VISIBLE else View.GONE
        historyView?.setOnClickListener { v -> onHistoryClick(v) }
    }
}
