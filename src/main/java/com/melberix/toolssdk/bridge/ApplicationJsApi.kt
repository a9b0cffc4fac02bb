package com.melberix.toolssdk.bridge

import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.view.ToolsWebView
import com.google.gson.Gson
import org.json.JSONObject

internal class ApplicationJsApi(
    private var webView: ToolsWebView
) {
    private val gson = Gson()

    /**
     * 设置应用程序物料配置
     * @param option 物料配置选项
     * @param success 成功回调
     * @param fail 失败回调
     */
    fun setMaterialConfigs(option: Map<String, Any>, success: () -> Unit, fail: (Int, String) -> Unit) {
        // The whole option map is sent to the JS method as one JSON object argument.
        webView.callJsMethod("application.setMaterialConfigs", arrayOf(JSONObject(option)),
            success = { success.invoke() },
            fail = { code, message -> fail.invoke(code, message) }
        )
    }

    /**
     * 隐藏默认分类
     * @param hide 是否隐藏
     * @param success 成功回调
     * @param fail 失败回调
     */
    fun setHideDefaultCategories(hide: Boolean, success: () -> Unit, fail: (Int, String) -> Unit) {
        // Sends only the hideDefaultCategories key through setMaterialConfigs. Other material
        // settings are not included in this call.
        setMaterialConfigs(mapOf("hideDefaultCategories" to hide),
            {
                success.invoke()
            },
            { code, message ->
                fail.invoke(code, message)
            })
    }
    /**
     * 导出作品
     * @param ticket 票据
     * @param success 成功回调
     * @param fail 失败回调
     */
    fun exportWork(ticket: String, success: (String?) -> Unit, fail: (Int, String) -> Unit) {
        // On success, fileUrl is read from the reply. Success gets null if the key is missing or
        // its value is not a String.
        webView.callJsMethod("application.exportWork", arrayOf(JSONObject(mapOf("ticket" to ticket))),
            success = { data ->
                success.invoke(data?.get("fileUrl") as? String)
            },
            fail = { code, message ->
                fail.invoke(code, message)
            })
    }

    /**
     * Exports the work with the upload ticket; success gets the uploaded file's URL, an answer
     * without one is 7050.
     */
    fun requestTicket(ticket: String, success: (String) -> Unit, fail: (Int, String) -> Unit) {
        exportWork(ticket, { url ->
            if (url != null) success(url) else fail(7050, ErrorMessages.messageFor(7050))
        }, fail)
    }

    /** Asks the page to sign the configured user in (again when force is set). */
    fun requestLogin(force: Boolean, success: () -> Unit, fail: (Int, String) -> Unit) {
        webView.callJsMethod("application.login", arrayOf(JSONObject(mapOf("force" to force, "token" to ToolsSdk.userData?.token))),
            success = { success.invoke() },
            fail = { code, message -> fail.invoke(code, message) })
    }

    companion object
}
