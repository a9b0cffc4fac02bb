/*
 * Answers the long-text popup with plain strings. A result sends the new content, and cancel sends
 * the content captured at construction, so both paths complete the callback with a string.
 */
package com.melberix.creativecenter

import com.melberix.creativecenter.pop.FullScreenEditPopLongText
import com.melberix.creativestore.dsbridge.CompletionCallback

class NewBcmFragmentLongTextEditCallback(
    private val callback: CompletionCallback<Any>,
    private val oldContent: String
) : FullScreenEditPopLongText.EditCallback {
    override fun onResult(newContent: String) {
        callback.complete(newContent)
    }

    override fun onCancel() {
        callback.complete(oldContent)
    }
}
