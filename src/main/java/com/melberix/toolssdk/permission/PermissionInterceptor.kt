package com.melberix.toolssdk.permission

/**
 * 权限请求拦截器（可选扩展点）
 *
 * 宿主若想接管 SDK 内部的存储/录音权限请求，可实现此接口并通过
 * [ImagePicker.setInterceptor] 注册。注册后，SDK 将优先调用宿主实现，
 * 宿主可用自研的权限框架完成申请，之后继续通过 callback 回调告知结果。
 *
 * 返回值语义：
 * - `true`  : 宿主已接管本次权限请求；SDK 不再自行弹权限框，直接使用 callback 回调。
 * - `false` : 宿主未处理；SDK 回退到默认 permissionx 流程。
 */
interface PermissionInterceptor {

    /**
     * 宿主是否接管了**存储权限**的申请。
     * @param callback 授权成功 → true；被拒绝 → false
     * @return true 表示宿主已接管
     */
    fun interceptStorage(callback: (Boolean) -> Unit): Boolean

    /**
     * 宿主是否接管了**录音权限**的申请。
     * @param callback 授权成功 → true；被拒绝 → false
     * @return true 表示宿主已接管
     */
    fun interceptRecord(callback: (Boolean) -> Unit): Boolean
}
