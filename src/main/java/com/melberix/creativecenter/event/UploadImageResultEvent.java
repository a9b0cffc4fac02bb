/*
 * Pairs a string key with an UploadImgEvent payload in two public fields.
 */
package com.melberix.creativecenter.event;

public class UploadImageResultEvent {
    public String key;
    public UploadImgEvent image;

    public UploadImageResultEvent(String key, UploadImgEvent image) {
        this.key = key;
        this.image = image;
    }
}
