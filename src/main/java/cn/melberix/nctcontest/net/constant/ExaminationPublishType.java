/*
 * Selects which results an exam releases, by codes 101 to 104; each code picks one whole rule, and
 * 104 adds a grade-based exception to 103's rule.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 试卷发布配置
 */
public enum ExaminationPublishType {

    /**
     * 仅公布通过状态
     */
    PASSSTATUS(101),

    /**
     * 公布成绩，但不公布通过状态
     */
    SCORE(102),

    /**
     * 公布成绩和通过状态
     */
    SCOREPASSSTATUS(103),

    /**
     * 公布成绩和通过状态，6-12年级除外，只给6-12年级发结果，不给发证书
     */
    SCOREPASSSTATUSEXNOPASS(104),

    ;


    private int valueId;

    ExaminationPublishType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
