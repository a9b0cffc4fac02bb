package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.FaceVerificationRequest
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionRequest
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionV2Request
import cn.melberix.nctcontest.net.bean.request.GetAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.request.InsertStudentDeviceRequest
import cn.melberix.nctcontest.net.bean.request.JudgeAntiCheatingRequest
import cn.melberix.nctcontest.net.bean.request.SaveCheatingRecordRequest
import cn.melberix.nctcontest.net.bean.request.SaveFaceVerifyVideoRequest
import cn.melberix.nctcontest.net.bean.request.SaveOperationErrorLogRequest
import cn.melberix.nctcontest.net.bean.request.SaveStudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.request.StopAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.request.StudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.request.StudWaitExamInfoRequest
import cn.melberix.nctcontest.net.bean.request.SubmitPaperRequest
import cn.melberix.nctcontest.net.bean.request.SubmitTestPaperRequest
import com.melberix.net.api.ApiClient
import retrofit2.http.Body
import retrofit2.http.Query

/** 学生接口类 */
class StudentRequest : NctBaseRequest() {
    //保存人脸识别认证视频
    suspend fun saveFaceVerifyVideo(@Body request: SaveFaceVerifyVideoRequest) =
        request { ApiClient.create(StudentExamApi::class.java).saveFaceVerifyVideo(request) }

    //【学生端】记录操作日志
    suspend fun saveOperationErrorLog(request: SaveOperationErrorLogRequest) =
        request { ApiClient.create(StudentExamApi::class.java).saveOperationErrorLog(request) }

    // 【学生端】学生保存答题记录
    suspend fun saveStudQuestionAnswer(request: SaveStudQuestionAnswerRequest) =
        request { ApiClient.create(StudentExamApi::class.java).saveStudQuestionAnswer(request) }

    //【学生端】启动agora录制
    suspend fun startAgoraRecord(@Query("examId") examId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).startAgoraRecord(examId) }

    //【学生端】开始考试
    suspend fun startExam(examinationId: Int) = request { ApiClient.create(StudentExamApi::class.java).startExam(examinationId) }

    //【学生端】停止agora录制
    suspend fun stopAgoraRecord(@Body request: StopAgoraRecordRequest) =
        request { ApiClient.create(StudentExamApi::class.java).stopAgoraRecord(request) }

    //【学生端】提交试卷
    suspend fun submitPaper(request: SubmitPaperRequest) = request { ApiClient.create(StudentExamApi::class.java).submitPaper(request) }

    //提交试卷的另一接口
    suspend fun submitPaperAlternate(request: SubmitPaperRequest) =
        request { ApiClient.create(StudentExamApi::class.java).submitSegmentOnePaper(request) }

    //提交测试试卷
    suspend fun submitTestPaper(request: SubmitTestPaperRequest) =
        request { ApiClient.create(StudentExamApi::class.java).appSubmitPaper(request) }

    //【学生端】获取agora token
    suspend fun getAgoraToken(@Query("examId") examId: Int) = request { ApiClient.create(StudentExamApi::class.java).getAgoraToken(examId) }

    //【前台】学生开始分段考试
    suspend fun beginSectionExam(@Query("examinationId") examinationId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).beginSectionExam(examinationId) }

    //人脸识别认证
    suspend fun faceVerification(@Body request: FaceVerificationRequest) =
        request { ApiClient.create(StudentExamApi::class.java).faceVerification(request) }

    //【学生端】V2考试查詢考卷题目
    suspend fun findSimulationPaperQuestionV2(@Body request: FindStudPaperQuestionV2Request) =
        request { ApiClient.create(StudentExamApi::class.java).findStudPaperQuestionV2(request) }

    //【学生端】查詢考卷题目
    suspend fun findSimulationPaperQuestion(@Body request: FindStudPaperQuestionRequest) =
        request { ApiClient.create(StudentExamApi::class.java).findStudPaperQuestion(request) }

    //【学生端】获取agora录制信息
    suspend fun getAgoraRecord(@Body request: GetAgoraRecordRequest) =
        request { ApiClient.create(StudentExamApi::class.java).getAgoraRecord(request) }

    //获取app的主菜单选项
    suspend fun getAppMenuConfig() = request { ApiClient.create(StudentExamApi::class.java).getAppMenuConfig() }

    /** 查詢考试信息 **/
    suspend fun getExam(id: Int) = request { ApiClient.create(StudentExamApi::class.java).getExamList(id) }

    /** 【学生端】考试状态 **/
    suspend fun getExamStatus(@Query("examinationId") examinationId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).getExamStatus(examinationId) }

    //【学生端】查詢考试考生基础信息
    suspend fun getExamStudentAuthInfo(examinationId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).getExamStudentAuthInfo(examinationId) }

    /** 【学生端】获取答卷地址 **/
    suspend fun getPaperAnswerUrl(id: Int) = request { ApiClient.create(StudentExamApi::class.java).getPaperAnswerUrl(id) }

    /** 【前台】查詢学生模拟考试 **/
    suspend fun getExamSimulation() = request { ApiClient.create(StudentExamApi::class.java).getStudentPackageList() }

    /** 【前台】查詢当前考试剩余时间 **/
    suspend fun getStudExamRemainingTime(id: Int) = request { ApiClient.create(StudentExamApi::class.java).getStudExamRemainingTime(id) }

    //【学生端】考试界面字段信息
    suspend fun getStudInExamInfo(@Query("examinationId") examinationId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).getStudInExamInfo(examinationId) }

    //【学生端】学生获取试题
    suspend fun getStudentQuestion(request: StudQuestionAnswerRequest) =
        request { ApiClient.create(StudentExamApi::class.java).getStudQuestionAnswer(request) }

    //【学生端】获取答题标志
    suspend fun getStudQuestionFlagRes(@Query("studentRecordId") studentRecordId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).getStudQuestionFlagRes(studentRecordId) }

    /** 【学生端】获取答题进度 **/
    suspend fun getStudQuestionProgress(id: Int) = request { ApiClient.create(StudentExamApi::class.java).getStudQuestionProgress(id) }

    /** 【学生端】获取待考试信息 **/
    suspend fun getStudWaitExamInfo(@Body request: StudWaitExamInfoRequest) =
        request { ApiClient.create(StudentExamApi::class.java).getStudWaitExamInfo(request) }

    //【学生端】获取banner
    suspend fun getStudentBanner(first : Int,second : Int) = request { ApiClient.create(StudentExamApi::class.java).getStudentBanner(first, second) }

    //查看单个题的解析
    suspend fun getTestQuestionAnalysis(@Query("questionId") questionId: Int?) =
        request { ApiClient.create(StudentExamApi::class.java).getTestQuestionAnalysis(questionId) }

    //【前台】查詢测试作答详情
    suspend fun getTestQuestionAnswerDetail(@Query("studentRecordId") studentRecordId: Int) =
        request { ApiClient.create(StudentExamApi::class.java).getTestQuestionAnswerDetail(studentRecordId) }

    //【学生端】记录学生设备信息
    suspend fun insertStudentDevice(request: InsertStudentDeviceRequest) =
        request { ApiClient.create(StudentExamApi::class.java).insertStudentDevice(request) }

    //【学生端】判断是否违规
    suspend fun judgeAntiCheating(@Body request: JudgeAntiCheatingRequest) =
        request { ApiClient.create(StudentExamApi::class.java).judgeAntiCheating(request) }

    //【学生端】保存作弊记录
    suspend fun saveCheatingRecord(@Body request: SaveCheatingRecordRequest) =
        request { ApiClient.create(StudentExamApi::class.java).saveCheatingRecord(request) }
}
