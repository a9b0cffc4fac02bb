/*
 * Gives the long-text popup the same reply shape. A result sends AnnotateBlockMsg(newContent,
 * true) as a string, and cancel sends an empty message flagged false. The callback here cannot be
 * null.
 */
package com.melberix.creativecenter

import com.melberix.creativecenter.pop.FullScreenEditPopLongText
import com.melberix.creativestore.bean.AnnotateBlockMsg
import com.melberix.creativestore.dsbridge.CompletionCallback

class NewBcmFragmentLongTextCallback(private val callback: CompletionCallback<Any>) :
    FullScreenEditPopLongText.EditCallback {
    override fun onResult(newContent: String) {
        callback.complete(AnnotateBlockMsg(newContent, true).toString())
    }

    override fun onCancel() {
        callback.complete(AnnotateBlockMsg("", false).toString())
    }
}
