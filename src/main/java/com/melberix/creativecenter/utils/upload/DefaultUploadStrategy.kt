/*
 * Implements UploadStrategy by passing the files and env to a lazily created UploadApiStore and
 * subscribing the given observer to the result.
 */
package com.melberix.creativecenter.utils.upload

import io.reactivex.Observer

class DefaultUploadStrategy : UploadStrategy {

    private val mApiStore by lazy { UploadApiStore() }

    override fun upload(uploadFiles: List<UploadFileData>, env: String, observer: Observer<UploadFileData>) {
        mApiStore.uploadFilesByQiNiu(uploadFiles, env).subscribe(observer)
    }

}
