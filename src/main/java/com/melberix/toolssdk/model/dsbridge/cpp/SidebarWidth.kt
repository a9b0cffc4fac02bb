/*
 * Carries a nullable sidebar width and a nullable sidebar-mode minimum width.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

data class SidebarWidth( //侧边框宽度 & 侧边栏模式最小宽度
    val width: Float?,
    val minWidth: Float?
)
