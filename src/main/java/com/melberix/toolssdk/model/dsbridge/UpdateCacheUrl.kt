/*
 * Holds cache URL fields and builds a tool loading address from TOOLS_ENTRY by appending the tool
 * type as a query parameter.
 */
package com.melberix.toolssdk.model.dsbridge

import android.net.Uri

data class UpdateCacheUrl(
    val KN: String?,
    val TANYUE_KN: String?,
    val TOOLS_ENTRY: String?,
) {
    /**
     * 拼凑加载地址
     */
    fun getUrl(toolType: String): String? {
        // Without an entry no address can be built, so callers get null.
        if (TOOLS_ENTRY.isNullOrEmpty()) return null
        val uri = Uri.parse(TOOLS_ENTRY)
            .buildUpon()
        return uri
            .appendQueryParameter("toolType", toolType)
            .build().toString()
    }

    /**
     * 测试地址
     */
    val testUrl =
        "https://test-tools-entry.example/?fileUrl=https://creation.example/922/user-files/FvKD6fx6-R9htOedBkuyd7rAlrWp.bcmkn&appId=APP_ID_PLACEHOLDER&signature=SIGNATURE_PLACEHOLDER&api_env=test04"
}
