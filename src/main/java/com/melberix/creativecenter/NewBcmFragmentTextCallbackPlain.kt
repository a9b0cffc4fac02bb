/*
 * Passes plain submitted text to the optional callback and completes with no value on cancel.
 * Submits that arrive through onSubmitWithVisibility produce no answer.
 */
package com.melberix.creativecenter

import com.melberix.creativecenter.pop.FullScreenEditPop
import com.melberix.creativestore.dsbridge.CompletionCallback

class NewBcmFragmentTextCallbackPlain(private val callback: CompletionCallback<Any>?) : FullScreenEditPop.EditCallback {
    override fun onTextSubmit(text: String) {
        callback?.complete(text)
    }

    override fun onCancel() {
        callback?.complete()
    }

    override fun onSubmitWithVisibility(text: String, shouldSync: Boolean) {
    }
}
