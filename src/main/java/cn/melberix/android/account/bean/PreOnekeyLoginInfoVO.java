/*
 * Result object with an appid and a provider string, each read and written through plain getters
 * and setters.
 */
package cn.melberix.android.account.bean;

public class PreOnekeyLoginInfoVO {
    private String appid;
    private String provider;
    
    public String getAppid() {
        return appid;
    }
    
    public String getProvider() {
        return provider;
    }
    
    public void setAppid(String appid) {
        this.appid = appid;
    }
    
    public void setProvider(String provider) {
        this.provider = provider;
    }
}
