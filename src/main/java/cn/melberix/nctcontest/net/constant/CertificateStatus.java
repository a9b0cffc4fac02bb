/*
 * Two-value code for the result of certificate generation, 101 or 102, exposed through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 证书生成状态
 */
public enum CertificateStatus {

    /**
     * 已生成
     */
    CREATED(101),

    /**
     * 失败
     */
    FAILURE(102),


    ;


    private int valueId;

    CertificateStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
