/*
 * Typed accessors over the web payload's named fields. Each accessor reads its field through
 * getJSONObjectField and turns the value into a boolean, string, number or default. A missing
 * field gives null or the caller's default. The exceptions are emptyField and visibleField, where
 * a missing field turns into the text "null" and so reads as false.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

import org.json.JSONException

/**
 * 业务层, 和具体的业务强关联
 */
open class CppWebReturnResultBusiness : PythonWebReturnResult() {
    //是否为空
    @get:Throws(JSONException::class)
    val emptyField get() = getJSONObjectField("empty").toString().toBoolean()

    //获取动态异常字段
    @Throws(JSONException::class)
    fun getFailReason(default: String = ""): String = getJSONObjectField("fail_reason")?.toString() ?: default

    //移动设备的键盘类型
    @get:Throws(JSONException::class)
    val keyboardType get() = getJSONObjectField("keyboardType")?.toString()

    //地址
    @Throws(JSONException::class)
    fun getPathField(default: String = ""): String = getJSONObjectField("path")?.toString() ?: default

    //时间限制
    @get:Throws(JSONException::class)
    val timeLimitField get() = getJSONObjectField("timeLimit")?.toString()?.toDoubleOrNull()

    //是否可见
    @get:Throws(JSONException::class)
    val visibleField get() = getJSONObjectField("visible").toString().toBoolean()

    //运行模式, 解析失败时返回默认值
    fun getRunModeField(default: Int = 0): Int = kotlin.runCatching {
        // A value such as "abc" makes toInt throw, which is caught here so the default is
        // returned. A missing field gives null and also the default.
        getJSONObjectField("run_mode")?.toString()?.toInt()
    }.getOrNull() ?: default

    //画布被编辑后变动状态
    fun hasChangedField(): Boolean = hasJSONObjectField("changed")

    fun hasVisibleField(): Boolean {
        return hasJSONObjectField("visible")
    }
    //dataUrl. base64 的数据内容
    @get:Throws(JSONException::class)
    val dataUrlField get() = getJSONObjectField("dataURL")?.toString()

    //script5.0 替换积木块. 举例 积木1, addition: {积木2,积木3}  addition 的值 {积木2,积木3}. 目标积木进行删除 替换
    @get:Throws(JSONException::class)
    val additionField get() = getJSONObjectField("addition")?.toString()

    //这是个html内容
    @get:Throws(JSONException::class)
    val contentField: String get() = getJSONObjectField("content")?.toString() ?: ""

    /**
     * Only the exact text "true" matches, so a missing field, "True" or "1" all give false.
     */
    @Throws(JSONException::class)
    fun hasIsSuccessStringAndTrue() = getJSONObjectField("is_success")
        ?.toString() == "true"

    /**
     * A missing changed field returns default, which is true unless the caller gives another
     * value. A present value counts as true only when it reads exactly "true".
     */
    @Throws(JSONException::class)
    fun hasChangedFieldAndTrue(default: Boolean = true) = getJSONObjectField("changed")
        ?.toString()
        ?.run {
            this == "true"
        } ?: default

    /**
     * Only the PNG data URL prefix passes, so a JPEG data URL returns false.
     */
    fun isImageBase64(data: String): Boolean {
        //判断data是否为png的base64数据
        return data.startsWith("data:image/png;base64,")
    }
}
