package com.melberix.toolssdk.model.dsbridge.python

/**
 * 加载作品的参数
 * @property work_id String? 作品id
 * @property work_url String? 作品路径
 * @property work_name String? 作品名称
 * @constructor
 */
data class PythonLoadWorkParams(val work_id: String?, val work_url: String?, val work_name: String?)
