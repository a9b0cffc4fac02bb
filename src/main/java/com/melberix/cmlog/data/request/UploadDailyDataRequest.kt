/*
 * Groups daily statistics for upload: launch entries may be null while page entries are required,
 * and pid defaults to an empty string.
 */
package com.melberix.cmlog.data.request

data class UploadDailyDataRequest(
    val launch: MutableList<AppLaunchData>?,
    val pages: MutableList<PageStatisticsData>,
    var pid: String? = "",
) {
    data class PageStatisticsData(
        var date: Long?,
        var name: String?,
        var count: Long?,
        var time: Long?,
        var userId: String,

    )

    data class AppLaunchData(
        var date: Long?,
        var userId: String?,
        var count: Int
    )
}
