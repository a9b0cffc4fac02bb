/*
 * Pairs user and contest ids with three Boolean flags for network, camera and speaker status.
 */
package cn.melberix.nctcontest.http.bean

data class SaveDeviceTestRequest(
    val userId: Long,
    val contestId: Long,
    val networkStatus: Boolean,
    val cameraStatus: Boolean,
    val speakerStatus: Boolean
)
