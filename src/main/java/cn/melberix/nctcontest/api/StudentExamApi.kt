/*
 * Declares the Retrofit endpoints the student app calls for exams. They cover the banner and menu
 * config, schedule and status, entering an exam and loading its paper, saving and submitting
 * answers, self-test review, Agora recording, device and error logs, and anti-cheating and face
 * checks. Each suspend method returns the raw Response, so the caller checks the status and a body
 * that may be null. Every POST sends one request bean as its JSON body. Most GET calls carry a
 * single integer query value, often examinationId.
 */
package cn.melberix.nctcontest.api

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
import cn.melberix.nctcontest.net.bean.response.AgoraTokenResponse
import cn.melberix.nctcontest.net.bean.response.AppMenuConfigResponse
import cn.melberix.nctcontest.net.bean.response.BeginSectionExamResponse
import cn.melberix.nctcontest.net.bean.response.ExamResponse
import cn.melberix.nctcontest.net.bean.response.ExamSimulationResponse
import cn.melberix.nctcontest.net.bean.response.ExamStatusResponse
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfoResponse
import cn.melberix.nctcontest.net.bean.response.FaceVerificationResponse
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionResponse
import cn.melberix.nctcontest.net.bean.response.GetAgoraRecordResponse
import cn.melberix.nctcontest.net.bean.response.GetStudQuestionFlagResResponse
import cn.melberix.nctcontest.net.bean.response.GetTestQuestionAnalysisResponse
import cn.melberix.nctcontest.net.bean.response.GetTestQuestionAnswerDetailResponse
import cn.melberix.nctcontest.net.bean.response.InsertStudentDeviceResponse
import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingResponse
import cn.melberix.nctcontest.net.bean.response.PaperAnswerUrlResponse
import cn.melberix.nctcontest.net.bean.response.SaveCheatingRecordResponse
import cn.melberix.nctcontest.net.bean.response.SaveFaceVerifyVideoResponse
import cn.melberix.nctcontest.net.bean.response.SaveOperationErrorLogResponse
import cn.melberix.nctcontest.net.bean.response.SaveStudQuestionAnswerResponse
import cn.melberix.nctcontest.net.bean.response.StartAgoraRecordResponse
import cn.melberix.nctcontest.net.bean.response.StartExamResponse
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponse
import cn.melberix.nctcontest.net.bean.response.StudExamRemainingTimeResponse
import cn.melberix.nctcontest.net.bean.response.StudInExamInfoResponse
import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponse
import cn.melberix.nctcontest.net.bean.response.StudWaitExamInfoResponse
import cn.melberix.nctcontest.net.bean.response.StudentBannerResponse
import cn.melberix.nctcontest.net.bean.response.StudentQuestionResponse
import cn.melberix.nctcontest.net.bean.response.SubmitPaperResponse
import cn.melberix.nctcontest.net.bean.response.SubmitPaperV2Response
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface StudentExamApi {

    /**
     * 获取学生端banner
     */
    @GET("/nct-student-api/student/getStudentBanner")
    @Headers("Content-Type: application/json")
    suspend fun getStudentBanner(
        @Query("bannerType") type: Int,
        @Query("platformType") platform: Int
    ): Response<StudentBannerResponse>

    /**
     * 获取当前正在考试的场次信息
     */
    @GET("/nct-student-api/formalExam/getStudInExamInfo")
    @Headers("Content-Type: application/json")
    suspend fun getStudInExamInfo(
        @Query("examinationId") examinationId: Int
    ): Response<StudInExamInfoResponse>

    /**
     * 获取考生考试剩余时间
     */
    @GET("/nct-student-api/app/exam/getStudExamRemainingTime")
    @Headers("Content-Type: application/json")
    suspend fun getStudExamRemainingTime(@Query("examinationId") examinationId: Int): Response<StudExamRemainingTimeResponse>

    /**
     * 开始考试接口
     */
    @GET("/nct-student-api/studentCenter/startExam")
    @Headers("Content-Type: application/json")
    suspend fun startExam(@Query("examinationId") examinationId: Int): Response<StartExamResponse>

    /**
     * 考试日程安排
     */
    @GET("/nct-student-api/app/exam/getExamList")
    @Headers("Content-Type: application/json")
    suspend fun getExamList(@Query("examinationCategory") param: Int): Response<ExamResponse>

    /**
     * 待考试信息
     */
    @POST("/nct-student-api/formalExam/getStudWaitExamInfo")
    @Headers("Content-Type: application/json")
    suspend fun getStudWaitExamInfo(@Body request: StudWaitExamInfoRequest): Response<StudWaitExamInfoResponse>

    /**
     * app考试状态
     */
    @GET("/nct-student-api/app/exam/getExamStatus")
    @Headers("Content-Type: application/json")
    suspend fun getExamStatus(@Query("examinationId") param: Int): Response<ExamStatusResponse>

    /**
     * app进入考试接口
     */
    @GET("/nct-student-api/formalExam/beginSectionExam")
    @Headers("Content-Type: application/json")
    suspend fun beginSectionExam(@Query("examinationId") param: Int): Response<BeginSectionExamResponse>

    /**
     * app正式试卷查询
     */
    @POST("/nct-student-api/formalExam/findStudPaperQuestion")
    @Headers("Content-Type: application/json")
    suspend fun findStudPaperQuestion(@Body request: FindStudPaperQuestionRequest): Response<FindStudPaperQuestionResponse>

    /**
     * app自测试试卷查询
     */
    @POST("/nct-student-api/testExam/findStudPaperQuestion")
    @Headers("Content-Type: application/json")
    suspend fun findStudPaperQuestionV2(@Body request: FindStudPaperQuestionV2Request): Response<FindStudPaperQuestionResponse>

    /**
     * app考生答案查询
     */
    @POST("/nct-student-api/formalExam/getStudQuestionAnswer")
    @Headers("Content-Type: application/json")
    suspend fun getStudQuestionAnswer(@Body request: StudQuestionAnswerRequest): Response<StudentQuestionResponse>

    /**
     * app保存考生答案
     */
    @POST("/nct-student-api/formalExam/saveStudQuestionAnswer")
    @Headers("Content-Type: application/json")
    suspend fun saveStudQuestionAnswer(@Body request: SaveStudQuestionAnswerRequest): Response<SaveStudQuestionAnswerResponse>

    /**
     * 分段模式下，提交第一部分试卷
     */
    @POST("/nct-student-api/formalExam/submitSegmentOnePaper")
    @Headers("Content-Type: application/json")
    suspend fun submitSegmentOnePaper(@Body request: SubmitPaperRequest): Response<SubmitPaperResponse>

    /**
     * app考试提交试卷
     */
    @POST("/nct-student-api/formalExam/submitPaper")
    @Headers("Content-Type: application/json")
    suspend fun submitPaper(@Body request: SubmitPaperRequest): Response<SubmitPaperResponse>

    /**
     * 自测试提交试卷接口
     */
    @POST("/nct-student-api/testExam/appSubmitPaper")
    @Headers("Content-Type: application/json")
    suspend fun appSubmitPaper(@Body request: SubmitTestPaperRequest): Response<SubmitPaperV2Response>

    /**
     * 获取考生答题进度
     */
    @GET("/nct-student-api/formalExam/getStudQuestionProgress")
    @Headers("Content-Type: application/json")
    suspend fun getStudQuestionProgress(@Query("examinationId") param: Int): Response<StudQuestionProgressResponse>

    /**
     * 获取考生认证信息
     */
    @GET("/nct-student-api/formalExam/getExamStudentAuthInfo")
    @Headers("Content-Type: application/json")
    suspend fun getExamStudentAuthInfo(@Query("examinationId") param: Int): Response<ExamStudentAuthInfoResponse>

    /**
     *获取试卷回执地址
     */
    @GET("/nct-student-api/app/exam/getPaperAnswerUrl")
    @Headers("Content-Type: application/json")
    suspend fun getPaperAnswerUrl(@Query("examinationId") param: Int): Response<PaperAnswerUrlResponse>

    /**
     *获取自测试题答案详情
     */
    @GET("/nct-student-api/testExam/getTestQuestionAnswerDetail")
    @Headers("Content-Type: application/json")
    suspend fun getTestQuestionAnswerDetail(@Query("studentRecordId") param: Int): Response<GetTestQuestionAnswerDetailResponse>

    /**
     *获取声网录制临时token
     */
    @GET("/nct-student-api/agora/tokenAuth")
    @Headers("Content-Type: application/json")
    suspend fun getAgoraToken(@Query("examId") param: Int): Response<AgoraTokenResponse>

    /**
     *开始声网录屏
     */
    @GET("/nct-student-api/agora/startAgoraRecord")
    @Headers("Content-Type: application/json")
    suspend fun startAgoraRecord(@Query("examId") param: Int): Response<StartAgoraRecordResponse>

    /**
     *停止声网录制
     */
    @POST("/nct-student-api/agora/stopAgoraRecord")
    @Headers("Content-Type: application/json")
    suspend fun stopAgoraRecord(@Body request: StopAgoraRecordRequest): Response<StopAgoraRecordResponse>

    /**
     *获取声网录制url
     */
    @POST("/nct-student-api/agora/getAgoraRecord")
    @Headers("Content-Type: application/json")
    suspend fun getAgoraRecord(@Body request: GetAgoraRecordRequest): Response<GetAgoraRecordResponse>

    /**
     *获取app端菜单配置
     */
    @GET("/nct-student-api/app/exam/getAppMenuConfig")
    @Headers("Content-Type: application/json")
    suspend fun getAppMenuConfig(): Response<AppMenuConfigResponse>

    /**
     *获取学生练习包列表
     */
    @GET("/nct-student-api/app/exam/getStudentPackageList")
    @Headers("Content-Type: application/json")
    suspend fun getStudentPackageList(): Response<ExamSimulationResponse>

    /**
     *保存操作错误日志
     */
    @POST("/nct-student-api/app/exam/saveOperationErrorLog")
    @Headers("Content-Type: application/json")
    suspend fun saveOperationErrorLog(@Body request: SaveOperationErrorLogRequest): Response<SaveOperationErrorLogResponse>

    /**
     *保存学生设备信息
     */
    @POST("/nct-student-api/student/insertStudentDevice")
    @Headers("Content-Type: application/json")
    suspend fun insertStudentDevice(@Body request: InsertStudentDeviceRequest): Response<InsertStudentDeviceResponse>

    /**
     *保存作弊记录
     */
    @POST("/nct-student-api/formalExam/saveCheatingRecord")
    @Headers("Content-Type: application/json")
    suspend fun saveCheatingRecord(@Body request: SaveCheatingRecordRequest): Response<SaveCheatingRecordResponse>

    /**
     *保存面部真人验证视频
     */
    @POST("/nct-student-api/formalExam/saveFaceVerifyVideo")
    @Headers("Content-Type: application/json")
    suspend fun saveFaceVerifyVideo(@Body request: SaveFaceVerifyVideoRequest): Response<SaveFaceVerifyVideoResponse>

    /**
     *判断是否通过防作弊验证
     */
    @POST("/nct-student-api/formalExam/judegAntiCheating")
    @Headers("Content-Type: application/json")
    suspend fun judgeAntiCheating(@Body request: JudgeAntiCheatingRequest): Response<JudgeAntiCheatingResponse>

    /**
     *提交面部真人验证
     */
    @POST("/nct-student-api/formalExam/faceVerification")
    @Headers("Content-Type: application/json")
    suspend fun faceVerification(@Body request: FaceVerificationRequest): Response<FaceVerificationResponse>

    /**
     *获取考题解析
     */
    @GET("/nct-student-api/testExam/getTestQuestionAnalysis")
    @Headers("Content-Type: application/json")
    suspend fun getTestQuestionAnalysis(@Query("questionId") param: Int?): Response<GetTestQuestionAnalysisResponse>

    /**
     *获取试题标记记录集合
     */
    @GET("/nct-student-api/testExam/getStudQuestionFlagRes")
    @Headers("Content-Type: application/json")
    suspend fun getStudQuestionFlagRes(@Query("studentRecordId") param: Int): Response<GetStudQuestionFlagResResponse>
}
