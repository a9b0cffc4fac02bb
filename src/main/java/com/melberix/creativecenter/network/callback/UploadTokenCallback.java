package com.melberix.creativecenter.network.callback;

/**
 * 上传令牌请求的回调函数。
 */

public interface UploadTokenCallback {

    /**
     * 获取令牌成功后调用。
     */
    void onSuccess(String token, String desc);

    /**
     * 获取令牌失败时调用。
     */
    void onError(String error);
}
