/*
 * Describes one file by its url, width and height, all mutable.
 */
package com.melberix.toolssdk.model.dsbridge

data class FileData(
    var url: String,
    var width: Int,
    var height: Int,
)
