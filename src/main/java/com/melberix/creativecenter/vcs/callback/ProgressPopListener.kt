/*
 * Receives confirm and popup-button events, the latter together with the BcmProgressPop instance.
 */
package com.melberix.creativecenter.vcs.callback

import com.melberix.creativecenter.vcs.pop.BcmProgressPop

/**
 * 进度弹窗的监听事件
 */
interface ProgressPopListener {
    fun onConfirm(content: String)
    fun onPopupButton(bcmProgressPop: BcmProgressPop, content: String)
}
