package cn.melberix.nctcontest.net.bean.request

/**
 * 手机号和验证码校验相关请求实体
 */
data class MobileVerifyRequest(
    var captchaCode:String, //验证码
    var userMobile:String,  //电话号码
)
