/*
 * Implements payload access for a web result. Field lookups and Gson conversion both read
 * successOriginData and yield null when it is absent or cannot be parsed. An extra success flag,
 * set through changeResponseSuccess, is combined with the status code when isSuccess is checked.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

import com.melberix.toolssdk.log.ToolsLogger
import com.google.gson.Gson
import org.json.JSONException

/**
 *  和web的返回结果的解析层, 描述约定后的web返回结果标准字段
 */
open class CppWebReturnResultCommon : CppWebReturnResultBase() {

    // 是底层操作成功的基础上, 故 在执行isSuccess时, 需要相加判断. 达成准确的判断结果
    private var otherResponseSuccess = true

    override val isOtherResponseSuccess: Boolean
        get() = otherResponseSuccess

    //获取解析数据. 用来解析动态字段
    @Throws(JSONException::class)
    override fun getJSONObjectField(name: String): Any? {
        return if (hasJSONObjectField(name)) this.successOriginData?.get(name) else null
    }

    //检查动态的字段是否存在
    override fun hasJSONObjectField(name: String): Boolean {
        // Comparing with true makes a null payload count as having no field.
        return this.successOriginData?.has(name) == true
    }

    //获取原始数据
    override fun getSuccessDataToString(): String? {
        return successOriginData?.toString()
    }

    //从原始数据获取内容
    override fun <T> getSuccessData(clazz: Class<T>): T? {
        return if (successOriginData == null) {
            null
        } else {
            kotlin.runCatching {
                // A new Gson is built on each call. Any parse error is logged together with the
                // exception and turned into null.
                Gson().fromJson(successOriginData.toString(), clazz)
            }.getOrElse {
                ToolsLogger.instance.error("解析web返回的数据异常:$successOriginData,$it")
                null
            }
        }
    }

    //从原始数据获取内容
    override fun <T> getFromJsonData(clazz: Class<T>): T? {
        return if (successOriginData == null) {
            null
        } else {
            kotlin.runCatching {
                Gson().fromJson(successOriginData.toString(), clazz)
            }.getOrElse {
                // Same as getSuccessData, but the log leaves out the exception.
                ToolsLogger.instance.error("解析web返回的数据异常:$successOriginData")
                null
            }
        }
    }


    //执行判断的系统定义状态
    override fun changeResponseSuccess(otherResponseSuccess: Boolean) {
        this.otherResponseSuccess = otherResponseSuccess
    }
}
