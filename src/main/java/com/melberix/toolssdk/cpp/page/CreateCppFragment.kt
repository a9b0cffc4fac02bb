/*
 * Concrete page that implements the loading and error hooks with a single full-screen pop. The pop
 * is created on the first showLoading and then reused. A failure switches the pop's content to an
 * error model, and its buttons either close the activity or start loading again.
 */
package com.melberix.toolssdk.cpp.page

import android.os.Bundle
import android.view.View
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop

class CreateCppFragment : CreateCppBusinessFragment() {

    override fun showLoading() {
        context?.let {
            if (loadingPop == null) loadingPop =
                    LoadingFullScreenPop.create(it, object : LoadingFullScreenPop.LoadingListener {
                        override fun onClose() {
                            activity?.finish()
                        }

                        override fun onRetry() {
                            startLoad()
                        }
                    })
            loadingPop?.show()
        }
    }

    override fun dismissLoading() {
        loadingPop?.dismiss()
    }

    /**
     * Stays null until showLoading runs with a context, so showError and dismissLoading do nothing
     * before then.
     */
    private var loadingPop: LoadingFullScreenPop? = null

    override fun showError(code: Int) {
        loadingPop?.setModel(ErrorMessages.modelOf(code))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the parent's setup, so loading has already started when this hook is called.
        onContentReady()
    }

    open fun onContentReady() {}

    companion object
}
