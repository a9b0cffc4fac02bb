/*
 * Relays the full-screen edit popup's visibility-aware submit to a non-null callback. Empty text
 * and cancel both complete with no value, and any other text is sent as is.
 */
package com.melberix.creativecenter

import android.text.TextUtils
import com.melberix.creativecenter.pop.FullScreenEditPop
import com.melberix.creativestore.dsbridge.CompletionCallback

class NewBcmFragmentTextCallback(private val callback: CompletionCallback<Any>): FullScreenEditPop.EditCallback {
    override fun onSubmitWithVisibility(text: String, shouldSync: Boolean) {
        // Example: submitting "" takes this branch, so the caller sees the same empty completion
        // as a cancel.
        if (TextUtils.isEmpty(text)) {
            callback.complete()
        } else {
            callback.complete(text)
        }
    }

    override fun onTextSubmit(text: String) {
    }

    override fun onCancel() {
        callback.complete()
    }
}
