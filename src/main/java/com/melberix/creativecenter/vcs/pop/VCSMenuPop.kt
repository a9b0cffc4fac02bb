/*
 * Full-screen menu whose entries all route through one shared onClick to AssistActionCallback. The
 * constructor flags choose the title, icon and action label, and whether the help entries show:
 * assistor mode takes precedence over guest mode, and only the default mode shows help. A help
 * indicator stays visible until help is first tapped; this is tracked by KEY_HAS_SHOW_BCM_HELP in
 * SpUtils. Every tap that passes the fast-click and null checks ends in dismiss.
 */
package com.melberix.creativecenter.vcs.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import audio.ErrorReporter
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.R
import com.melberix.creativecenter.util.SpUtils
import com.melberix.creativecenter.vcs.callback.AssistActionCallback
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * VCSMenu
 *
 * @description 设置弹框popup
 */
@SuppressLint("ViewConstructor")
class VCSMenuPop(
    val ctx: Context,
    private val isAssistorMode: Boolean,
    private val isGuestMode: Boolean,
    val mListener: AssistActionCallback
) : FullScreenPopupView(ctx), View.OnClickListener {

    /**
     * Assigned in initPopupContent only while KEY_HAS_SHOW_BCM_HELP is unset, and onClick reads it
     * only under that same check.
     */
    private lateinit var helpDot: View

    override fun getImplLayoutId(): Int {
        return if (ErrorReporter.getInstance().isParentMode) R.layout.pop_vcs_menu_parent else R.layout.pop_vcs_menu
    }

    fun setAssistIndicatorVisible(isVisible: Boolean) {
        // Posted to the view's queue, so the lookup and the change run on the UI thread whatever
        // thread calls this.
        post {
            findViewById<View>(R.id.v_assist_indicator).isVisible = isVisible
        }
    }

    override fun onClick(v: View?) {
        // Fast clicks and null views are tracked and return early without dismissing.
        if (UiUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.tv_rewind, R.id.iv_rewind ->
                mListener.onLoading()
            R.id.iv_icon, R.id.tv_action -> {
                // Assistor mode is checked first, so when both flags are true onDismiss is called.
                // Otherwise guest mode calls onRetry and the default mode calls onFailure.
                if (isAssistorMode) {
                    mListener.onDismiss()
                } else if (isGuestMode) {
                    mListener.onRetry()
                } else {
                    mListener.onFailure()
                }
            }
            R.id.tv_show_bcm_help, R.id.iv_show_bcm_help -> {
                // Only the first help tap writes the flag and hides the indicator; onSuccess fires
                // on every help tap.
                if (!SpUtils.getBoolean("KEY_HAS_SHOW_BCM_HELP", false)) {
                    SpUtils.putBoolean("KEY_HAS_SHOW_BCM_HELP", true)
                    helpDot.isVisible = false
                }
                mListener.onSuccess()
            }
        }
        // Ids not matched above still reach this line, so a tap on any view wired to this listener
        // closes the menu.
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<View>(R.id.space).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The content area gets a listener that only tracks the click, so a tap there triggers no
        // menu action.
        findViewById<View>(R.id.space_content).setOnClickListener(ClickNoOpListener)
        findViewById<ImageView>(R.id.iv_rewind).setOnClickListener(this)
        val tvTitle = findViewById<TextView>(R.id.tv_rewind).apply {
            setOnClickListener(this@VCSMenuPop)
        }
        val ivIcon = findViewById<ImageView>(R.id.iv_icon).apply {
            setOnClickListener(this@VCSMenuPop)
        }
        val tvAction = findViewById<TextView>(R.id.tv_action).apply {
            setOnClickListener(this@VCSMenuPop)
        }
        val tvHelp = findViewById<TextView>(R.id.tv_show_bcm_help).apply {
            setOnClickListener(this@VCSMenuPop)
        }
        val ivHelp = findViewById<ImageView>(R.id.iv_show_bcm_help).apply {
            setOnClickListener(this@VCSMenuPop)
        }
        if (isAssistorMode) {
            tvHelp.isVisible = false
            ivHelp.isVisible = false
            tvTitle.setText(R.string.title_bcm)
            ivIcon.setImageResource(R.drawable.ic_exit_assist_btn)
            tvAction.setText(R.string.text_exit_assistors)
        } else if (isGuestMode) {
            tvTitle.setText(R.string.title_bcm)
            ivIcon.setImageResource(R.drawable.ic_exit_guest_mode)
            tvAction.setText(R.string.text_exit_guest_mode)
            tvHelp.isVisible = false
            ivHelp.isVisible = false
        } else {
            tvHelp.isVisible = true
            ivHelp.isVisible = true
        }
        if (!SpUtils.getBoolean("KEY_HAS_SHOW_BCM_HELP", false)) {
            helpDot = findViewById<View>(R.id.v_help_indicator).also {
                it.isVisible = true
            }
        }
    }
}
