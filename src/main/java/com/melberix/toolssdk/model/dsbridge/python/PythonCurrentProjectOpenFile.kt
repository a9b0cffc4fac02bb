package com.melberix.toolssdk.model.dsbridge.python

/**
 * 打开文件的返回
 * @property path String
 * @property content String?
 * @constructor
 */
data class PythonCurrentProjectOpenFile(
    val path: String,
    val content: String?,
)
