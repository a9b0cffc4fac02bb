package com.melberix.creativecenter.utils.bcm.bean;

/**
 * Answer of the file store to a base64 put: the key the bytes are kept under and their hash.
 */
public class UploadResponseVO {
    private String key;
    private String hash;

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }
}
