/*
 * Full-screen share sheet for an assist code. Each of the three client icons shows only when its
 * FeatureRegistry flag is on. Tapping an icon dismisses the sheet and passes assistCode, the
 * repository, workId and that same flag number to AssistShareHelper.shareAssistLink. Tapping
 * v_space dismisses without sharing. The layout variant depends on isParentMode.
 */
package com.melberix.creativecenter.vcs.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import audio.ErrorReporter
import com.melberix.creativecenter.R
import com.melberix.creativecenter.feature.FeatureRegistry
import com.melberix.creativecenter.vcs.assist.AssistRepository
import com.melberix.creativecenter.vcs.helper.AssistShareHelper
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * ShareAssistCodePop
 *
 * @description 分享助学码弹框popup
 */
@SuppressLint("ViewConstructor")
class ShareAssistCodePop(
    val ctx: Context,
    val workId: String,
    val assistCode: String,
    val mApiStore: AssistRepository
) :
    FullScreenPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return if (ErrorReporter.getInstance().isParentMode) R.layout.pop_share_assist_code_parent else R.layout.pop_share_assist_code
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<View>(R.id.v_space).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<View>(R.id.iv_wxClient).also { view ->
            view.isVisible = FeatureRegistry.isFlagEnabled(0)
            view.setOnClickListener {
                // Dismiss is requested before the share call starts.
                dismiss()
                AssistShareHelper.shareAssistLink(
                    assistCode,
                    mApiStore, workId, 0
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        findViewById<View>(R.id.iv_qqClient).also { view ->
            view.isVisible = FeatureRegistry.isFlagEnabled(2)
            view.setOnClickListener {
                dismiss()
                AssistShareHelper.shareAssistLink(
                    assistCode,
                    mApiStore, workId, 2
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        findViewById<View>(R.id.iv_dingClient).also { view ->
            view.isVisible = FeatureRegistry.isFlagEnabled(1)
            view.setOnClickListener {
                dismiss()
                AssistShareHelper.shareAssistLink(
                    assistCode,
                    mApiStore, workId, 1
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
