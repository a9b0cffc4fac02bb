/*
 * Request object with pid and platform strings; both stay null until their setters are called.
 */
package cn.melberix.android.account.bean;

public class PreOnekeyLoginInfoRequestVO {
    private String pid;
    private String platform;
    
    public String getPid() {
        return pid;
    }
    
    public String getPlatform() {
        return platform;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
