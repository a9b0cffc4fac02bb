/*
 * Turns the full-screen edit popup's outcomes into the string form of an AnnotateBlockMsg for the
 * optional callback. A text submit sends the text with true, and cancel sends an empty text with
 * false.
 */
package com.melberix.creativecenter

import com.melberix.creativecenter.pop.FullScreenEditPop
import com.melberix.creativestore.bean.AnnotateBlockMsg
import com.melberix.creativestore.dsbridge.CompletionCallback

class NewBcmFragmentEditCallback(private val callback: CompletionCallback<Any>?): FullScreenEditPop.EditCallback {
    override fun onTextSubmit(text: String) {
        callback?.complete(AnnotateBlockMsg(text, true).toString())
    }

    override fun onSubmitWithVisibility(text: String, shouldSync: Boolean) {
    }

    override fun onCancel() {
        callback?.complete(AnnotateBlockMsg("", false).toString())
    }
}
