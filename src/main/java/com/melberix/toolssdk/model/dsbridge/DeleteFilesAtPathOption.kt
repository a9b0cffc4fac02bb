/*
 * Holds a mutable, nullable list of URL strings naming files to delete.
 */
package com.melberix.toolssdk.model.dsbridge

data class DeleteFilesAtPathOption(
        var urls: List<String>?
)
