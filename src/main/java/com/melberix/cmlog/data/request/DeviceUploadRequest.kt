package com.melberix.cmlog.data.request

/**
 * Every field except deviceName is a required non-null String; deviceName alone may be null and
 * defaults to an empty string when omitted.
 */
data class DeviceUploadRequest(
    var userId: String,  //用户id
    var pid: String,
    var deviceModel: String,//设备型号
    var channel: String,//渠道
    var uniqueId: String,//唯一标识符
    var networkState: String,//网络状态
    var storageSize: String,//存储
    var memorySize: String,//内存
    var deviceBrand: String,//设备品牌
    var deviceHardware: String,//设备硬件
    var systemVersion: String,//操作系统版本
    var appInfo: String,
    var screenSize: String,
    var physicsSize: String,
    var deviceName: String? = "",//用户设备名称
)
