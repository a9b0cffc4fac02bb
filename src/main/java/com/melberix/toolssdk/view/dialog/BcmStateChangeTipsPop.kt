/*
 * Shows a centered tips popup from the pop_bcm_state_change layout and hands its two buttons to
 * the save and publish listeners the caller supplies.
 */
package com.melberix.toolssdk.view.dialog

import android.content.Context
import android.view.View

import com.melberix.toolssdk.R
import com.lanreza.commonui.xpopup.core.CenterPopupView

class BcmStateChangeTipsPop(
    context: Context,
    private val save: View.OnClickListener,
    private val publish: View.OnClickListener
) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.pop_bcm_state_change
    }

    override fun onCreate() {
        super.onCreate()

        // publish goes to publish_btn and save to save_button; neither handler calls dismiss() here.
        findViewById<View>(R.id.publish_btn).setOnClickListener(publish)
        findViewById<View>(R.id.save_button).setOnClickListener(save)
    }
}
