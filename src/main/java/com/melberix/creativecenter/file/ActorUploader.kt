/*
 * Caches the images of queued requests on disk and submits them as collection entries to the
 * server. enqueue appends requests to pendingItems and starts one background worker if none
 * exists. The worker takes a snapshot of the queue and downloads each image through fetchImage and
 * saveResponseBody. Each image goes first into a downloading folder, is then moved to a complete
 * folder, and its local path is recorded on the image item. Each request's state goes from 0 to 1
 * to 2, or to 3 if any of its images fails, and dispatchBatchResult reports the batch outcome
 * before removing the snapshot from the queue. submitCollection separately uploads images that
 * have no URL, copies local files into the cache and posts the whole list in one request, while
 * removeCollection deletes entries by id.
 */
package com.melberix.creativecenter.file

import android.net.Uri
import android.text.TextUtils
import com.didiglobal.booster.instrument.ShadowThread
import app.nemo.util.FileUtils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.http.AccountManager
import com.melberix.creativecenter.http.HttpTransformers
import com.melberix.creativecenter.http.ResponseObserver
import com.melberix.creativecenter.network.api.CollectionMaterialApi
import com.melberix.creativecenter.utils.bcm.bean.AddCollectionMaterialRequestData
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object ActorUploader {
    /**
     * Shared between callers of enqueue and the worker thread; adds and removals hold its monitor,
     * and the worker works on a copy instead of iterating it directly.
     */
    private val pendingItems = ArrayList<ActorUploadRequest>()
    /**
     * Snapshot the worker is processing; dispatchBatchResult uses its size to decide how many
     * leading entries of pendingItems to remove.
     */
    private var currentBatch = ArrayList<ActorUploadRequest>()
    /**
     * The worker loop ends only when this is set; startWorker clears it before creating the
     * thread.
     */
    private var stopped = false
    private var thread: Thread? = null
    private val apiService = AccountManager.getInstance().getApiService(CollectionMaterialApi::class.java)
    /**
     * Receives progress events; every call to it is made from the worker thread.
     */
    var listener: DownloadListener? = null

    private val worker: Runnable = object : Runnable {
        override fun run() {
            while (true) {
                // While the queue is empty the loop checks again immediately, and leaves only once
                // stopped is set.
                if (pendingItems.size == 0) {
                    if (stopped) break
                    continue
                }
                try {
                    // 遍历待提交的内容
                    currentBatch = synchronized(pendingItems) { ArrayList(pendingItems) }
                    for (item in currentBatch) {
                        item.state = 1
                        listener?.onItemStarted(item)
                        // 遍历内部图片下载
                        for (downloadImageItem in item.list) {
                            val url = downloadImageItem.url
                            // fetchImage reports a failure by setting state 3 instead of throwing,
                            // so the remaining images of the same item are still attempted and
                            // each failure fires onItemFailed again.
                            fetchImage(url, item, downloadImageItem)
                            if (stopped) {
                                // Returns from run entirely and skips dispatchBatchResult, so the
                                // current batch stays in pendingItems.
                                return
                            }
                        }
                        // Only items whose images all succeeded are still in state 1 here; failed
                        // items stay at 3 and get no completion event.
                        if (item.state == 1){
                            item.state = 2
                            // 如果没被中断，回调该 item 下载成功
                            listener?.onItemCompleted(item)
                        }
                    }
                    // If anything in the batch throws, this is skipped, the snapshot is not
                    // removed, and the next pass processes the same items again.
                    dispatchBatchResult()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (stopped) {
                    break
                }
            }
        }
    }


    /**
     * 所有任务处理完毕后触发
     **/
    private fun dispatchBatchResult() {
        // The batch counts as successful only if every item reached state 2; a single item at 3
        // makes the whole batch fail.
        var allSuccess = true
        for (item in currentBatch) {
            if (item.state != 2) {
                allSuccess = false
            }
        }

        if (allSuccess) {
            listener?.onAllSucceeded()
        } else {
            listener?.onBatchFailed()
        }

        // Removes the first currentBatch.size entries, which are the snapshot because enqueue only
        // appends; for example, a batch of 3 with 2 items enqueued meanwhile leaves those 2 in the
        // queue.
        synchronized(pendingItems) { pendingItems.subList(0, currentBatch.size).clear() }
    }

    private fun startWorker() {
        // A live thread is left alone, and because thread is assigned only here and never cleared,
        // at most one worker is ever created.
        if (thread?.isAlive == true) return

        if (thread == null) {
            stopped = false
            thread = ShadowThread(worker, "\u200bcom.melberix.creativecenter.utils.bcm.DownloadCollectionImageManager")
            ShadowThread.setThreadName(thread,"\u200bcom.melberix.creativecenter.utils.bcm.DownloadCollectionImageManager").start()
        }
    }

    /**
     * 文件夹路径
     **/
    private val picRootDir: String
        get() = CreativeCenterUtils.getInstance().application.filesDir.path + "/nemo/collected_pic/"

    /**
     * 已下载目录
     **/
    private val completeDir: String
        get() = picRootDir + "complete/"

    /**
     * 下载中目录
     */
    private val downloadingDir: String
        get() = picRootDir + "downloading/"

    private fun ensureDirectory(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    private fun getFileName(url: String?): String {
        if (TextUtils.isEmpty(url)) return ""
        return url?.substring(url.lastIndexOf("/")) ?: ""
    }

    fun getLocalPath(url: String?): String {
        // Cached files are keyed only by the last URL segment, so two URLs with the same file name
        // share one local file.
        return "" + completeDir + getFileName(url)
    }

    /**
     * 检查文件是否下载过
     * @param url 图片地址
     * @return true 下载过 false 没下载过
     */
    fun isDownloaded(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            val file = File(getLocalPath(url))
            // File.length() returns 0 for a file that does not exist, so a missing file and an
            // empty file both count as not downloaded.
            if (file.length() > 0) {
                return true
            }
        }
        return false
    }

    fun enqueue(item: ActorUploadRequest) {
        synchronized(pendingItems) { pendingItems.add(item) }
        if (thread == null) {
            startWorker()
        }
    }

    /**
     * Downloads one image unless it is already in completeDir, in which case the existing path is
     * reused; any exception, including a null api service or an empty body, marks the whole
     * request as failed with state 3.
     */
    private fun fetchImage(url: String?, item: ActorUploadRequest, downloadAssetItem: StyleUploadItem) {
        try {
            if (!isDownloaded(url)) {
                ensureDirectory(downloadingDir)
                ensureDirectory(completeDir)
                val dir = downloadingDir
                val downloadingFile = File("$dir${getFileName(url)}")
                // The partial file lives in downloadingDir, so isDownloaded, which looks only in
                // completeDir, never finds a half-written image.
                downloadingFile.createNewFile()
                // 开始下载
                val call = apiService?.downloadMaterial(url)
                // The request runs on the worker thread itself; a null api service leaves call and
                // body null, which ends in the IOException below.
                val response = call?.execute()
                val body = response?.body()
                if (body != null) {
                    saveResponseBody(body, downloadingFile, url, item, downloadAssetItem)
                } else {
                    throw IOException("Empty response body")
                }
            } else {
                downloadAssetItem.filePath = getLocalPath(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            item.state = 3
            listener?.onItemFailed(item)
        }
    }

    /**
     * 保存文件 单文件下载逻辑
     * @param body okhttp response body
     * @param downloadingFile 下载中文件
     * @param url 图片路径
     * @param item 所属请求
     * @param downloadAssetItem 本次处理的文件
     */
    private fun saveResponseBody(body: ResponseBody, downloadingFile: File, url: String?, item: ActorUploadRequest, downloadAssetItem: StyleUploadItem) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            outputStream = FileOutputStream(downloadingFile)
            // contentLength is -1 when the server gives no size; that case is handled after the
            // loop.
            val length = body.contentLength()
            var read: Int
            val buf = ByteArray(1024)
            var total = 0
            while (inputStream.read(buf).also { read = it } != -1) {
                outputStream.write(buf, 0, read)
                total += read
                // Example: with length 2048, two 1024-byte reads give 1024*100/2048 = 50 and then
                // 100, at which point the file is moved. With length -1 the value is negative and
                // never reaches 100.
                val progress = (total * 100 / length).toInt()
                if (progress == 100) {
                    val path = getLocalPath(url)
                    // Overwrites any existing copy, then deletes the partial file so that only the
                    // complete folder holds the image.
                    downloadingFile.copyTo(File(path), true)
                    deleteRecursively(downloadingFile)
                    downloadAssetItem.filePath = path
                }
            }
            // The size is unknown but the whole stream has been read, so the file is moved now.
            if (length < 0) {
                val path = getLocalPath(url)
                downloadingFile.copyTo(File(path), true)
                deleteRecursively(downloadingFile)
                downloadAssetItem.filePath = path
            }
        } catch (e: Exception) {
            e.printStackTrace()
            item.state = 3
            listener?.onItemFailed(item)
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun deleteRecursively(file: File?) {
        if (file != null && file.exists()) {
            if (file.isDirectory) {
                // Children are deleted first because File.delete fails on a non-empty directory;
                // if the listing is null, the method returns without deleting the directory.
                val files = file.listFiles() ?: return
                files.forEach {
                    deleteRecursively(it)
                }
            }
            file.delete()
        }
    }

    /**
     * 提交动作沉淀
     * @param list 列表
     */
    fun submitCollection(list: List<ActorUploadRequest>, callback: (Boolean, msg: String?) -> Unit) {
        // An empty list returns without invoking callback.
        if (list.isEmpty()) return
        // The list passes through CollectionRequestBuilder, which uploads and caches images and
        // returns the add request, and the outcome reaches callback through
        // CollectionDownloadCallback.
        Observable.just(list)
            .flatMap (CollectionRequestBuilder)   // 构建动作收藏请求
            .compose(HttpTransformers.responseTransformer())
            .subscribe(CollectionDownloadCallback(callback))   // 发起请求
    }

    /**
     * Builds one AddCollectionMaterialRequestData with one item per request; each item's
     * resource_url list holds the URLs of that request's images in order.
     */
    private object CollectionRequestBuilder : Function<List<ActorUploadRequest>, Observable<Response<String>>?>{
        override fun apply(itemList: List<ActorUploadRequest>): Observable<Response<String>>? {
            val data = AddCollectionMaterialRequestData()
            itemList.forEach { item ->
                val bean = AddCollectionMaterialRequestData.ItemsBean()
                data.items.add(bean)

                val resourceList = arrayListOf<String?>()
                bean.resource_url = resourceList
                bean.type = item.type
                bean.resource_name = item.name
                // 上传尚未上传的本地图片
                item.list.forEach {

                    var filePath = it.filePath
                    if (TextUtils.isEmpty(it.url) && !TextUtils.isEmpty(filePath)) {
                        // An image that exists only locally is uploaded first; the returned value
                        // becomes its url and stays on the item.
                        it.url = WorkManager.uploadLocalImage(filePath!!)
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        if (!TextUtils.isEmpty(it.url)) {
                            // Caches the file under the remote URL's file name, so later lookups
                            // by url find it through getLocalPath.
                            val targetPath = getLocalPath(it.url)
                            // 如果不存在，拷贝一下，用于离线加载
                            if (filePath!!.lowercase(Locale.getDefault()).startsWith("file://")) {
                                val fileUri = Uri.parse(filePath)
                                filePath = fileUri.path
                            }

                            try {
                                // A path that is not on disk is treated as an asset name under
                                // webview/, and texture is used instead when it is set.
                                if (!File(filePath).exists()) {
                                    var fileName = filePath
                                    if (!TextUtils.isEmpty(it.texture)) {
                                        fileName = it.texture
                                    }
                                    CreativeCenterUtils.getInstance().application.assets.open("webview/$fileName").use { inputStream ->
                                        val targetFile = FileUtils.createFileWithParents(targetPath)
                                        FileOutputStream(targetFile).use { outputStream ->
                                            var len: Int
                                            val buf = ByteArray(1024)
                                            while ((inputStream.read(buf).also { len = it }) != -1) {
                                                outputStream.write(buf, 0, len)
                                            }
                                            outputStream.flush()
                                        }
                                    }
                                } else {
                                    // Without overwrite, copyTo throws if the cached file already
                                    // exists; the catch below swallows that, so the existing copy
                                    // is kept.
                                    File(filePath).copyTo(File(targetPath))
                                }
                            } catch (e: Exception) {
                                // A copy failure is only logged, and the image URL is still sent.
                                e.printStackTrace()
                            }
                        }
                    }
                    // Added even when the upload produced no URL, so resource_url keeps one entry
                    // per image, possibly null.
                    resourceList.add(it.url)
                }
            }
            // Returns null when the api service is null.
            return apiService?.addCollectionMaterial(data)?.compose(HttpTransformers.responseTransformer())
        }
    }
    /**
     * Ignores every outcome; removeCollection uses it because nothing reports its result back.
     */
    class SilentDownloadCallback : ResponseObserver<String?>() {
        override fun onSuccess(s: String?) {

        }

        override fun onFailure(code: String?, message: String?) {

        }

        override fun onHttpError(code: String?, message: String?) {

        }
    }


    /**
     * Maps results onto the callback: success gives (true, null), a server-side failure gives
     * false with its message, and an HTTP error gives false with no message.
     */
    class CollectionDownloadCallback(private val callback: (Boolean, msg: String?) -> Unit) : ResponseObserver<String>() {
        override fun onSuccess(s: String?) {
            callback(true, null)
        }

        override fun onFailure(code: String?, message: String?) {
            callback(false, message)
        }

        override fun onHttpError(code: String?, message: String?) {
            callback(false, null)
        }
    }

    fun removeCollection(ids: List<Long>) {
        if (ids.isEmpty()) return
        // Nothing is reported back, since SilentDownloadCallback ignores the outcome, and no
        // request is made when the api service is null.
        apiService?.deleteCollectionMaterials(ids)?.compose(HttpTransformers.responseTransformer())?.subscribe(SilentDownloadCallback())
    }


    /**
     * Every method is called from the worker thread, not the main thread.
     */
    interface DownloadListener {
        /**
         * 全部下载成功
         */
        fun onAllSucceeded()

        /**
         * 整批下载失败消息
         */
        fun onBatchFailed()

        /**
         * 单个任务开始下载
         */
        fun onItemStarted(item: ActorUploadRequest)

        /**
         * 单个任务下载完成
         */
        fun onItemCompleted(item: ActorUploadRequest)

        /**
         * 单个任务下载失败
         */
        fun onItemFailed(item: ActorUploadRequest)
    }
}
