/*
 * Holds one file to upload; qiniuUrl receives the uploaded address afterwards.
 */
package com.melberix.creativecenter.utils.upload

import java.io.File

data class UploadFileData(
    val file: File, val fileToken: String, var flag: Int, var qiniuUrl: String
)
