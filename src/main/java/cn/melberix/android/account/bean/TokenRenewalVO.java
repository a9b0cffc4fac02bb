/*
 * Serializable holder for token renewal timing. expired_at and refresh_expire are absolute
 * timestamps, and initial_expire and refresh_interval are spans. All four are longs in seconds,
 * and plain getters and setters expose them.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class TokenRenewalVO implements Serializable {

    /**
     * @Description : token的过期时间戳。单位是秒
     */
    private long expired_at;

    /**
     * @Description : 初次打开软件时使用的过期时间。可以比 `refresh_interval` 更长。单位是秒
     */
    private long initial_expire;

    /**
     * @Description :  重新申请token的间隔。单位是秒
     */
    private long refresh_interval;

    /**
     * @Description : token 停止刷新的过期时间戳。单位是秒
     */
    private long refresh_expire;

    public long getExpired_at() {
        return expired_at;
    }

    public long getInitial_expire() {
        return initial_expire;
    }

    public long getRefresh_expire() {
        return refresh_expire;
    }

    public long getRefresh_interval() {
        return refresh_interval;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public void setInitial_expire(long initial_expire) {
        this.initial_expire = initial_expire;
    }

    public void setRefresh_expire(long refresh_expire) {
        this.refresh_expire = refresh_expire;
    }

    public void setRefresh_interval(long refresh_interval) {
        this.refresh_interval = refresh_interval;
    }

    /**
     * Prints all four values in field order, as raw seconds with no conversion to dates.
     */
    @Override
    public String toString() {
        return "TokenRenewalVO{" +
                "expired_at=" + expired_at +
                ", initial_expire=" + initial_expire +
                ", refresh_interval=" + refresh_interval +
                ", refresh_expire=" + refresh_expire +
                '}';
    }
}
