package com.melberix.toolssdk.model.dsbridge

/**
 * 新手引导参数
 * @param guideSignList 新手引导
 */
data class WorkStartGuide(
    val guideSignList: Array<String>?,
)
