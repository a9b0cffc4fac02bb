/*
 * Turns server error code strings into Chinese messages for the user and shows them as toasts.
 * There are two separate lookup tables. The first is getErrorMessage, a `when` over the code
 * constants declared in this object. The second is nctErrorCodeMap, a JSON object parsed from an
 * embedded literal that covers many more codes. showErrorToast reads only the JSON table and falls
 * back to a resource string, while showApiError reads only the `when` table using the exception's
 * code. The two tables can word the same code differently: for example, 11010003 gives
 * "证件号已经被其他手机号绑定" here but "证件号已被绑定" in the JSON.
 */
package cn.melberix.nctcontest.net.constant

import android.text.TextUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.core.util.ResUtils
import com.melberix.net.api.ApiException
import org.json.JSONObject

object ErrorMessages {
    /**
     * Compares the code by string equality against each constant and returns the matching message,
     * or null for any code not listed here. For example, "11020021" yields "用户手机号未验证". "11010001"
     * exists only in the JSON table, so it yields null. The captcha and SMS code branches return
     * the same text.
     */
    fun getErrorMessage(code:String):String?{
        return when(code){
            serverErrorCode -> "服务器异常"
            captchaErrorCode -> "验证码错误"
            smsCodeErrorCode -> "验证码错误"
            nameIdMismatchCode -> "姓名和身份证号不一致，请重新输入"
            phoneRegisteredCode -> "手机号已被注册"
            idCardBoundCode -> "证件号已经被其他手机号绑定"
            sendCodeFailedCode -> "验证码发送失败"
            getCodeFailedCode -> "验证码获取失败"
            passwordErrorCode -> "密码错误"
            phoneNotVerifiedCode -> "用户手机号未验证"
            accountNotExistCode -> "该账号不存在"
            idNumberFormatCode -> "身份证号码格式不正确"
            passportFormatCode -> "护照号码格式不正确"
            hkPassFormatCode -> "港澳通行证号码格式不正确"
            twPassFormatCode -> "台胞证号码格式不正确"
            userFrozenCode -> "用户已冻结"
            accountPhoneMismatchCode -> "账号和手机号不匹配"
            else -> {
                // Returning null rather than a generic text lets showApiError tell an unknown code
                // apart and use its own fallback.
                null
            }
        }
    }

    /**
     * These constants are read by the `when` above at call time, after the object has finished
     * initialising, so declaring them below the function is fine. The public ones can also be
     * compared against codes by other code. The private ones serve only this lookup.
     */
    private val serverErrorCode = "10015001"
    val captchaErrorCode = "11010002"
    private val idCardBoundCode = "11010003"
    private val nameIdMismatchCode = "11010004"
    val phoneRegisteredCode = "11010005"
    private val sendCodeFailedCode = "11010006"
    private val getCodeFailedCode = "11010007"
    /**
     * This SMS code constant sits in the 1102 range, while the captcha constant above is in the
     * 1101 range. Both map to the same message.
     */
    val smsCodeErrorCode = "11020009"
    val passwordErrorCode = "11020003"
    private val userFrozenCode = "11020020"
    val phoneNotVerifiedCode = "11020021"
    private val accountNotExistCode = "11020005"
    private val idNumberFormatCode = "11010013"
    private val passportFormatCode = "11010014"
    private val hkPassFormatCode = "11010015"
    private val twPassFormatCode = "11010016"
    private val accountPhoneMismatchCode = "11020026"
    /**
     * Parsed once, when the object is first initialised. If this literal were malformed, the
     * JSONObject constructor would throw JSONException during that initialisation. Keys are code
     * strings and values are the texts shown to the user.
     */
    private val nctErrorCodeMap = JSONObject(
    """{
    "10015001": "服务器异常！",
    "10022002": "操作成功！",
    "11010001": "用户手机号或邮箱不能为空",
    "11010002": "验证码错误",
    "11010003": "证件号已被绑定",
    "11010004": "姓名和身份证号不一致",
    "11010005": "手机号已被注册",
    "11010006": "验证码发送失败",
    "11010007": "验证码获取失败",
    "11010008": "只允许考生类型用户注册",
    "11010009": "腾讯云 - 身份证姓名校验失败！",
    "11010010": "用户密码格式不正确",
    "11010011": "暂只支持身份号校验",
    "11010012": "注册失败，请刷新页面重试",
    "11010013": "身份证号码格式不正确",
    "11010014": "护照号码格式不正确",
    "11010015": "港澳通行证号码格式不正确",
    "11010016": "台胞证号码格式不正确",
    "11010017": "三方平台授权信息不存在",
    "11010018": "三方平台授权信息 token 校验失败",
    "11010019": "机构管理员类型已存在",
    "11010020": "请勿重复机构申请",
    "11010021": "用户生日不能为空",
    "11020001": "账号不能为空",
    "11020002": "密码不能为空",
    "11020003": "密码错误",
    "11020004": "手机号不能为空",
    "11020005": "账号不存在",
    "11020006": "查询用户失败",
    "11020007": "验证码发送失败",
    "11020008": "验证码获取失败",
    "11020009": "验证码错误",
    "11020010": "手机号尚未注册",
    "11020011": "验证码已过期，请重新获取",
    "11020012": "滑块校验失败",
    "11020013": "重置密码失败",
    "11020014": "获取token失败",
    "11020015": "获取用户员工类型失败",
    "11020016": "获取员工角色失败",
    "11020017": "获取三方信息失败",
    "11020018": "保存三方信息失败",
    "11020019": "用户保存失败",
    "11020020": "用户已冻结",
    "11020021": "用户手机号未验证",
    "11020022": "该账号暂无机构信息",
    "11020023": "合作机构已被冻结，登录失败",
    "11020024": "已终止合作，登录失败",
    "11030001": "机构申请分页查询异常",
    "11030002": "机构申请查看接口异常",
    "11030003": "机构申请通过接口异常",
    "11030004": "机构申请详细信息编辑接口异常",
    "11030005": "机构高级分页查询异常",
    "11030006": "机构新增接口异常",
    "11030007": "机构详情查看接口异常",
    "11030008": "机构冻结或合作接口异常",
    "11030009": "机构详情信息编辑接口异常",
    "11030010": "机构审批类型错误",
    "11030011": "分页参数不能为空",
    "11030012": "机构管理员类型已存在",
    "11030013": "该账户不属于任何机构",
    "11040001": "用户类型错误",
    "11040002": "用户证件号码格式不正确",
    "11040003": "用户账号信息不存在",
    "11040004": "已冻结账户不允许重置密码",
    "11040005": "账号已存在，输入手机号与账号手机号不一致",
    "11040006": "员工类型已存在",
    "11040007": "已冻结账户不能新增员工类型",
    "11050001": "banner列表查询异常",
    "11050002": "新增banner异常",
    "11050003": "更新banner异常",
    "11050004": "Banner列表未结束详细查询接口异常",
    "11050005": "Banner列表详细已结束分页查询",
    "11050006": "Banner未结束排序异常",
    "11050007": "根据主键查询banner异常",
    "11050008": "下架banner异常",
    "11060001": "渠道高级分页查询异常",
    "11060002": "新增渠道异常",
    "11060003": "更新渠道异常",
    "11060004": "校验渠道信息是否重复接口异常",
    "11060005": "根据渠道id查询员工类型异常",
    "11060006": "根据渠道id查询员工异常",
    "11060007": "渠道分配员工类型异常",
    "11060008": "渠道分配用户异常",
    "11060009": "根据主键查询渠道异常",
    "11060010": "渠道分类高级分页查询异常",
    "11060011": "新增渠道分类异常",
    "11060012": "更新渠道分类异常",
    "11060013": "校验渠道分类信息是否重复接口异常",
    "11060014": "根据主键和渠道分类类型查询渠道分类信息异常",
    "11060015": "渠道分类排序异常",
    "11060016": "渠道名称已重复",
    "11060017": "渠道标识码已重复",
    "11060018": "查询所有有效渠道分类列表异常",
    "11060019": "渠道分类名称已重复",
    "11060020": "该渠道分类下还有渠道，不能被删除",
    "11060021": "暂无权限",
    "11070001": "用户旧密码不正确",
    "11070002": "邮箱格式不正确",
    "11070003": "找不到当前用户信息",
    "11080001": "该角色已分配员工类型/员工，不可删除",
    "11080002": "角色名称不能重复",
    "11090001": "权限标识码不能重复",
    "12010001": "考试新增失败",
    "12010002": "考试修改失败",
    "12010003": "相同期次下存在重复的考试名字",
    "12010004": "只有草稿阶段下能修改考试信息",
    "12020001": "发布报名失败，发布报名开始日期不能早于当前日期",
    "12020002": "场次时间不在考试时间范围内",
    "12020003": "发布报名失败，报名截止日期不能晚于考试开始日期",
    "12020004": "发布报名前请先完成报名信息",
    "12020005": "系统排考未设置报名场次",
    "12020006": "该场次已有考生报名",
    "12020007": "场次设置人数不能小于该场次已报考人数",
    "12020008": "排考人数不能超过剩余待排考人数",
    "12020009": "排考规则不存在",
    "12020010": "该场次已分配完",
    "12020011": "分配任务数量超过待分配任务啦",
    "12020012": "只支持人工排考形式下发准考证",
    "12020013": "人工排考报名未结束",
    "12020014": "存在考生没有分配到场次",
    "12020015": "已下发准考证,无需重复操作",
    "12020016": "考试已开始，无法取消考试",
    "12020017": "考试未发布成绩",
    "12020018": "考试已发布无法删除",
    "12040001": "考试优惠金额不能为空",
    "12040002": "报名费用参数错误",
    "12040003": "该白名单已存在",
    "12040004": "白名单报名费用不能大于考试报名费用",
    "12050001": "阅卷任务未分配完成，不允许开始阅卷",
    "12050002": "考试结束前或开始阅卷前不允许重新统计阅卷任务量",
    "12060001": "已发布成绩，不允许重新统分",
    "12060002": "已发布成绩，不允许再发布成绩",
    "12060003": "未完成阅卷任务，不允许统计分数",
    "12060004": "未完成统分，不允许发布成绩",
    "12060005": "未完成监考任务，不允许统计分数",
    "12060006": "已发布成绩，不允许修改考核标准",
    "12060007": "考生成绩信息不存在",
    "12060008": "未完成仲裁任务，不允许统计分数",
    "12060009": "未达到阅卷阶段，不允许统计分数",
    "12060010": "未查询到考试成绩",
    "12060011": "请设置考核标准再发布成绩",
    "12060012": "未设置考核标准，不允许统计分数",
    "12070001": "该试卷不能删除",
    "12070002": "该试卷不能停用",
    "12070003": "该试卷不存在",
    "12070004": "该试卷不能启用",
    "12070005": "该试卷不能复制",
    "12080001": "只允许删除草稿状态的证书",
    "12080002": "只允许停用草稿、已使用状态的证书",
    "12080003": "只允许启用草稿、已停用状态的证书",
    "12080004": "未设置考核标准，不允许设置模板",
    "12080005": "申诉期未结束，不允许生成证书",
    "12080006": "申诉任务未处理完，不允许生成证书",
    "12080007": "未设置模板，不允许生成证书",
    "12080008": "未设置考核标准，不允许生成证书",
    "12090001": "该试题已加入到试题篮中",
    "12090002": "试题篮中不存在该试题",
    "12100001": "当前老师并未分配阅卷任务",
    "12100002": "当前老师已完成本题目阅卷任务",
    "12100003": "考生答题信息不存在",
    "12100004": "已完成统分或者题目已被仲裁则不允许修改阅卷记录",
    "12100005": "当前题目未阅，不允许获取下一题",
    "12100006": "没有当前题目的历史阅卷记录",
    "12100007": "当前题目未分配或已被阅，不允许提交",
    "12100008": "当前题目阅卷记录不存在或不是当前老师阅的题不允许修改",
    "12110001": "当前已无仲裁任务",
    "12110002": "已完成统分不允许修改仲裁记录",
    "12110003": "无需仲裁或已被仲裁的题目不允许提交仲裁",
    "12110004": "当前题目未仲裁，不允许获取下一题",
    "12110005": "没有当前题目的历史仲裁记录",
    "12110006": "非仲裁用户不能进行仲裁操作",
    "12120001": "考生报名信息不存在",
    "12120002": "考试信息不存在",
    "12120003": "考试账户信息不存在",
    "12120004": "您所报名的考试暂未排考，请留意官方通知",
    "12120005": "当前考生已经开始考试",
    "12120006": "当前场次未设置关联试卷",
    "12120007": "考试还未开始或考试已结束",
    "12120008": "考生已交卷",
    "12120009": "未到达交卷时间",
    "12120010": "您已超过入场时间，不可进入考试，如有疑问，请联系客服",
    "12120011": "当前考生暂未分配试卷",
    "12120012": "考生还未开始考试",
    "12120013": "已交卷不允许操作",
    "12120014": "该部分试题已提交，不可查看修改哦！",
    "12120015": "该部分试题还未开始作答，不可查看修改哦",
    "12130001": "还未开放报名",
    "12130002": "已报名过该考试",
    "12130003": "报名失败，不满足报名条件",
    "12130004": "您已经获得对应等级证书，是否继续报名？",
    "12130005": "暂无该考试信息",
    "12130006": "暂无考生信息",
    "13010001": "优惠券批次数量不能减少",
    "13010002": "兑换失败，兑换码错误",
    "13010003": "优惠券已被派发",
    "13010004": "优惠券已过期，不允许派发",
    "13020001": "只有退款中才允许操作",
    "13020002": "只有支付中或者支付完成才允许退款",
    "13020003": "退款金额不可大于已付金额",
    "13020004": "支付金额不能大于待付金额",
    "13020005": "待支付或者支付中才允许添加",
    "13020006": "订单待付金额不能小于0",
    "13020007": "输入金额不能为零或者空",
    "13020008": "该订单不存在",
    "13020009": "输入金额超过最大限制",
    "13020010": "只允许取消未支付订单",
    "13020011": "只允许对已支付订单申请退款",
    "13020012": "0元订单不支持申请退款",
    "13030001": "当前考生该场考试报名费用订单信息不存在",
    "13030002": "只允许支付未支付、支付中的订单",
    "13030003": "当前优惠券不可用",
    "13030004": "暂不支持其他支付方式",
    "13030005": "模考包信息不存在",
    "13030006": "订单应付金额为0，不需要支付",
    "12140001": "正式考试期间全真模拟、模拟练习暂时关闭",
    "11020026": "账号和手机号不匹配"

    }
        """
    )

    /**
     * Looks the code up in the JSON table and toasts the result, or toasts fallbackString if
     * nothing is found. The default fallback is resolved through ResUtils each time the caller
     * omits it. For example, "12120008" shows "考生已交卷". "99999999" is missing, so optString returns
     * "" and the net_error string is shown.
     */
    fun showErrorToast(code: String?, fallbackString: String = ResUtils.getString(R.string.net_error)) {
        // TextUtils.isEmpty treats both null and "" as empty, so no lookup is attempted for them
        // and errorMsg becomes "". Either way the fallback is chosen below.
        val errorMsg = if (!TextUtils.isEmpty(code)) nctErrorCodeMap.optString(code) else ""
        // An empty result, whether from a missing key or a skipped lookup, is handled the same
        // way: the fallback text is displayed.
        ToastHelper.showToastText(
            if (!TextUtils.isEmpty(errorMsg)) errorMsg else fallbackString
        )
    }

    /**
     * Uses only the `when` table through exception.code, so codes that appear only in
     * nctErrorCodeMap are not resolved here. The `code` parameter is not looked up. When used, it
     * is shown verbatim as the toast text.
     */
    fun showApiError(exception: ApiException, code: String? = null) {
        val message = getErrorMessage(exception.code)
        // This `when` has no else branch. If exception.code is unknown and `code` is null or
        // empty, no toast is shown at all.
        when {
            // A known exception code takes priority, so the second argument is ignored whenever
            // the lookup succeeds.
            message != null -> ToastHelper.showToastText(message, false)
            // isNullOrEmpty covers both a null default and an empty string, so only non-empty text
            // reaches the toast.
            !code.isNullOrEmpty() -> ToastHelper.showToastText(code, false)
        }
    }
}
