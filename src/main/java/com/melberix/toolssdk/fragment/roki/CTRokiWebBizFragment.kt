/*
 * Keeps one AppConfig for all instances in a companion slot, set by
 * CTRokiWebBaseFragment.initManager and cleared when it is destroyed. It also runs a timed demo
 * through that slot: it logs in, turns on the running guide, then sends one material.
 */
package com.melberix.toolssdk.fragment.roki

import android.os.Bundle
import android.view.View
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.manager.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class CTRokiWebBizFragment : CTRokiWebBaseFragment() {

    companion object {
        private var manager: AppConfig? = null

        fun init(config: AppConfig?) {
            manager = config
        }

        fun getManager(): AppConfig? {
            return manager
        }

        /** An AI-kids role saved for the open Roki page: an actor, or else a background. */
        fun saveAIKids(isActor: Boolean, url: String) {
            getManager()?.sendMaterials(if (isActor) arrayOf(url) else null, if (isActor) null else arrayOf(url),
                { ToolsLogger.i("添加素材成功") }, { code, msg -> ToolsLogger.i("添加素材失败：$code") })
        }

        /**
         * 用于示例添加响应资源
         * */
        fun addMaterials(isActors: Boolean, url: String) {
            // GlobalScope is not tied to the fragment, so each step reads getManager() afresh and
            // becomes a no-op once the slot has been cleared.
            GlobalScope.launch(Dispatchers.IO) {
                val userData = AppConfig.getUserData()
                // The login callbacks do nothing, and the fixed delays rather than callbacks order
                // the steps.
                getManager()?.login(
                    userData?.token,
                    userData?.userId ?: -1,
                    userData?.username,
                    {},
                    { code, msg -> }
                )
                delay(1000)
                val params = hashMapOf<String, Any?>()
                // Produces params shaped as guide -> {runningGuide: true}.
                params["guide"] = hashMapOf<String, Any>().apply {
                    this["runningGuide"] = true
                }
                withContext(Dispatchers.Main) {
                    getManager()?.updateGuide(params,
                        { ToolsLogger.i("指引调用成功") },
                        { code, msg -> ToolsLogger.i("指引调用失败：$code") }
                    )
                }
                delay(2000)
                // Exactly one array gets the url: isActors true gives defaultActors [url] and null
                // backgrounds, false gives the reverse.
                val defaultActors = if (isActors) arrayOf(url) else null
                val backgrounds = if (isActors) null else arrayOf(url)
                withContext(Dispatchers.Main) {
                    getManager()?.sendMaterials(defaultActors, backgrounds, { ToolsLogger.i("添加素材成功") }, { code, msg -> ToolsLogger.i("添加素材失败：$code") })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
