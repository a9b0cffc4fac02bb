package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 轮播图类型
 */
public enum BannerType {

    /**
     * 注册页 轮播图位置 101
     */
    REGISTERBANNER(101),

    /**
     * 登录页轮播图位置 轮播图位置 102
     */
    LOGINBANNER(102),

    /**
     * 官网首页 轮播图位置 201
     */
    OFFICIALHOME(201),

    /**
     * 学生端首页 轮播图位置 301
     */
    STUDENTHOME(301),

    /**
     * 学生端考试竞赛列表页 轮播图位置 302
     */
    STUDENTEXAMINATION(302),

    /**
     * 学生端考试页(测试中心) 轮播图位置 303
     */
    STUDENTTESTCENTER(303),

    /**
     * 机构端 和 教师端 首页轮播图 轮播图位置 401
     */
    ORGANIZATIONHOME(401),

    /**
     * 机构端和教师端竞赛考试首页 轮播图位置 402
     */
    ORGANIZATIONEXAMINATION(402),


    /**
     * APP首页轮播图 轮播图位置 403
     */
    APP_HOME_BANNER(403),

    /**
     * The hundreds digit is the page family: 1xx register/login, 2xx official site, 3xx student
     * side, 4xx organization/teacher and app. Codes are not contiguous, so do not look them up by
     * ordinal.
     */
    ;

    private int valueId;

    BannerType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
