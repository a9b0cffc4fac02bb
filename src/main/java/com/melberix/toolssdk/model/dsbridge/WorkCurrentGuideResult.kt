package com.melberix.toolssdk.model.dsbridge

/**
 * 当前新手引导
 * @param success 是否成功
 * @param step 新手引导阶段
 */
data class WorkCurrentGuideResult(
    val success: Boolean?,
    val step: String?,
)
