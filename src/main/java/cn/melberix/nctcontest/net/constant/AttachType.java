package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 附件类型
 */
public enum AttachType {

    /**
     * 普通照片  附件类型 101
     */
    USERPHOTO(101),

    /**
     * 机构营业执照  附件类型 102
     */
    ORGANIZATIONLICENCE(102),


    /**
     * 题目分析  附件类型 201
     */
    QUESTIONANALYSIS(201),


    /**
     * Scratch编程题目  附件类型 202
     */
    QUESTIONSCRATCH(202),

    /**
     * Python编程题目 附件类型 203
     */
    QUESTIONPYTHON(203),


    /**
     * Kitten编程题目  附件类型 204
     */
    QUESTIONKITTEN(204),

    /**
     * 题目标题语音 附件类型 205
     */
    QUESTIONTITLEVOICE(205),

    /**
     * 作品封面 附件类型 301
     */
    PROJECTCOVER(301),


    /**
     * 模板封面 附件类型 302
     */
    TEMPLATECOVER(302),


    /**
     * 证书 附件类型 303
     */
    CERTIFICATE(303),

    /**
     * 作弊举报证据照片 附件类型 304
     */
    CHEATINGTESTIMONY(304),

    /**
     * 申诉上传附件 附件类型 305
     */
    APPEALATTACH(305),

    /**
     * 巡考监控照片 附件类型 306
     */
    INVIGILATEATTACH(306),

    /**
     * 凭证附件 附件类型 401
     */
    ORDERPAYMENTATTACH(401),

    /**
     * 杂志封面 附件类型 501
     */
    MAGAZINECOVER(501),

    /**
     * The hundreds digit groups the codes: 1xx user/organization, 2xx question, 3xx project and
     * exam, 4xx order, 5xx magazine. New codes should go in the matching range.
     */
    ;


    private int valueId;

    AttachType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
