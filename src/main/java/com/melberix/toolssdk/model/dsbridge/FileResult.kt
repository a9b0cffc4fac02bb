/*
 * Groups a mutable list of FileData entries into one object.
 */
package com.melberix.toolssdk.model.dsbridge

data class FileResult(
    var files: List<FileData>,
)
