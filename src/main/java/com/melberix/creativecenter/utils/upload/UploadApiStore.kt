/*
 * Uploads files to Qiniu storage with one token request and one put per file. uploadFilesByQiNiu
 * feeds each file into getUploadTokenCallByRxJava, which picks the token endpoint by env. Its
 * result goes to uploadFile, which puts the file through the shared UploadManager and writes the
 * resulting URL back into the same UploadFileData. Each file's chain runs on the computation
 * scheduler and delivers results on the Android main thread.
 */
package com.melberix.creativecenter.utils.upload

import com.melberix.creativecenter.http.AccountManager
import com.melberix.creativecenter.network.api.QiniuTokenApi
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UploadApiStore {

    // The file store is the one configured server (BuildConfig.SERVER_URL), at its host and port
    // (if it names one), over HTTPS when that setting is an https URL; the loopback stand-in is plain http.
    private val uploadManager by lazy {
        val server = android.net.Uri.parse(cn.melberix.nctcontest.BuildConfig.SERVER_URL)
        UploadManager(com.qiniu.android.storage.Configuration.Builder()
            .zone(com.qiniu.android.common.FixedZone(arrayOf(server.authority))).useHttps(server.scheme == "https").build())
    }

    private fun getUploadTokenCallByRxJava(env: String, tokenFilePath: String): Observable<GetQiniuResponse> {
        // Any env other than dev, staging or release, including an empty one, falls through to
        // fetchTokenObservableD.
        return when (env) {
            "dev" -> {
                AccountManager.getInstance().getApiService(QiniuTokenApi::class.java)
                    .fetchTokenObservableC(tokenFilePath)
            }
            "staging" -> {
                AccountManager.getInstance().getApiService(QiniuTokenApi::class.java)
                    .fetchTokenObservableB(tokenFilePath)
            }
            "release" -> {
                AccountManager.getInstance().getApiService(QiniuTokenApi::class.java)
                    .fetchTokenObservableA(tokenFilePath)
            }
            else -> {
                AccountManager.getInstance().getApiService(QiniuTokenApi::class.java)
                    .fetchTokenObservableD(tokenFilePath)
            }
        }
    }


    private fun uploadFile(data: UploadFileData, path: String, token: String, baseUrl: String): Observable<UploadFileData> {
        // A failed put never reaches onError: the same object is still emitted, with qiniuUrl
        // emptied, so callers must check qiniuUrl to tell success from failure.
        return Observable.create { emitter ->
            uploadManager.put(data.file, path, token, { _, info, _ ->
                if (info.isOK) {
                    // For example, baseUrl "base" and path "a/b.png" give "base/a/b.png"; a
                    // trailing slash on baseUrl would produce a double slash.
                    data.qiniuUrl = "$baseUrl/$path"
                } else {
                    data.qiniuUrl = ""
                }
                emitter.onNext(data)
                emitter.onComplete()
            }, null)
        }
    }

    /**
     * 七牛yun
     */
    fun uploadFilesByQiNiu(uploadFiles: List<UploadFileData>, env: String): Observable<UploadFileData> {
        // An empty list completes without emitting anything; flatMap runs the uploads
        // concurrently, so results arrive in completion order, not list order.
        return Observable.fromIterable(uploadFiles)
            .flatMap { uploadFile ->
                getUploadTokenCallByRxJava(env, uploadFile.fileToken).flatMap {
                    // Only the first token entry is used; an empty tokens list makes first()
                    // throw, which ends the whole stream with onError.
                    val filePath = it.tokens.first().file_path
                    val token = it.tokens.first().token
                    uploadFile(uploadFile, filePath, token, it.bucket_url)
                }.subscribeOn(Schedulers.computation())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
            }
    }

}
