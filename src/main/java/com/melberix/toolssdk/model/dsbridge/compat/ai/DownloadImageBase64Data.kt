/*
 * Carries a Base64-encoded image string and its name, both nullable.
 */
package com.melberix.toolssdk.model.dsbridge.compat.ai

data class DownloadImageBase64Data(val base64: String?, val imageName: String?)
