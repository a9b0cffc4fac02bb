/*
 * Adds a video overlay on top of the base web session. After the base class has built the session,
 * it registers a bridge message listener, and each non-null message shows a CodeLabVideoFragment
 * in video_container. Finishing or pressing back removes that video and reports the finished and
 * showDialog flags to the bridge callback. Only one video fragment is tracked at a time, in
 * videoFragment.
 */
package com.melberix.toolssdk.fragment.codelab

import android.os.Bundle
import android.view.View
import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.codelab.video.CodeLabVideoFragment
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData

/**
 * @Desc:处理业务的，例如显示，隐藏Video
 */
open class CodeLabWebBizFragment : CodeLabWebBaseFragment() {

    //显示视屏播放器
    private fun showVideo(data: CodeLabVideoData?,
                          callback: ((finished: Boolean, showDialog: Boolean) -> Unit)?
    ) {
        // Drops any video already showing, so a new message replaces it instead of stacking.
        removeVideo()
        val newInstance = CodeLabVideoFragment.newInstance(data)
        videoFragment = newInstance
        ToolsLogger.info("创建videoFragment:$videoFragment")
        //保存通知
        newInstance.setCompletionListener { finished: Boolean, showDialog: Boolean ->
            ToolsLogger.info("点击完成的回调")
            // Posted to the UI thread through the attached activity; with no activity attached,
            // neither the removal nor the callback happens.
            getAttachedActivity()?.runOnUiThread {

                removeVideo()
                callback?.invoke(finished, showDialog)
            }
        }
        //设置外部回调
        newInstance.setExternalClickListener {
            ToolsLogger.debug("点击返回,通知前端")
            // Reads isFinished before removeVideo clears videoFragment; in the other order it
            // would always report false.
            callback?.invoke(videoFragment?.isFinished() ?: false, false)
            removeVideo()
        }
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of it not being restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.video_container, newInstance)
            .commitAllowingStateLoss()
    }

    private fun removeVideo() {
        ToolsLogger.info("移除video fragment:$videoFragment")
        videoFragment?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()

        }
        videoFragment = null
    }

    private var videoFragment: CodeLabVideoFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super must run first so that getToolSession returns the built session; if the session is
        // null, no listener is set.
        super.onViewCreated(view, savedInstanceState)
        //显示不同的Video修改Video的传递引用，提供刷新ui的方法
        getToolSession()?.setBridgeMessageListener { data, callbackDs ->
            ToolsLogger.debug("接收到前端的通知:$data")
            // Null messages are ignored; others are shown on the UI thread.
            data?.let {
                getAttachedActivity()?.runOnUiThread {
                    showVideo(it, callbackDs)
                }
            }
        }
    }

}
