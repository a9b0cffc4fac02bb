package com.melberix.toolssdk.analytics.aiimage

import com.melberix.toolssdk.manager.ToolsSdk

/** Reports how AI image generation went, through the SDK's info report. */
object AiImageTracker {
    fun reportGenerateResult(success: Boolean, isScene: Boolean, reason: String? = null) {
        ToolsSdk.reportInfo("AI生图${if (success) "成功" else "失败"}, scene: $isScene${reason?.let { ", $it" } ?: ""}")
    }
}
