/*
 * Identifies which value a certificate template field holds, each by a fixed integer code that
 * getValueId returns.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 证书模板字段类型
 */
public enum CertificateTemplateFieldType {

    /**
     * 考生姓名
     */
    STUDENTNAME(101),

    /**
     * 考生头像
     */
    STUDENTPHOTO(102),

    /**
     * 学籍号
     */
    USERIDCODE(103),


    /**
     * 年份（数字）
     */
    YEAR(201),

    /**
     * 月份（数字）
     */
    MONTH(202),

    /**
     * 考试类型（中文）
     */
    EXAMINATIONTYPE(203),

    /**
     * 证书等级（中文）
     */
    LEVELTYPE(204),

    /**
     * 分数（数字）
     */
    SCORE(205),

    /**
     * 证书级别（中文）
     */
    SCORELEVEL(206),

    /**
     * 考试类型（英文）
     */
    EXAMINATIONTYPEEN(303),

    /**
     * 证书等级（英文）
     */
    LEVELTYPEEN(304),

    /**
     * 证书级别（英文）
     */
    SCORELEVELEN(306),


    /**
     * 证书编号
     */
    CERTIFICATENO(901),

    /**
     * Codes are grouped by hundreds: 1xx student data, 2xx exam figures and Chinese labels, 3xx
     * English labels, and 901 the number. Each English code shares its last digits with its
     * Chinese counterpart, e.g. 203 and 303.
     */
    ;

    private int valueId;

    CertificateTemplateFieldType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
