package com.melberix.toolssdk.model.dsbridge

/**
 * 文件写入参数
 */
data class WriteFileOption(var url: String?, var data: String?)
