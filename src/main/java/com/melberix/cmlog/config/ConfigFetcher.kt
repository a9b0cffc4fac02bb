/*
 * Fetches upload credentials from a remote config endpoint and passes them to LogUploader.init. A
 * failed call or a non-100 result code retries the fetch, then falls back to a config object
 * registered in ServiceLocator. initService must run first to create apiService; until then
 * fetchConfig sends nothing. Both failure paths share one retry counter.
 */
package com.melberix.cmlog.config

import android.annotation.SuppressLint
import com.melberix.cmlog.core.CMLogContext
import com.melberix.cmlog.core.ServiceLocator
import com.melberix.cmlog.core.upload.LogUploader
import com.melberix.cmlog.config.api.ConfigApi
import com.melberix.cmlog.data.resp.InitConfigResp
import com.melberix.cmlog.data.resp.Result
import com.melberix.cmlog.log.SchedulerUtils
import org.json.JSONObject
import retrofit2.Retrofit

object ConfigFetcher {
    
    private var apiService: ConfigApi? = null
    
    /**
     * Shared by both failure paths and not reset here. Failures one to three raise it to 1, 2 and
     * 3 and refetch each time, so the fourth failure loads the local config instead.
     */
    private var retryCount = 0
    
    private fun handleInitResult(result: Result<InitConfigResp>) {
        // Only code 100 counts as success; any other code is treated like a network error and
        // retried.
        if (result.code == 100) {
            val respData = result.data
            // With no application available, nothing is initialized and no retry is made.
            CMLogContext.getApplication()?.let { app ->
                respData.run {
                    LogUploader.init(
                        context = app,
                        akId = access_key,
                        akSecret = secret_key,
                        channel = CMLogContext.getChannel(),
                        endpoint = endpoint,
                        project = project,
                        storeId = store,
                        topicId = topic,
                        sourceId = token ?: ""
                    )
                }
            }
        } else {
            if (retryCount < 3) {
                retryCount++
                fetchConfig()
            } else {
                loadLocalConfig()
            }
        }
    }
    
    private fun onInitError(e: Throwable) {
        if (retryCount < 3) {
            retryCount++
            fetchConfig()
        } else {
            loadLocalConfig()
        }
    }
    
    @SuppressLint("CheckResult")
    fun fetchConfig() {
        // The body holds the current time in seconds, and the same object is signed for the
        // Authorization header.
        val jsonObject = JSONObject()
        jsonObject.put("time", System.currentTimeMillis() / 1000)
        // signature and body are only built when the service exists
        apiService?.getConfigData(
            authorization = CMLogContext.sign(jsonObject),
            body = jsonObject.toString()
        )
            ?.map {
                // The mapping returns Unit, so the success callback receives no data.
                handleInitResult(it)
            }
            ?.compose(SchedulerUtils.applySchedulers())
            ?.subscribe({ onSent(it) }, { onInitError(it) })
    }
    
    fun loadLocalConfig() {
        try {
            // A missing entry yields null and does nothing; any exception from the lookup, cast or
            // init is swallowed.
            val body = ServiceLocator.get("LOCAL_CMLOG_CONFIG") as InitConfigResp?
            body?.run {
                val app = CMLogContext.getApplication()
                // Unlike the remote path, this passes the application even when it is null.
                LogUploader.init(
                    context = app,
                    akId = access_key,
                    akSecret = secret_key,
                    channel = CMLogContext.getChannel(),
                    endpoint = endpoint,
                    project = project,
                    storeId = store,
                    topicId = topic,
                    sourceId = token ?: ""
                )
            }
        } catch (e: Throwable) {
        }
    }
    
    /**
     * The API proxy is created once, but every call starts a new fetch.
     */
    fun initService(retrofit: Retrofit) {
        if (apiService == null) {
            apiService = retrofit.create(ConfigApi::class.java)
        }
        fetchConfig()
    }
    
    private fun onSent(result: Unit) {
    }
}
