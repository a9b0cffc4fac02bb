/*
 * Reports device bind and unbind limits: whether a limit config exists, the maximum bind and
 * unbind counts, and the surplus count of each. All values are primitives set through setters.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class BindDeviceStatusVO implements Serializable {

    /**
     * hasConfig : true
     * maxBindNums : 5
     * maxUnBindNums : 5
     * surplusBindNums : 0
     * surplusUnBindNums : 1
     */

    private boolean hasConfig;
    /**
     * In the sample, maxBindNums is 5 with surplusBindNums 0, and maxUnBindNums is 5 with
     * surplusUnBindNums 1; every count reads 0 if never set.
     */
    private int maxBindNums;
    private int maxUnBindNums;
    private int surplusBindNums;
    private int surplusUnBindNums;

    public int getMaxBindNums() {
        return maxBindNums;
    }

    public int getMaxUnBindNums() {
        return maxUnBindNums;
    }

    public int getSurplusBindNums() {
        return surplusBindNums;
    }

    public int getSurplusUnBindNums() {
        return surplusUnBindNums;
    }

    public boolean isHasConfig() {
        return hasConfig;
    }

    public void setHasConfig(boolean hasConfig) {
        this.hasConfig = hasConfig;
    }

    public void setMaxBindNums(int maxBindNums) {
        this.maxBindNums = maxBindNums;
    }

    public void setMaxUnBindNums(int maxUnBindNums) {
        this.maxUnBindNums = maxUnBindNums;
    }

    public void setSurplusBindNums(int surplusBindNums) {
        this.surplusBindNums = surplusBindNums;
    }

    public void setSurplusUnBindNums(int surplusUnBindNums) {
        this.surplusUnBindNums = surplusUnBindNums;
    }

    /**
     * hasConfig is printed under the label isConfig, so search log output for that label, not the
     * field name.
     */
    @Override
    public String toString() {
        return "BindDeviceStatusVO{" +
                "isConfig=" + hasConfig +
                ", maxBindNums=" + maxBindNums +
                ", maxUnBindNums=" + maxUnBindNums +
                ", surplusBindNums=" + surplusBindNums +
                ", surplusUnBindNums=" + surplusUnBindNums +
                '}';
    }
}
