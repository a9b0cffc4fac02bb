/*
 * Extracts a ZIP archive with zip4j, decoding entry names as UTF-8, and reports progress through
 * an optional DownloadListener. onStart fires on the calling thread. Progress, success and error
 * callbacks come from a separate polling thread that reads the archive's ProgressMonitor while
 * extractAll blocks the caller.
 */
package com.melberix.creativecenter.unzip

import app.download.DownloadListener
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.progress.ProgressMonitor
import java.io.File
import java.nio.charset.StandardCharsets

object ZipUtils {

    private fun startProgressPolling(
        zipFile: ZipFile,
        path: String,
        interval: Long = 500,
        listener: DownloadListener
    ) {
        val progressMonitor = zipFile.progressMonitor

        listener.onStart()

        // The poller thread runs until the monitor reports success, error or cancellation, and
        // nothing here waits for it to finish.
        Thread(ProgressPoller(progressMonitor, listener, path, interval)).start()

    }

    // Reports progress until the extraction succeeds, fails or is cancelled.
    private class ProgressPoller(private val progressMonitor: ProgressMonitor,
                         private val listener: DownloadListener, private val path: String
                         ,private val interval: Long): Runnable {

        override fun run() {
            while (true) {
                val percentDone: Int = progressMonitor.percentDone
                // Progress is sent before the result is checked, so the final percentage is also
                // delivered before success or failure; at the default 500 ms interval, a
                // two-second extraction yields about five reports.
                listener.onProgress(percentDone)
                if (progressMonitor.result == ProgressMonitor.Result.ERROR) {
                    listener.onError(progressMonitor.exception ?: ZipException("解压失败"))
                    return
                }

                if (progressMonitor.result == ProgressMonitor.Result.CANCELLED) {
                    listener.onError(progressMonitor.exception ?: ZipException("解压已取消"))
                    return
                }

                if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                    break
                }
                Thread.sleep(interval)
            }
            listener.onSuccess(path)
        }
    }

    fun extract(
        zipFile: File,
        destPath: String,
        psw: String,
        listener: DownloadListener?
    ): String {
        val archive = ZipFile(zipFile)
        archive.charset = StandardCharsets.UTF_8
        // A corrupt archive is reported to the listener and produces an empty path without
        // throwing.
        if (!archive.isValidZipFile) {
            listener?.onError(ZipException("压缩文件不合法,可能被损坏."))
            return ""
        }
        // An empty destPath extracts into the directory that holds the ZIP file.
        val outDir =
            if (destPath.isEmpty()) File(zipFile.parentFile?.absolutePath ?: "") else File(
                destPath
            )
        if (outDir.isDirectory && !outDir.exists()) {
            outDir.mkdir()
        }
        // The password is applied only when one is given and the archive is encrypted.
        if (psw.isNotEmpty() && archive.isEncrypted) {
            archive.setPassword(psw.toCharArray())
        }
        listener?.let { startProgressPolling(archive, outDir.absolutePath, listener = it) }
        // Synchronous mode makes extractAll block until it is done, so this method returns only
        // after extraction ends.
        archive.isRunInThread = false
        try {
            archive.extractAll(outDir.absolutePath)
        } catch (e: ZipException) {
            // With a listener, the poller already reports the error, so an empty path is returned.
            if (listener == null || archive.progressMonitor.result != ProgressMonitor.Result.ERROR) {
                throw e
            }
            return ""
        }
        return outDir.absolutePath
    }
}
