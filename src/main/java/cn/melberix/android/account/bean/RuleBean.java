/*
 * Request for fetching rules. The caller sets identity, pid and scene, while deviceId and
 * timestamp are filled in when the object is constructed. No accessors exist for deviceId or
 * timestamp.
 */
package cn.melberix.android.account.bean;

import cn.melberix.android.account.util.DeviceInformationUtil;
import cn.melberix.android.account.util.PlatformConfig;

import java.io.Serializable;

/**
 * @Description : 获取规则
 */
public class RuleBean implements Serializable {
    
    private String identity;
    private String pid;
    private String scene;
    
    // 设备型号、设备序列号、IMEI 号等等
    private String deviceId = DeviceInformationUtil.getIMEI(PlatformConfig.getContext());
    /**
     * Unix time in whole seconds taken at construction. For example, 1700000000123 ms divided by
     * 1000 gives 1700000000, because integer division drops the millisecond part.
     */
    private long timestamp = System.currentTimeMillis() / 1000;
    
    public String getIdentity() {
        return identity;
    }
    
    public String getPid() {
        return pid;
    }
    
    public String getScene() {
        return scene;
    }
    
    public void setIdentity(String identity) {
        this.identity = identity;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public void setScene(String scene) {
        this.scene = scene;
    }
}
