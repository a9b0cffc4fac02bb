/*
 * Maps numeric result codes to fixed message strings, and the companion offers three lookups that
 * return the same text.
 */
package com.melberix.toolssdk.messages

class ErrorMessages {
    companion object{
        fun getMessage(code: Int): String = messageFor(code)
        /**
         * The operator form lets callers write ErrorMessages[7100] and get the same text as
         * messageFor(7100).
         */
        operator fun get(code: Int): String = messageFor(code)

        /**
         * A code with no branch, such as 7002 or a negative value, falls through to the default
         * unknown-error text.
         */
        fun messageFor(code:Int):String{
            return when(code){
                2000 -> "成功"
                7000 -> "请初始化工具"

                //    JS桥相关
                7001 -> "无效url参数"
                7050 -> "调用js方法返回非预期数据结构"
                7051 -> "不存在js方法"
                7052 -> "调用js方法超时"
                7053 -> "调用js参数非json格式"
                7054 -> "js方法的回调处理异常"
                7055 -> "jsConfigSDK超时"

                //   音视频相关
                7100 -> "当前正在录音"
                7101 -> "删除文件失败"
                7102 -> "录音权限被拒绝"
                7103 -> "录音文件路径url为nil"
                7104 -> "录音文件丢失"
                7105 -> "获取音频时长错误"
                7106 -> "录音参数无效"

                //  位图相关
                7120 -> "相册权限被拒"
                7121 -> "用户取消"
                7122 -> "图片写入本地失败"
                7123 -> "图片转data失败"
                7124 -> "当前有任务在执行"
                7125 -> "参数错误"
                7126 -> "设备不支持"
                7127 -> "无法读取图片"
                7128 -> "本地不存在该文件"

                //  zip包相关
                7130 -> "zip下载失败"
                7131 -> "zip包解压失败"
                7132 -> "zip config接口请求失败"

                else -> {
                    "未知错误"
                }
            }
        }
    }
}
