/*
 * Wraps the listener-based ZIP extraction as an RxJava Observable that re-emits the same UnzipInfo
 * instance, with its progress field updated, on each progress report. Extraction runs on the
 * subscribing thread, while progress, completion and errors arrive from the polling thread that
 * ZipUtils starts.
 */
package com.melberix.creativecenter.unzip

import android.text.TextUtils
import app.download.DownloadListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

object UnzipHelper {

    fun unzip(unzipInfo: UnzipInfo): Observable<UnzipInfo> {
        return Observable.create(UnzipOnSubscribe(unzipInfo))
    }

    private class UnzipOnSubscribe constructor(private val unzipInfo: UnzipInfo) : ObservableOnSubscribe<UnzipInfo> {

        override fun subscribe(emitter: ObservableEmitter<UnzipInfo>) {

            // A null or empty password is passed as an empty string, which makes extract skip
            // setting a password.
            ZipUtils.extract(File(unzipInfo.zipFilePath), unzipInfo.destPath, if (TextUtils.isEmpty(unzipInfo.psd)) "" else unzipInfo.psd,object: DownloadListener {
                override fun onStart() {}

                override fun onProgress(progress: Int) {
                    unzipInfo.progress = progress
                    emitter.onNext(unzipInfo)
                }

                override fun onSuccess(path: String) {
                    emitter.onComplete()
                }

                override fun onError(exception: Exception) {
                    emitter.onError(exception)
                }

            })
        }
    }

}
