package cn.melberix.nctcontest.net.bean.request

import android.os.Build

/**
 * Device self-test report. cameraIs, deviceTestingFrom, deviceTestingStatus, internetSpeedIs and
 * speakerIs have no default, so every caller must supply them; operatingSystemVersion defaults to
 * the running Android release, e.g. "Android 13".
 */
data class InsertStudentDeviceRequest(
    val browserCanvas: String? = "",//浏览器指纹
    val browserEngine: String? = "",//引擎内核
    val browserIs: Boolean = false,//浏览器类型
    val browserVersion: String? = "",//浏览器
    val cameraIs: Boolean,//摄像头是否正常
    val cookiesIs: Boolean = false,//cookies是否开启
    val deviceTestingFrom: Int,// 0 学生主动提交，1 老师判断学生无作答，补充提交，2 考试记为异常，后台生成测试结果
    val deviceTestingStatus: Int,
    val internetServiceProvider: String? = "",//互联网服务提供商
    val internetSpeedDown: String? = "",//下行
    val internetSpeedIs: Boolean,//网速
    val internetSpeedUp: String? = "",//上行
    val ipAddress: String? = "",//IP地址
    val microphoneIs: Boolean = true,//麦克风是否正常
    val operatingSystemIs: Boolean = true,//操作系统类型
    val operatingSystemVersion: String = "Android ${Build.VERSION.RELEASE}",//操作系统版本
    val phoneModel: String? = "",//手机型号
    val speakerIs: Boolean,//扬声器是否正常
)
