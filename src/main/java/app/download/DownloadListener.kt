/*
 * Callback contract for a download that reports its start, integer progress, a success path or an
 * exception.
 */
package app.download

interface DownloadListener {
    fun onSuccess(path: String)
    fun onProgress(process: Int)
    fun onError(e: Exception)
    fun onStart()
}
