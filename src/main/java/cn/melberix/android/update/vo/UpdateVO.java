/*
 * Serializable bean holding a subset of the fields HeaderVO carries, under the same names, with
 * plain accessors. Unlike HeaderVO it gives no defaults, so until set, policy is false, swvc is 0
 * and the strings are null.
 */
package cn.melberix.android.update.vo;

import java.io.Serializable;

public class UpdateVO implements Serializable {

    String uid;
    int swvc;
    String swvn;
    String pkg;
    String channel;
    boolean policy;

    public String getChannel() {
        return channel;
    }

    public String getPkg() {
        return pkg;
    }

    public int getSwvc() {
        return swvc;
    }

    public String getSwvn() {
        return swvn;
    }

    public String getUid() {
        return uid;
    }

    public boolean isPolicy() {
        return policy;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPolicy(boolean policy) {
        this.policy = policy;
    }

    public void setSwvc(int swvc) {
        this.swvc = swvc;
    }

    public void setSwvn(String swvn) {
        this.swvn = swvn;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
