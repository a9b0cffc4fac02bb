/*
 * Result type with a saveToServer flag that starts true.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

open class PythonWebReturnResult : CppWebReturnResultCommon() {
    /**
     * 是否保存到服务器
     */
    var saveToServer = true
}
