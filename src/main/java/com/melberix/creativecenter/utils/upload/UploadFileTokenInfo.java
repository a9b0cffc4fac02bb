/*
 * Groups a file path with an access key, a policy and a token; GetQiniuResponse carries a list of
 * these. Values are stored and returned unchanged, with no checks on null or empty strings.
 */
package com.melberix.creativecenter.utils.upload;

public class UploadFileTokenInfo {

    private String access_key;
    private String file_path;
    private String policy;
    private String token;

    public String getAccess_key() {
        return access_key;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getPolicy() {
        return policy;
    }

    public String getToken() {
        return token;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
