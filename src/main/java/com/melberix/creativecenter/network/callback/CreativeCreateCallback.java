package com.melberix.creativecenter.network.callback;

import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;

/**
 * 创建作品完成后的回调。
 */

public interface CreativeCreateCallback {

    /**
     * 如果创建成功，则调用。
     *
     * @param createData 创作数据
     */
    void onSuccess(CreativeCreateData createData);

    /**
     * 如果创建出错，则调用。
     *
     * @param error 错误信息
     */
    void onError(String error);
}
