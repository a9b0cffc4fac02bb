/*
 * Reports an upload's start, each uploaded file's name, hash and path, its end, or an error.
 */
package com.melberix.creativecenter.network.callback;

/**
 * 上传作品的回调函数。
 */

public interface UploadCallback {

    void onUploadStart(String target);

    void onUploadSuccess(String fileName, String fileHash, String filePath);

    void onUploadFinish();

    /**
     * 上传出错时调用。
     */
    void onError(String error);
}
