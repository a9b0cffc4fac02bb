/*
 * Base fragment that shows one full-screen loading popup and forwards lifecycle and visibility
 * callbacks to Sensors Data fragment tracking. Subclasses call showLoading to create or reuse the
 * popup, and showLoadingText to switch it to the model for an error code. The popup's close action
 * finishes the host activity.
 */
package com.melberix.toolssdk.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class CTCommonLoadingFragment : Fragment() {

    /**
     * Created lazily on the first showLoading and reused after that; null until then.
     */
    private var loadingPop: LoadingFullScreenPop? = null

    /**
     * Each lifecycle override calls super first and then the matching FragmentTrackHelper method.
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Open so subclasses can extend it; does nothing if the popup was never created.
     */
    open fun hideLoading() {
        loadingPop?.hideLoading()
    }

    /**
     * Called when the popup's retry button is tapped; each tool page overrides it to load again.
     */
    open fun onRetry() {
    }

    /**
     * Does nothing while the fragment has no context, so no popup is created when it is detached.
     */
    protected fun showLoading() {
        context?.let {
            if (loadingPop == null) {
                loadingPop = LoadingFullScreenPop.create(it, object : LoadingFullScreenPop.LoadingListener {
                    override fun onRetry() {
                        this@CTCommonLoadingFragment.onRetry()
                    }

                    override fun onClose() {
                        // Closing the popup ends the whole activity, not just this fragment.
                        activity?.finish()
                    }

                })
            }
            // Called on every showLoading, so a hidden popup is shown again without being rebuilt.
            loadingPop?.showLoading()
        }
    }

    /**
     * Looks up the model for the code through ErrorMessages.fromCode; this has no effect until
     * showLoading has created the popup.
     */
    protected fun showLoadingText(code: Int) {
        loadingPop?.setModel(ErrorMessages.fromCode(code))
    }

    /** The activity while attached, null after. */
    protected fun getAttachedActivity() = activity

}
