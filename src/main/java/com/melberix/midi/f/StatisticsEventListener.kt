package com.melberix.midi.f

/**
 * 统计事件监听接口。
 */
fun interface StatisticsEventListener {
    /**
     * @param eventCategory 事件类别
     * @param eventName 事件名称
     * @param params 事件参数（可空）
     */
    fun onEvent(eventCategory: String, eventName: String, params: Map<String, String?>?)
}
