/*
 * Gives the page one full-screen loading pop that is created on first show, reused to show error
 * messages, and offers retry and close.
 */
package com.melberix.toolssdk.python.page

import android.os.Bundle
import android.view.View
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop

class CTPythonFragment : CTPythonBusinessFragment() {

    companion object

    /**
     * Null until showLoading first runs with a context, so hideLoading and onLoadFail do nothing
     * before that.
     */
    private var loadingPop: LoadingFullScreenPop? = null

    /**
     * 隐藏加载页
     */
    override fun hideLoading() {
        loadingPop?.hide()
    }

    /**
     * 展示加载页
     */
    override fun showLoading() {
        context?.let {

            if (loadingPop == null) {
                loadingPop = LoadingFullScreenPop.create(it, object : LoadingFullScreenPop.LoadingListener {
                    override fun onRetry() {
                        // Retry restarts through loadWork, which shows this same pop again.
                        loadWork()
                    }

                    override fun onClose() {
                        // Close ends the whole hosting activity, not just this fragment.
                        activity?.finish()
                    }
                })
            }
            loadingPop?.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the parent's setup, giving subclasses a hook that is empty here.
        onFragmentReady()
    }

    open fun onFragmentReady() {

    }

    /**
     * 工作加载失败
     */
    override fun onLoadFail(state: Int) {
        // Maps the failure status to a message with ErrorMessages.get and shows it on the existing
        // pop.
        loadingPop?.setModel(ErrorMessages.get(state))
    }

}
