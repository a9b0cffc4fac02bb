package cn.melberix.nctcontest.net.bean.request

/**
 * 打印错误的 日志信息 相关实体类
 */
class NctLogMessage(
    var methodName: String?, var errorMessage: String?, var extra: String?, var params: String?
)
