/*
 * Snapshot of a student's exam in progress: counts, limits and flags for AI invigilation, offline
 * and screen-toggle events, plus remaining and elapsed times.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * Only studentSegmentOneSubmitIs is a var, so it can be changed after construction; only
 * examinationStudentCode may be null.
 */
data class StudInExamInfoData(
    val examinationInvigilageAiTimes: Int,
    val examinationName: String,
    val examinationOfflineTimes: Int,
    val examinationSchema: Int,
    val examinationScreenToggleTimes: Int,
    val examinationSubmitLimit: Int,
    val examinationSubmitLimitIs: Boolean,
    val examinationType: Int,
    val segmentOneLimit: Int,
    val segmentOneLimitIs: Boolean,
    // 考试剩余的时间
    val studExamInTimeRemaining: Long,
    val studExamTotalTime: Long,
    // 大题剩余的时间
    val studSegmentOneInTimeRemaining: Long,
    val studentStartedDuration: Long,
    val studentInvigilateAiIs: Boolean,
    val studentMonitorClosedIs: Boolean,
    val studentOfflineIs: Boolean,
    val studentScreenToggleIs: Boolean,
    var studentSegmentOneSubmitIs: Boolean,
    val examinationSectionBeginTimeStamp: Long,
    val examinationStudentCode: String?,
    val examStartedDuration: Long
)
