/*
 * Keeps two zipped web packages in the app cache current and unpacked. fetchRemoteVersion asks a
 * config endpoint chosen by envMode for the package URLs and versions, then submits one unzip task
 * and two download tasks to a four-thread pool. Each download task compares the remote version
 * with one stored in PrefStore, downloads through OkHttp when needed, queues the zip in unzipQueue
 * and counts down a shared two-count latch. The unzip task waits on that latch, extracts the
 * queued zips one after another with zip4j, and reports the outcome through statusListener, while
 * getIndexPath and hasLocalResource tell callers whether an unpacked entry page exists.
 */
package com.melberix.toolssdk.manager

import android.content.Context
import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.http.IntlRoki
import com.melberix.toolssdk.model.http.IntlToolsEntry
import com.melberix.toolssdk.model.http.Roki
import com.melberix.toolssdk.model.http.ToolsEntry
import com.melberix.toolssdk.model.http.WebOriginResponse
import com.melberix.toolssdk.storage.PrefStore
import com.didiglobal.booster.instrument.ShadowExecutors
import com.didiglobal.booster.instrument.ShadowThread
import com.google.gson.Gson
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.progress.ProgressMonitor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object WebLocalResourceManager {

    var enabled = false

    fun isEnabled() = enabled

    /**
     * Callbacks for unzip: onStart comes before polling begins, onProgress on every poll with the
     * percent done, then onSuccess with the destination path or onError once the monitor reaches a
     * final state.
     */
    interface WebLocalListener {
        fun onSuccess(path: String)
        fun onProgress(progress: Int)
        fun onError(exception: Exception)
        fun onStart()
    }

    private val activeCalls = ArrayList<Call>()
    /**
     * Receives onStart, onLoaded, onComplete and onError from fetchRemoteVersion and the download
     * and unzip steps; it is read at each call, so replacing it during an update redirects the
     * remaining callbacks.
     */
    var statusListener: LoadListener? = null
    /**
     * The first task fetchRemoteVersion submits blocks on the latch, so with a single thread the
     * download tasks that release it would never run.
     */
    private val executor = ShadowExecutors.newFixedThreadPool(4, "\u200bcom.melberix.toolssdk.manager.WebLocalResourceManager")

    /**
     * Selects the version endpoint in fetchRemoteVersion; any value other than DEV or TEST uses
     * the release URL.
     */
    internal var envMode: CMTEnvMode = CMTEnvMode.RELEASE

    /**
     * Filled by the download tasks and drained in order by unzipFromIndex; fetchRemoteVersion
     * clears it at the start of each response so entries from an earlier run are not extracted
     * again.
     */
    private val unzipQueue: MutableList<UnzipFileConfig> = ArrayList()

    /**
     * newDirName is the final folder under destDir that the archive's build folder is renamed to.
     */
    data class UnzipFileConfig(val newDirName: String, val destDir: File, val zipFile: File)


    /**
     * Removes children before their directory, since File.delete fails on a non-empty directory; a
     * missing file is left alone.
     */
    fun deleteRecursively(file: File) {
        if (file.exists()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                file.listFiles()?.forEach {
                    deleteRecursively(it)
                }
            }
            file.delete()
        }
    }


    /**
     * Returns the extraction directory path, or an empty string when the archive is invalid or,
     * with a listener, extraction failed. An empty destPath means the zip's own parent folder, and
     * the password is applied only when it is non-empty and the archive is encrypted. With
     * runInThread false, extractAll blocks the caller and the polling thread delivers onSuccess up
     * to one poll later, on its own thread.
     */
    fun unzip(
        zipFile: File,
        destPath: String = "",
        psw: String = "",
        runInThread: Boolean = true,
        listener: WebLocalListener? = null,
    ): String {
        val archive = ZipFile(zipFile)
        archive.charset = StandardCharsets.UTF_8
        if (archive.isValidZipFile.not()) {
            listener?.onError(ZipException("${zipFile.name} 不是有效的zip文件"))
            return ""
        }
        // For zipFile /c/web_cache/pack.zip and an empty destPath, files go to /c/web_cache.
        val destFile = if (destPath.isEmpty()) File(zipFile.parentFile?.absolutePath ?: "") else File(destPath)
        if (destFile.isDirectory && !destFile.exists()) destFile.mkdir()
        if (psw.isNotEmpty() && archive.isEncrypted) archive.setPassword(psw.toCharArray())
        // Polling starts before extractAll so onStart and early progress are seen; the poller only
        // reads the shared progress monitor.
        listener?.let { startProgressPolling(archive, destFile.absolutePath, listener = it) }
        archive.isRunInThread = runInThread
        try {
            archive.extractAll(destFile.absolutePath)
        } catch (e: ZipException) {
            // With a listener, the poller already reports the error, so an empty path is returned.
            if (listener == null || archive.progressMonitor.result != ProgressMonitor.Result.ERROR) throw e
            return ""
        }
        return destFile.absolutePath
    }

    /**
     * Runs pollUnzipProgress on a new thread so the listener is served while extraction blocks the
     * caller; onStart fires on the caller's thread before that thread starts.
     */
    private fun startProgressPolling(zipFile: ZipFile, destFile: String, millis: Long = 500, listener: WebLocalListener) {
        val progressMonitor = zipFile.progressMonitor
        listener.onStart()
        val thread = ShadowThread({ pollUnzipProgress(progressMonitor, listener, destFile, millis) }, "\u200bcom.melberix.toolssdk.manager.WebLocalResourceManager")
        ShadowThread.setThreadName(thread, "\u200bcom.melberix.toolssdk.manager.WebLocalResourceManager").start()
    }

    private fun pollUnzipProgress(
        progressMonitor: ProgressMonitor,
        listener: WebLocalListener,
        destFile: String,
        millis: Long,
    ) {
        // Checks every millis ms, 500 by default; progress is reported before the result is read,
        // so the final percent arrives ahead of the terminal callback.
        while (true) {
            listener.onProgress(progressMonitor.percentDone)
            if (progressMonitor.result == ProgressMonitor.Result.ERROR) {
                listener.onError(progressMonitor.exception ?: ZipException("\u89e3\u538b\u5931\u8d25"))
                break
            }

            if (progressMonitor.result == ProgressMonitor.Result.CANCELLED) {
                listener.onError(progressMonitor.exception ?: ZipException("\u89e3\u538b\u5df2\u53d6\u6d88"))
                break
            }

            if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                listener.onSuccess(destFile)
                break
            }

            Thread.sleep(millis)
        }
    }

    /**
     * Streams the response body into savePath/<last URL segment>, replacing any existing file, and
     * calls unzipped with that file once all bytes are written. Network failures arrive in
     * onFailure; a non-2xx status or a write error goes to exception. Every callback runs on an
     * OkHttp thread, not the caller's.
     */
    fun downloadFile(
        url: String,
        savePath: String,
        progress: ((Int) -> Unit)?,
        unzipped: ((File) -> Unit)?,
        exception: ((Exception) -> Unit)?,
    ) {
        val client = OkHttpClient()
        // A new client per call; the Connection: close header asks the server not to keep the
        // connection open.
        val request: Request = Request.Builder().url(url).addHeader("Connection", "close").build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                activeCalls.remove(call)
                exception?.invoke(e)
            }

            override fun onResponse(call: Call, response: Response) {
                activeCalls.remove(call)
                var iss: InputStream? = null
                var byte = ByteArray(2048)
                var len = 0
                var fos: FileOutputStream? = null
                val file = File(savePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                iss = response.body?.byteStream() ?: return

                try {
                    // Thrown inside the try so the finally still closes the body stream.
                    if (!response.isSuccessful) throw IOException("下载失败: HTTP ${response.code}")
                    var sum: Long = 0
                    val contentLength = response.body?.contentLength() ?: 0
                    // For a URL ending in /files/pack.zip the name is pack.zip; a URL with no
                    // slash keeps its whole text, since lastIndexOf gives -1.
                    val fileName = url.substring(url.lastIndexOf("/") + 1)
                    val file = File(savePath, fileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    fos = FileOutputStream(file)
                    while (iss.read(byte).also { len = it } != -1) {
                        fos.write(byte, 0, len)
                        sum += len.toLong()
                        // Percent of bytes so far: 512000 of 1024000 gives 0.5 × 100 = 50.
                        val scale = (sum * 1.0f / contentLength * 100).toInt()
                        progress?.invoke(scale)
                    }
                    unzipped?.invoke(file)
                    fos.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                    exception?.invoke(e)
                } finally {
                    try {
                        iss.close()
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        })
    }

    /**
     * Builds the path without touching the disk; ROKI maps to the tools-entry folder, INTL_ROKI to
     * intl-tools-entry, and any other type yields null. Example: ROKI gives
     * <cacheDir>/tools_sdk/web_cache/tools-entry/index.html.
     */
    fun getIndexPath(context: Context, webLocalType: WebLocalType): String? {
        val file = File(context.cacheDir.path + "/tools_sdk/web_cache/")
        val dirName = when (webLocalType) {
            WebLocalType.ROKI -> "tools-entry"
            WebLocalType.INTL_ROKI -> "intl-tools-entry"
            else -> ""
        }
        if (dirName.isEmpty()) return null
        val fullDir = "${file.path}/$dirName"
        return "$fullDir/index.html"
    }

    /**
     * A missing key reads as an empty string, so a never-stored version differs from any non-empty
     * remote one.
     */
    fun getSpValue(context: Context, spKey: String): String {
        return PrefStore.getPref(context, spKey) ?: ""
    }

    /**
     * True only when the entry page file exists; types without a folder return false.
     */
    fun hasLocalResource(context: Context, webLocalType: WebLocalType): Boolean {
        val dir = getIndexPath(context, webLocalType) ?: return false
        val file = File(dir)
        return file.exists()
    }

    /**
     * 访问接口，获取最新的版本号和网络路径
     */
    fun fetchRemoteVersion(context: Context, webLocalType: WebLocalType) {
        val client = HttpClientHolder.client

        // Shared root for downloaded zips and unpacked folders, passed as destDir to every
        // download task.
        val file = File(context.cacheDir.path + "/tools_sdk/web_cache/")
        if (!file.exists()) {
            file.mkdirs()
        }

        val baseUrl = when (envMode) {
            CMTEnvMode.DEV -> "https://backend-dev.sdkvendor.example/creation-tools/v1/config/tools-sdk-version"
            CMTEnvMode.TEST -> "https://test-api.sdkvendor.example/creation-tools/v1/config/tools-sdk-version"
            else -> "https://api.sdkvendor.example/creation-tools/v1/config/tools-sdk-version"
        }

        val request = Request.Builder().url(baseUrl).build()
        // onStart is sent before the request is queued; later callbacks come from OkHttp and pool
        // threads.
        statusListener?.onStart()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Error code 7132 is reported to ToolsSdk with the IOException before the listener
                // hears of it.
                val ierror = IResult(7132, ToolsError(ErrorMessages.getMessage(7132)))
                ToolsSdk.reportError(ierror, e)
                e.printStackTrace()
                activeCalls.remove(call)
                statusListener?.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                unzipQueue.clear()
                activeCalls.remove(call)
                try {
                    val result = response.body!!.string()
                    val wvResponse = Gson().fromJson(result, WebOriginResponse::class.java)
                    // The workers below read both packages of the chosen type; a missing one, or an empty body,
                    // fails here inside the try, before the unzip task waits on the latch.
                    if (webLocalType == WebLocalType.INTL_ROKI) { checkNotNull(wvResponse.intlRoki); checkNotNull(wvResponse.intlToolsEntry) }
                    else { checkNotNull(wvResponse.roki); checkNotNull(wvResponse.toolsEntry) }
                    // onLoaded means the config parsed and names both packages; no download has
                    // started yet.
                    statusListener?.onLoaded()
                    // 两个资源包都处理完后才开始依次解压
                    val latch = CountDownLatch(2)
                    executor.execute {
                        latch.await()
                        // The unzip chain finishes on the polling thread, so a second latch lets
                        // this task wait for it before checking the result.
                        val unzipped = CountDownLatch(1)
                        unzipFromIndex(0, unzipped)
                        unzipped.await()
                        // Checked on disk: a failed unzip still releases unzipped, and a run with
                        // nothing queued leaves existing folders as they were.
                        if (!hasLocalResource(context, webLocalType)) {
                            statusListener?.onError(Exception("本地目录不存在"))
                            return@execute
                        }
                        statusListener?.onComplete()
                        // The version text reads the roki and tools-entry keys whichever type was
                        // fetched.
                        val versionInfo = "当前版本号：${getSpValue(context, "roki")} , tools-entry版本号：${getSpValue(context, "tools-entry")}"
                        ToolsSdk.reportInfo("zip解压完成, $versionInfo, ")
                    }
                    executor.execute {
                        if (webLocalType == WebLocalType.INTL_ROKI) {
                            // The !! holds because the checks above already threw for a missing
                            // package.
                            downloadIntlRoki(context, wvResponse.intlRoki!!, file, latch)
                        } else if (webLocalType == WebLocalType.ROKI) {
                            downloadRoki(context, wvResponse.roki!!, file, latch)
                        }
                    }
                    executor.execute {
                        if (webLocalType == WebLocalType.INTL_ROKI) {
                            downloadIntlToolsEntry(context, wvResponse.intlToolsEntry!!, file, latch)
                        } else if (webLocalType == WebLocalType.ROKI) {
                            downloadToolsEntry(context, wvResponse.toolsEntry!!, file, latch)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusListener?.onError(e)
                }
            }
        })
    }

    /**
     * Extracts queue entries one at a time: the success callback deletes the zip and recurses to
     * the next index, so each extraction starts only after the previous one renamed its folder.
     * The chain stops at the first failure, which reports code 7131 and releases unzipped;
     * reaching the end releases it too. For a queue of two, index 0 succeeds, index 1 runs, then
     * index 2 ≥ size counts down.
     */
    private fun unzipFromIndex(index: Int, unzipped: CountDownLatch) {
        if (unzipQueue.size <= index) return unzipped.countDown()
        val next = unzipQueue[index]
        prepareUnzipFor(next.newDirName, next.destDir, next.zipFile, {
            next.zipFile.delete()
            unzipFromIndex(index + 1, unzipped)
        }, {
            // destDir is the shared cache root, so this removes every unpacked package and zip
            // there, not only the failed one.
            deleteRecursively(next.destDir)
            it.printStackTrace()
            val ierror = IResult(7131, ToolsError("${next.zipFile.name} ${ErrorMessages.getMessage(7131)}"))
            ToolsSdk.reportError(ierror, it)
            unzipped.countDown()
        })
    }

    /**
     * Expects the archive to unpack into a top-level build folder, which is then renamed to
     * dirName. Both build and the old dirName folder are deleted first so the rename does not meet
     * existing directories and old files do not mix with new ones.
     */
    private fun prepareUnzipFor(
        dirName: String,
        destDir: File,
        zipFile: File,
        onSuccess: ((String) -> Unit)?,
        onFailure: ((Exception) -> Unit)?,
    ) {
        // 删除 ${destDir}/build 目录
        val buildDir = File(destDir.path + "/build")
        if (buildDir.exists()) deleteRecursively(buildDir)
        // 目标目录（正式目录名，如 roki/tools-entry）
        val targetDir = File(destDir.path + "/${dirName}")
        if (targetDir.exists()) {
            deleteRecursively(targetDir)
        }

        // 执行解压:
        unzip(zipFile = zipFile, destPath = destDir.path, runInThread = false, listener = object : WebLocalListener {
            // Runs on the polling thread after extraction succeeds; a failed rename, for example
            // when the archive had no build folder, goes to onFailure.
            override fun onSuccess(path: String) {
                val targetDir2 = File(destDir.path + "/${dirName}")
                val success = buildDir.renameTo(targetDir2)
                if (success) {
                    onSuccess?.invoke(targetDir2.path)
                } else onFailure?.invoke(IOException("${buildDir.path} 未能改名为 ${targetDir2.path}"))
            }

            override fun onProgress(progress: Int) {
            }

            override fun onError(exception: Exception) {
                onFailure?.invoke(exception)
            }

            override fun onStart() {
            }
        })
    }

    /**
     * All four package tasks follow one pattern: skip the download when the unpacked folder exists
     * and its stored version matches, otherwise download the zip into destDir, store the new
     * version and count down the latch. Here the version key is intl-roki.
     */
    private fun downloadIntlRoki(
        context: Context,
        intlRoki: IntlRoki,
        destDir: File,
        latch: CountDownLatch,
    ) {
        val dirName = "intl-roki"
        val localVersion = getSpValue(context, dirName)
        val zipName = intlRoki.url.substring(intlRoki.url.lastIndexOf('/') + 1)
        val destZipPath = "${destDir.path}/$zipName"
        val dest = File(destZipPath)
        val needsUpdate = !File(destDir.path + "/$dirName").exists() || intlRoki.version != localVersion
        if (!needsUpdate) {
            // A zip left from an earlier run is still queued, so it is extracted again over the
            // current folder.
            if (dest.exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            latch.countDown()
            return
        }
        // The progress lambda is empty, so download percent is not forwarded to statusListener.
        downloadFile(intlRoki.url, destDir.path, {

        }, {
            // Runs on an OkHttp thread; the version is saved as soon as the zip is on disk, before
            // it is extracted.
            if (!File(destDir.path + "/$dirName").exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            PrefStore.putPref(context, dirName, intlRoki.version)
            latch.countDown()
        }, {
            // The listener hears first, then the latch is released, then error 7130 is reported
            // with the zip path.
            statusListener?.onError(java.lang.Exception("文件路径为空"))
            latch.countDown()
            val ierror = IResult(7130, ToolsError("${destZipPath}， ${ErrorMessages.getMessage(7130)}"))
            ToolsSdk.reportError(ierror, it)
        })
    }

    private fun downloadIntlToolsEntry(
        context: Context,
        intlToolsEntry: IntlToolsEntry,
        destDir: File,
        latch: CountDownLatch,
    ) {
        val dirName = "intl-tools-entry"
        // The version is read and written under intl-tools-entry with a trailing colon, so both
        // uses here must keep the same key.
        val localVersion = getSpValue(context, "$dirName:")
        val zipName = intlToolsEntry.url.substring(intlToolsEntry.url.lastIndexOf('/') + 1)
        val destZipPath = "${destDir.path}/$zipName"
        val dest = File(destZipPath)
        val needsUpdate = !File(destDir.path + "/${dirName}").exists() || intlToolsEntry.version != localVersion
        if (!needsUpdate) {
            if (dest.exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            latch.countDown()
            return
        }
        downloadFile(intlToolsEntry.url, destDir.path, {

        }, {
            if (!File(destDir.path + "/$dirName").exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            PrefStore.putPref(context, "$dirName:", intlToolsEntry.version)
            latch.countDown()
        }, {
            statusListener?.onError(java.lang.Exception("下载${dirName}.zip文件失败"))
            latch.countDown()
            val ierror = IResult(7130, ToolsError("${destZipPath}， ${ErrorMessages.getMessage(7130)}"))
            ToolsSdk.reportError(ierror, it)
        })
    }


    /**
     * Same pattern with version key roki, the key the unzip task's version report reads.
     */
    private fun downloadRoki(
        context: Context,
        roki: Roki,
        destDir: File,
        latch: CountDownLatch,
    ) {
        val dirName = "roki"
        val localVersion = getSpValue(context, dirName)
        val zipName = roki.url.substring(roki.url.lastIndexOf('/') + 1)
        val destZipPath = "${destDir.path}/$zipName"
        val dest = File(destZipPath)
        val needsUpdate = !File(destDir.path + "/$dirName").exists() || roki.version != localVersion
        if (!needsUpdate) {
            if (dest.exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            latch.countDown()
            return
        }
        downloadFile(roki.url, destDir.path, {

        }, {
            if (!File(destDir.path + "/$dirName").exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            PrefStore.putPref(context, dirName, roki.version)
            latch.countDown()
        }, {
            statusListener?.onError(java.lang.Exception("下载${dirName}.zip文件失败"))
            latch.countDown()
            val ierror = IResult(7130, ToolsError("${destZipPath}， ${ErrorMessages.getMessage(7130)}"))
            ToolsSdk.reportError(ierror, it)
        })
    }

    /**
     * Same pattern with key tools-entry; this package's folder holds the index.html that
     * getIndexPath returns for ROKI.
     */
    private fun downloadToolsEntry(
        context: Context,
        toolsEntry: ToolsEntry,
        destDir: File,
        latch: CountDownLatch,
    ) {
        val dirName = "tools-entry"
        val localVersion = getSpValue(context, dirName)
        val zipName = toolsEntry.url.substring(toolsEntry.url.lastIndexOf('/') + 1)
        val destZipPath = "${destDir.path}/$zipName"
        val dest = File(destZipPath)
        val needsUpdate = !File(destDir.path + "/$dirName").exists() || toolsEntry.version != localVersion
        if (!needsUpdate) {
            if (dest.exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            latch.countDown()
            return
        }
        downloadFile(toolsEntry.url, destDir.path, {

        }, {
            if (!File(destDir.path + "/$dirName").exists()) unzipQueue.add(UnzipFileConfig(dirName, destDir, dest))
            PrefStore.putPref(context, dirName, toolsEntry.version)
            latch.countDown()
        }, {
            statusListener?.onError(java.lang.Exception("下载${dirName}.zip文件失败"))
            latch.countDown()
            val ierror = IResult(7130, ToolsError("${destZipPath}， ${ErrorMessages.getMessage(7130)}"))
            ToolsSdk.reportError(ierror, it)
        })
    }
}
