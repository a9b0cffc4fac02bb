/*
 * Registers, once the base fragment has built its bridge in onViewCreated, a callback that logs
 * each message sent from the page.
 */
package com.melberix.toolssdk.fragment.aikids

import android.os.Bundle
import android.view.View
import com.melberix.toolssdk.log.ToolsLogger

internal open class CTAIKidsWebBizFragment : CTAIKidsWebBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //注册数据通讯监听回调
        getBridge()?.registerDataCallback { data, reply ->
            ToolsLogger.log("接收到前端的通知:$data")
        }
    }
}
