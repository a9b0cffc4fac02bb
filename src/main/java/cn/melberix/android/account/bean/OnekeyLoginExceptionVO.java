/*
 * Plain holder for a one-key login failure. It keeps code and err_msg plus platform, provider and
 * provider_code, all strings with matching getters and setters. code and provider_code are
 * separate fields, so two codes can be kept side by side for one failure.
 */
package cn.melberix.android.account.bean;

public class OnekeyLoginExceptionVO {
    private String code;
    private String err_msg;
    private String platform;
    private String provider;
    private String provider_code;
    
    public String getCode() {
        return code;
    }
    
    public String getErr_msg() {
        return err_msg;
    }
    
    public String getPlatform() {
        return platform;
    }
    
    public String getProvider() {
        return provider;
    }
    
    public String getProvider_code() {
        return provider_code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    
    public void setProvider(String provider) {
        this.provider = provider;
    }
    
    public void setProvider_code(String provider_code) {
        this.provider_code = provider_code;
    }
}
