/*
 * Exam face-auth settings: photo count, tip flag and face-check skip flag.
 */
package cn.melberix.nctcontest.net.bean.response

data class ExamStudentAuthInfo(
    val examinationAuthTimes: Int,   //人脸验证张数
    val examinationTipsIs: Boolean,     //考试提示
    val studentAuthClosedIs: Boolean    //是否跳过人脸识别
)
