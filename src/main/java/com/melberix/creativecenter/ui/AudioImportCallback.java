package com.melberix.creativecenter.ui;

import com.melberix.creativecenter.bean.MediaUploadInfo;

/**
 * 导入音频的回调
 */

public interface AudioImportCallback {
    /**
     * 将音频文件导入到项目音频资源中
     *
     * @param uploadInfo 音频的上传信息
     */
    void copyAndImportAudio(MediaUploadInfo uploadInfo);
}
