/*
 * Contract for uploading files and reporting each result to an Observer.
 */
package com.melberix.creativecenter.utils.upload

import io.reactivex.Observer

interface UploadStrategy {

    fun upload(uploadFiles: List<UploadFileData>, env: String, observer: Observer<UploadFileData>)
}
