package cn.melberix.nctcontest.net.bean.response

/**
 * 等待机房考试时考试数据类
 * @param examSectionStatus 场次状态
 * @param examSectionTransferIs 场次是否转场
 * @param examinationEntranceLimit 考试入场限制时长
 * @param examinationEntranceLimitIs 考试是否开启入场时长限制
 * @param examinationName 考试场次名称
 * @param examinationSectionBeginTime 考试场次开始时间
 * @param examinationSectionEndTime 考试场次结束时间
 * @param examinationStudentCode 学生准考证号
 * @param studExamToTimeRemaining 离考试开始的时长
 * @param studentPhoto 学生头像地址
 * @param studentRealname 学生姓名
 * @param userIdPhoto 学生证件照地址
 * @param currentTimeStamp 当前服务器时间戳
 * @param examinationSectionDuration 考试场次时长
 */
data class StudWaitExamInfoData(
    val examSectionStatus: Int,
    val examSectionTransferIs: Boolean,
    val examinationEntranceLimit: Int,
    val examinationEntranceLimitIs: Boolean,
    val examinationName: String,
    val examinationSectionBeginTime: String,
    val examinationSectionEndTime: String,
    val examinationStudentCode: String,
    val studExamToTimeRemaining: Int,
    val studentPhoto: String,
    val studentRealname: String,
    val userIdPhoto: String?,
    val currentTimeStamp: Long,
    val examinationSectionDuration: Int
)
