/*
 * Maps server error-code strings to readable messages. A single lazily created instance fills an
 * ArrayMap once in its private constructor. After that the map is only read: getTip looks a code
 * up and returns an empty string for any code it does not hold. CommonSubscriber uses it only when
 * the server's error body carries no message of its own.
 */
package cn.melberix.android.account.rx;

import androidx.collection.ArrayMap;

public class ErrorCodeTips {
    /**
     * Volatile, so a thread that sees a non-null reference also sees the fully built map; the
     * double-checked locking in getInstance depends on this.
     */
    private static volatile ErrorCodeTips instance;
    /**
     * Despite the s prefix, this is an instance field: initTips fills it once and it is only read
     * afterwards.
     */
    private ArrayMap<String, String> sMap;


    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ErrorCodeTips getInstance() {
        if (instance == null) {
            synchronized (ErrorCodeTips.class) {
                if (instance == null) {
                    instance = new ErrorCodeTips();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so only getInstance creates it; the whole table is built here, on the first
     * getInstance call.
     */
    private ErrorCodeTips() {
        initTips();
    }

    /**
     * Keys are grouped by prefix and must match server codes exactly, case included, since lookup
     * compares with equals. Putting an existing key again would replace its message. Messages mix
     * Chinese and English and are returned as stored.
     */
    private void initTips() {
        sMap = new ArrayMap<>();
        sMap.put("A_0", "The error controller caught a non-Catastrophe error.");
        sMap.put("A_1", "Could not get configuration for Tiger");
        sMap.put("A_2", "Could not parse string into json");
        sMap.put("A_3", "IP address was found in Tiger's block list");
        sMap.put("A_4", "Could not parse xml into JavaScript object");
        sMap.put("A_5", "无效的用户输入");
        sMap.put("A_6", "ip not in whitelist");
        sMap.put("AC_0", "用户不存在");
        sMap.put("AC_1", "密码不正确");
        sMap.put("AC_2", "用户不能重复设置初始密码");
        sMap.put("AC_3", "用户不能重复更新用户名");
        sMap.put("AC_4", "存在相同的用户名");
        sMap.put("AC_5", "用户需要绑定手机号或邮箱");
        sMap.put("AC_6", "用户已经绑定手机号");
        sMap.put("AC_7", "手机号已经被绑定");
        sMap.put("AC_8", "旧手机号错误");
        sMap.put("AC_9", "手机号未被注册");
        sMap.put("AC_10", "用户不能绑定相同的旧手机号");
        sMap.put("AC_11", "发送邮件太频繁");
        sMap.put("AC_12", "无效的pid");
        sMap.put("AC_13", "邮箱已经被注册");
        sMap.put("AC_14", "请用当前绑定的手机号发送验证码");
        sMap.put("AC_15", "邮箱验证码已经失效");
        sMap.put("AC_16", "用户不能绑定相同的旧手机号");
        sMap.put("AC_17", "错误的名字");
        sMap.put("AC_18", "id不是数组");
        sMap.put("AC_19", "id为空");
        sMap.put("AC_20", "id不是数字或字符串");
        sMap.put("AC_21", "无效的签名");
        sMap.put("AC_22", "存在相同的昵称");
        sMap.put("AC_23", "无效的QQ appid");
        sMap.put("AC_24", "无效的选择区域");
        sMap.put("AC_25", "invalid_toB_code");
        sMap.put("AC_26", "无效的验证码");
        sMap.put("AC_27", "邮箱未被注册");
        sMap.put("AC_28", "邮箱查询");
        sMap.put("AC_29", "邮箱字段");
        sMap.put("AC_30", "over_max_batch_registeration_limit_in_one_time");
        sMap.put("AC_31", "achieved_registration_limit");
        sMap.put("AC_32", "current_product_doses_not_exist_code_to_token_url");
        sMap.put("AC_33", "微信或者QQ账号已经被他人使用");
        sMap.put("AC_34", "微信或者QQ账号已经被你使用");
        sMap.put("AC_35", "platform source error");
        sMap.put("AC_36", "不能解绑");
        sMap.put("AC_37", "unionid为空");
        sMap.put("AC_38", "账号已经被绑定");
        sMap.put("AC_39", "不正确的token");
        sMap.put("AC_40", "没有找到该appId");
        sMap.put("B_0", "无效的手机号");
        sMap.put("B_1", "验证码发送太频繁");
        sMap.put("B_2", "用户短时间内发送了太多短信请求");
        sMap.put("B_3", "发送验证码失败");
        sMap.put("B_4", "用户提供的短信代码响应失败");
        sMap.put("B_5", "用户已存在");
        sMap.put("B_6", "老师不存在");
        sMap.put("B_7", "管理员不存在");
        sMap.put("B_8", "用户不存在或者密码不正确");
        sMap.put("B_9", "重置验证码不对或者已过期");
        sMap.put("B_10", "账号密码需要");
        sMap.put("B_11", "获取验证码失败");
        sMap.put("B_12", "获取JiLinEdu token失败");
        sMap.put("B_13", "验证JiLinEdu用户sessionId失败");
        sMap.put("B_14", "获取JiLinEdu用户信息失败");
        sMap.put("B_15", "检查JiLinEdu ticket失败");
        sMap.put("B_16", "手机号已被使用");
        sMap.put("B_17", "手机号已经被绑定账号");
        sMap.put("B_18", "无效的用户");
        sMap.put("B_19", "根不存在");
        sMap.put("B_20", "无法得到noahedu用户");
        // E_0 and E_1 are also the codes for which CommonSubscriber calls PlatformConfig.clear().
        sMap.put("E_0", "没有授权的token");
        sMap.put("E_1", "登录已经过期");
        sMap.put("E_2", "用户类型无效");
        sMap.put("E_3", "用户没有权限");
        sMap.put("E_4", "用户jwt已经满期");
        sMap.put("E_5", "用户未被授权");
        sMap.put("E_6", "公共路由和定义的用户类型");
        // This series ends at AC3_26, so AC3_79, which CommonSubscriber handles specially, has no
        // tip and falls back to the generic text when the server sends no message.
        sMap.put("AC3_0", "手机号已注册");
        sMap.put("AC3_1", "手机号暂未注册");
        sMap.put("AC3_2", "用户不存在或密码错误");
        sMap.put("AC3_3", "用户不存在");
        sMap.put("AC3_4", "不能设置未来的日期");
        sMap.put("AC3_5", "不能重复设置用户名");
        sMap.put("AC3_6", "该用户名已存在");
        sMap.put("AC3_7", "用户需要绑定手机");
        sMap.put("AC3_8", "需要用当前绑定手机发验证码");
        sMap.put("AC3_9", "错误的旧密码");
        sMap.put("AC3_10", "密码不一致");
        sMap.put("AC3_11", "初始密码只能设置一次");
        sMap.put("AC3_12", "需存在主账号(至少包含邮箱、用户名、手机其一)");
        sMap.put("AC3_13", "校验码验证失败");
        sMap.put("AC3_14", "用户已经绑定过手机");
        sMap.put("AC3_15", "原手机号不正确");
        sMap.put("AC3_16", "非法操作");
        sMap.put("AC3_17", "不能绑定原手机号");
        sMap.put("AC3_18", "不合法的oauth_ticket");
        sMap.put("AC3_19", "不合法的授权类别");
        sMap.put("AC3_20", "第三方授权账号已被绑定");
        sMap.put("AC3_21", "账号已经绑定同类型授权账号");
        sMap.put("AC3_22", "请先绑定手机或者设置用户名及密码");
        sMap.put("AC3_23", "发送验证码过于频繁");
        sMap.put("AC3_24", "不合法的pid");
        sMap.put("AC3_25", "已经存在相同的昵称");
        sMap.put("AC3_26", "该手机号已被其他帐号绑定");
    }


    /**
     * For example, getTip("B_1") returns its stored message, while an unknown code such as "X_9"
     * returns an empty string, never null.
     */
    public String getTip(String code) {
        String str = sMap.get(code);
        return str == null ? "" : str;
    }

}
