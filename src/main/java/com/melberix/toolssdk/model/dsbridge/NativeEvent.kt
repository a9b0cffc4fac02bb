/*
 * Names a native event by its type string, such as openAlbumSucceed.
 */
package com.melberix.toolssdk.model.dsbridge

data class NativeEvent(
    val type: String?
) {
    public companion object {
        public const val openAlbumSucceed = "openAlbumSucceed"
    }
}
