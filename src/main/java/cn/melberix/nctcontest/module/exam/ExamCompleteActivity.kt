/*
 * Shows the result screen after an exam is handed in, reading all its inputs from the Intent that
 * start builds. initData sets the elapsed-time text. For formal exams it hides the timer; for
 * simulation or mock exams it shows the home and see-answer buttons. It then picks the status
 * message from the anomaly counts. onClick sends both home buttons through onBackPressed, which
 * opens MainActivity and closes this screen. See-answer either opens ViewAnswersActivity for mock
 * practice or asks the view model for an answer URL.
 */
package cn.melberix.nctcontest.module.exam

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.melberix.android.account.MelbeRixAccount
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.databinding.ActivityExamCompleteBinding
import cn.melberix.nctcontest.extensions.formatChinese
import cn.melberix.nctcontest.module.exam.viewmodel.ExamCompleteViewModel
import cn.melberix.nctcontest.module.home.ui.WebActivity
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.constant.ExaminationAppType
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import java.net.URLEncoder

class ExamCompleteActivity :
    DataBindingActivity<ActivityExamCompleteBinding, ExamCompleteViewModel>(),
    View.OnClickListener {
    var contestId: Long = 0
    var isMockExam = false
    var examPaperId: Long = 0
    var examInfo: ExamInfo? = null
    var studentRecordId: Int? = null

    /**
     * Empty no-argument callback passed to getPaperAnswerUrl as its last argument.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Success callback for getPaperAnswerUrl. A null or empty URL shows a "no answer yet" toast.
     * Otherwise the URL is encoded in UTF-8 and placed as the url query parameter of the in-app
     * browser link, so its own ? and & characters don't split the outer query; for example, "a
     * b&c" becomes "a+b%26c". The account token and user id are passed to WebActivity with it.
     */
    private fun openAnswerBrowser(url: String?) {
        if (url.isNullOrEmpty()) {
            ToastHelper.showToastText("暂无答案", false)
        } else {
            WebActivity.start(
                this,
                Uri.parse("melberix://rocket/browser?url=${URLEncoder.encode(url, "utf-8")}"),
                MelbeRixAccount.getAccountToken(),
                AccountSession.instance.userId,
                false
            )
        }
    }

    override fun initData() {
        // The three anomaly counts default to 0 when the Intent lacks them; start does not put
        // them, so a launch through start reads 0 for each.
        val networkLostCount = intent.getIntExtra("network_lost_count", 0)
        val cameraExceptionCount = intent.getIntExtra("camera_exception_count", 0)
        val switchApplicationCount = intent.getIntExtra("switch_application_count", 0)
        examInfo = intent.getParcelableExtra("contest")
        examPaperId = intent.getLongExtra("exam_paper_id", 0L)
        val costTime = intent.getLongExtra("cost_time", 0L)
        isMockExam = intent.getBooleanExtra("exam_type", false)
        // getIntExtra cannot return null, so when start received a null record id, studentRecordId
        // becomes -1 and that value is what ViewAnswersActivity receives.
        studentRecordId = intent.getIntExtra("student_record_id", -1)
        // 设置测评用时
        mBinding.tvTimeTips.text = "测评用时：${formatChinese(costTime)}"

        // Formal exams hide the time icon and text, so the elapsed time is shown only for other
        // categories.
        if (examInfo != null && examInfo?.examinationCategory == ExaminationAppType.FORMAL.valueId) { // 正式考试
            mBinding.ivTime.visibility = View.GONE
            mBinding.tvTimeTips.visibility = View.GONE
        } else if (examInfo != null && examInfo?.examinationCategory == ExaminationAppType.SIMULATION.valueId || isMockExam) { // 模拟考试
            mBinding.tvStatusTips.visibility = View.GONE
            mBinding.btHome.visibility = View.VISIBLE
            mBinding.btSeeAnswer.visibility = View.VISIBLE
            mBinding.btOneHome.visibility = View.GONE
            mBinding.btHome.setOnClickListener(this)
            mBinding.btSeeAnswer.setOnClickListener(this)
        }
        // Any single count reaching 3 selects the manual-review message: counts 3, 0, 0 give
        // review, while 2, 2, 2 give the 30-working-day message. In the simulation branch
        // tvStatusTips is hidden, so this text is set but not seen.
        if (networkLostCount >= 3 || cameraExceptionCount >= 3 || switchApplicationCount >= 3) {
            mBinding.tvStatusTips.text = "系统检测到有异常情况，后续会由人工二次审核。 如无违规行为，不会影响成绩有效性"
        } else {
            mBinding.tvStatusTips.text = "成绩将在30个工作日内公布"
        }
        mBinding.btOneHome.setOnClickListener(this)
    }

    override fun initDataBindConfig() = PageParams(R.layout.activity_exam_complete)

    /**
     * Replaces default back handling by opening MainActivity and finishing this screen; both home
     * buttons reuse this.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btHome, R.id.btOneHome -> {
                onBackPressed()
            }

            R.id.btSeeAnswer -> { // 查看答案
                // Mock practice opens ViewAnswersActivity with the record id and the paper id
                // narrowed to Int. Other exams request an answer URL by examination id, and
                // openAnswerBrowser handles the result.
                if (isMockExam) { // 模拟练习
                    ViewAnswersActivity.start(
                        this,
                        examInfo,
                        studentRecordId,
                        examPaperId.toInt()
                    )
                } else {
                    mViewModel.getPaperAnswerUrl(
                        examInfo!!.examinationId.toInt(),
                        ::openAnswerBrowser,
                        NoOpAction
                    )
                }
            }
        }
    }

    companion object {
        const val CONTEST_ID = "contestId"

        /**
         * Builds the Intent that initData reads: examId goes in as exam_paper_id, mockExam as
         * exam_type, and examInfo as the parcelable "contest" through a Bundle. studentRecordId is
         * added only when it is non-null.
         */
        fun start(
            context: Context,
            examInfo: ExamInfo?,
            costTime: Long,
            mockExam: Boolean,
            examId: Long,
            studentRecordId: Int?,
        ) {
            val intent = Intent(context, ExamCompleteActivity::class.java)
            intent.putExtra("cost_time", costTime)
            intent.putExtra("exam_type", mockExam)
            intent.putExtra("exam_paper_id", examId)
            if (studentRecordId != null)
                intent.putExtra("student_record_id", studentRecordId)
            val bundle = Bundle()
            bundle.putParcelable("contest", examInfo)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
