/*
 * Response model for an upload setup request: a bucket name, the bucket URL, an upload URL, an
 * internal upload URL and a list of per-file token entries. Accessors store and return each value
 * unchanged, lists included by reference.
 */
package com.melberix.creativecenter.utils.upload;

import java.util.List;

public class GetQiniuResponse {
    private String bucket;
    private String bucket_url;
    private String internal_upload_url;
    /**
     * Each entry is an UploadFileTokenInfo pairing a file path with its own access key, policy and
     * token; null until set.
     */
    private List<UploadFileTokenInfo> tokens;
    private String upload_url;

    public String getBucket() {
        return bucket;
    }

    public String getBucket_url() {
        return bucket_url;
    }

    public String getInternal_upload_url() {
        return internal_upload_url;
    }

    public List<UploadFileTokenInfo> getTokens() {
        return tokens;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setBucket_url(String bucket_url) {
        this.bucket_url = bucket_url;
    }

    public void setInternal_upload_url(String internal_upload_url) {
        this.internal_upload_url = internal_upload_url;
    }

    public void setTokens(List<UploadFileTokenInfo> tokens) {
        this.tokens = tokens;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
