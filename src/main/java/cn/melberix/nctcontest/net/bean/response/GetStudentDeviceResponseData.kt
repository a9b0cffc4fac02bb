/*
 * Device payload with two non-nullable Ints, day and deviceTestingStatus.
 */
package cn.melberix.nctcontest.net.bean.response

data class GetStudentDeviceResponseData(
    val day: Int,
    val deviceTestingStatus: Int
)
