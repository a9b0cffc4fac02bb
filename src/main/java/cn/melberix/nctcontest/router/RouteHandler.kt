package cn.melberix.nctcontest.router

import android.content.Context
import android.net.Uri

/**
 * 路由处理接口，用于定义不同路由路径的具体跳转逻辑。
 */
interface RouteHandler {

    /**
     * 处理路由跳转。
     * @param context 触发路由的上下文
     * @param uri 路由的完整 Uri
     */
    fun handle(context: Context?, uri: Uri?)
}
