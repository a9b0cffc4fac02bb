/*
 * String constants naming event kinds, each value identical to its own field name. Because of
 * that, a name read back from a JSON payload can be compared directly against these constants. The
 * Chinese comments give the kind each one marks: page stay, click, slide, back key, share, like,
 * registration, phone binding, password change, sign-in, sign-out, app exit, uninstall, crash,
 * payment, push exposure, push click and push session, plus a catch-all other.
 */
package cn.melberix.android.stat.pojo;

public class EventIDs {
    //页面停留事件
    public static final String EVENT_PAGE = "EVENT_PAGE";
    //按钮点击事件
    public static final String EVENT_CLICK = "EVENT_CLICK";
    //滑动事件
    public static final String EVENT_SLIDE = "EVENT_SLIDE";
    // 返回键事件
    public static final String EVENT_BACK = "EVENT_BACK";
    // 分享事件
    public static final String EVENT_SHARE = "EVENT_SHARE";
    //点赞事件
    public static final String EVENT_FEED = "EVENT_FEED";
    //注册事件
    public static final String EVENT_REG = "EVENT_REG";
    //绑定手机号事件
    public static final String EVENT_BINDPHONE = "EVENT_BINDPHONE";
    //修改密码事件
    public static final String EVENT_CHANGEPWD = "EVENT_CHANGEPWD";
    //登录事件
    public static final String EVENT_SIGN = "EVENT_SIGN";
    //退出登录事件
    public static final String EVENT_SIGNOUT = "EVENT_SIGNOUT";
    //退出应用事件
    public static final String EVENT_EXIT = "EVENT_EXIT";
    //卸载事件
    public static final String EVENT_UNINSTALL = "EVENT_UNINSTALL";
    //崩溃事件
    public static final String EVENT_CRASH = "EVENT_CRASH";
    //支付事件
    public static final String EVENT_PAY = "EVENT_PAY";
    //推送曝光事件
    public static final String EVENT_PUSH_EXP = "EVENT_PUSH_EXP";
    //推送点击事件
    public static final String EVENT_PUSH_CLICK = "EVENT_PUSH_CLICK";
    //推送会话事件
    public static final String EVENT_SESSION = "EVENT_SESSION";
    /**
     * Carries no description of its own, and like the rest its value is its field name.
     */
    public static final String EVENT_EXP = "EVENT_EXP";
    //其他事件
    public static final String EVENT_OTHER = "EVENT_OTHER";
}
