/*
 * Adds the internal hooks a result needs on top of the public view: raw field lookup, a
 * success-flag override, raw text and typed conversion.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

import org.json.JSONException

abstract class ICppWebReturnResultBridge : ICppWebReturnResultInit(), ICppWebReturnResult {
    /**
     * This hook is public, unlike the others, and implementations may throw JSONException.
     */
    @Throws(JSONException::class)
    abstract fun getJSONObjectField(name: String): Any?

    //检查返回的状态是否成功, 并修改状态
    internal abstract fun changeResponseSuccess(otherResponseSuccess: Boolean)

    //是否操作成功
    internal abstract val isOtherResponseSuccess: Boolean

    //判断指定的key 是否存在
    internal abstract fun hasJSONObjectField(name: String): Boolean

    //获取原始数据
    internal abstract fun getSuccessDataToString(): String?

    //转为实体数据
    internal abstract fun <T> getFromJsonData(clazz: Class<T>): T?

}
