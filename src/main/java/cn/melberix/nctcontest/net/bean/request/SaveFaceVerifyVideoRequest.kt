package cn.melberix.nctcontest.net.bean.request

/**
 * 保存人脸对比的视频信息
 */
data class SaveFaceVerifyVideoRequest(
    val examinationCheatingVideo: String, // 视频地址
    val examinationId: Int                //比赛信息id
)
