/*
 * Uploads a local file to Qiniu cloud storage in two steps on the IO dispatcher: it asks the
 * backend for an upload token, storage key and bucket URL, then hands the file to the Qiniu
 * UploadManager. Progress, success and failure all reach the caller only through
 * UploadProgressListener. uploadFile returns as soon as the coroutine is launched, before the
 * upload finishes.
 */
package cn.melberix.nctcontest.utils

import android.net.Uri
import cn.melberix.nctcontest.BuildConfig
import cn.melberix.nctcontest.net.api.QiNiuRequest
import cn.melberix.nctcontest.net.bean.request.MODULE
import cn.melberix.nctcontest.net.bean.request.QiNiuUploadTokenRequest
import cn.melberix.nctcontest.net.bean.request.SUB_CATALOG
import com.melberix.net.retrofit.ServiceCache
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 作用：封装上传到七牛接口
 */

object QiNiuUploadUtil {
    interface UploadProgressListener {
        /**
         * 上传成功，返回文件地址
         */
        fun onUploadSuccess(url: String)
        /**
         * 上传进度
         */
        fun onUploadProgress(percent: Double)

        /**
         * 上传失败
         */
        fun onUploadFailed()
    }

    /**
     * 上传文件到七牛云
     * @param localFilePath 本地文件路径
     */
    suspend fun uploadFile(
        fileName: String, localFilePath: String, uploadProgressListener: UploadProgressListener
    ) {
        // GlobalScope ties the upload to no caller scope, so cancelling the caller does not stop
        // it.
        GlobalScope.launch(Dispatchers.IO) {

            try {

                val QiniuUploadTokenResponse =
                    ServiceCache.getService(QiNiuRequest::class.java)
                        .obtainQiNiuUploadToken(
                            QiNiuUploadTokenRequest(
                                fileName = fileName, module = MODULE, subCatalog = SUB_CATALOG
                            )
                        )

                val uploadTokenData = QiniuUploadTokenResponse?.data
                // A missing response or missing data counts as failure, reported once before the
                // coroutine ends.
                if (uploadTokenData == null) {
                    uploadProgressListener.onUploadFailed()
                    return@launch
                }
                // The progress handler forwards only its second argument to onUploadProgress.
                val cfg = UploadOptions(emptyMap() /* params: the SDK reads them, null fails */,
                    null /* mimeType */,
                    false /* checkCrc */,
                    { s, total ->
                        uploadProgressListener.onUploadProgress(total)
                    },
                    null
                )
                // Upload host and protocol follow the app's server URL: scheme https with
                // authority host:8443 gives zone host host:8443 with HTTPS on; any other scheme
                // turns HTTPS off.
                val server = Uri.parse(BuildConfig.SERVER_URL)
                val uploadManager = UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(server.authority))).useHttps(server.scheme == "https").build())
                // The file is stored under the key returned as file_path; on success the key is
                // appended to bucket_url with no separator added, so bucket_url ending in / and
                // key a/b.mp4 give that URL followed by a/b.mp4.
                uploadManager.put(localFilePath,
                    uploadTokenData.file_path,
                    uploadTokenData.token,
                    { key, info, res -> //completion handler
                        if (info.isOK) {
                            uploadProgressListener.onUploadSuccess(uploadTokenData.bucket_url + key)
                        } else {
                            uploadProgressListener.onUploadFailed()
                        }
                    },
                    cfg)
            } catch (e: Exception) {
                // Any exception while fetching the token or starting the upload is reported as
                // failure.
                uploadProgressListener.onUploadFailed()
            }

        }
    }
}
