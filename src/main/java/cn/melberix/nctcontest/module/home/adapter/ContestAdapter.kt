/*
 * Shows ExamInfo records in a RecyclerView, with one ExamDetailHolder row for each record.
 * setExams replaces the whole list and redraws every row. onBindViewHolder passes each record to
 * bindExam, which fills in the name, time range, status icon and tags, and sends row clicks to the
 * listener set by setOnItemClickListener. Times are formatted by three companion formatters that
 * share one fixed zone, so the shown times do not follow the device's zone.
 */
package cn.melberix.nctcontest.module.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.base.ui.adapter.BaseViewHolder
import cn.melberix.nctcontest.databinding.ItemContestBinding
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setVisibleOrGone
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.constant.ExamStatus
import cn.melberix.nctcontest.net.constant.ExaminationAppType
import cn.melberix.nctcontest.net.constant.ExaminationArrangeType
import cn.melberix.nctcontest.net.constant.ExaminationType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 考试(比赛)列表适配器
 */
class ContestAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the current data and sets the item count. setExams replaces the whole list, and
     * nothing here changes it in place.
     */
    private var exams: List<ExamInfo> = ArrayList()
    private var placeholderId: Long? = 0
    private var selectedId: Long? = 0
    /**
     * Receives the ExamInfo of a clicked row. While this is null, clicks do nothing.
     */
    private var onItemClickListener: ((ExamInfo) -> Unit)? = null

    override fun getItemCount(): Int {
        return exams.size
    }

    /**
     * 设置全部赛事数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setExams(examList: List<ExamInfo>) {
        // Only the reference is kept, so the list is not copied. notifyDataSetChanged redraws
        // every row, so no per-item change events are sent.
        exams = examList
        placeholderId = placeholderId
        selectedId = selectedId
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((ExamInfo) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Only ExamDetailHolder rows are bound. onCreateViewHolder creates no other kind, so this
     * check passes for every row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamDetailHolder) {
            holder.bindExam(position, exams[position], exams.size)
            // The listener is set again on each bind. It reads exams at the captured position when
            // the row is clicked, so it reports whatever record sits at that index in the list
            // current at click time.
            holder.itemView.setOnClickListener {
                val info = exams[position]
                onItemClickListener?.invoke(info)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // There is only one row type, so viewType is ignored.
        return ExamDetailHolder(parent)
    }

    inner class ExamDetailHolder(parent: ViewGroup) :
        BaseViewHolder<ItemContestBinding, ExamInfo>(parent, R.layout.item_contest) {
        override fun initView() {
        }

        override fun initData() {
        }

        /**
         * Runs the base bind first. The views are filled only when binding is non-null, and a null
         * binding leaves the row as it was.
         */
        fun bindExam(position: Int, examInfo: ExamInfo, itemCount: Int) {
            super.bind(position, examInfo, itemCount)
            binding?.let {
                // 比赛名称
                it.contestName.text = examInfo.examinationName
                // 时间
                var dateTime = ""
                val dateBuilder = StringBuilder()

                // Auto-arranged exams and exams with a ticket show hours and minutes, and all
                // other exams show days only. For example, a begin of 09:00 and an end of 11:30 on
                // the same day gives "yyyy-MM-dd 09:00～11:30". When the days differ, the end also
                // shows its full date. The day-only form is "yyyy-MM-dd～yyyy-MM-dd".
                if (ExaminationArrangeType.AUTO.valueId == examInfo.examinationArrangeType || examInfo.examinationTicketIs) {
                    // The calendars use the formatter's zone so that the same-day test agrees with
                    // the dates that get printed. With the device zone, a range close to midnight
                    // could be judged one way and shown another.
                    val beginCal = Calendar.getInstance(dateTimeFormat.timeZone)
                    beginCal.timeInMillis = examInfo.examinationBeginTimeStamp
                    val endCal = Calendar.getInstance(dateTimeFormat.timeZone)
                    endCal.timeInMillis = examInfo.examinationEndTimeStamp
                    // 开始时间与结束时间是否为同一天
                    val isSameDay = beginCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)
                            && beginCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)
                    dateBuilder.append(
                        dateTimeFormat.format(
                            Date(examInfo.examinationBeginTimeStamp)
                        )
                    ).append("～")
                    if (isSameDay) {
                        dateBuilder.append(
                            timeFormat.format(
                                Date(examInfo.examinationEndTimeStamp)
                            )
                        )
                    } else {
                        dateBuilder.append(
                            dateTimeFormat.format(
                                Date(examInfo.examinationEndTimeStamp)
                            )
                        )
                    }
                } else {

                    dateBuilder.append(dayFormat.format(Date(examInfo.examinationBeginTimeStamp)))
                        .append("～")
                        .append(dayFormat.format(Date(examInfo.examinationEndTimeStamp)))
                }
                dateTime = dateBuilder.toString()
                it.contestTime.text = dateTime
                // Mock exams label the range as opening time, and all other exams label it as exam
                // time.
                it.contestTimeTitle.text = (if (examInfo.isMockExam) "开放时间：" else "考试时间：")

                // 状态
                it.contestStatus.setImageResource(
                    when (examInfo.examinationFlag) {
                        ExamStatus.EXAM_STATUS_END.valueId -> R.drawable.ic_exam_status_end
                        ExamStatus.EXAM_STATUS_OPENING.valueId -> R.drawable.ic_exam_status_ing
                        ExamStatus.EXAM_STATUS_UN_OPEN.valueId -> R.drawable.ic_exam_status_pre
                        else -> R.drawable.ic_exam_status_ing
                    }
                )
                val tvCategoryTag = it.tagMockType
                // The mock check comes first, so a mock exam gets the mock tag whatever its
                // category. Unknown categories are styled like mock exams, and the description views are
                // shown with them.
                when {
                    examInfo.isMockExam -> {
                        tvCategoryTag.text = "模拟练习"
                        tvCategoryTag.show()
                        tvCategoryTag.setBackgroundResource(R.drawable.bg_category_mock)
                        tvCategoryTag.setTextColor(tvCategoryTag.resources.getColor(R.color.title_main))
                        it.contestDescTitle.show()
                        it.contestDesc.show()
                    }
                    examInfo.examinationCategory == ExaminationAppType.FORMAL.valueId -> {
                        tvCategoryTag.hide()
                        it.contestDescTitle.hide()
                        it.contestDesc.hide()
                    }
                    examInfo.examinationCategory == ExaminationAppType.SIMULATION.valueId -> {
                        tvCategoryTag.text = "全真模拟"
                        tvCategoryTag.show()
                        tvCategoryTag.setBackgroundResource(R.drawable.bg_category_simulation)
                        tvCategoryTag.setTextColor(tvCategoryTag.resources.getColor(R.color.text_main_danger))
                        it.contestDescTitle.hide()
                        it.contestDesc.hide()
                    }
                    else -> {
                        tvCategoryTag.text = "模拟练习"
                        tvCategoryTag.show()
                        tvCategoryTag.setBackgroundResource(R.drawable.bg_category_mock)
                        tvCategoryTag.setTextColor(tvCategoryTag.resources.getColor(R.color.title_main))
                        it.contestDescTitle.show()
                        it.contestDesc.show()
                    }
                }

                // This runs after the status icon is set, so a submitted exam shows the submitted
                // icon whatever its flag is.
                if (examInfo.examSubmitIs) {
                    it.contestStatus.setImageResource(R.drawable.ic_submit_success)
                }
                // 示例卷标识
                if (!examInfo.isMockExam) {
                    it.tagIsExamSample.setVisibleOrGone(false)
                } else {
                    it.tagIsExamSample.setVisibleOrGone(examInfo.examSampleIs)
                }
                // 比赛类型：文字、颜色、背景
                when (examInfo.examinationType) {
                    ExaminationType.ENLIGHTENMENT.valueId -> {
                        it.tagExamType.text = "机器人"
                        it.tagExamType.setTextColor(Color.parseColor("#476EED"))
                        it.tagExamType.setBackgroundResource(R.drawable.bg_category_robot)
                    }
                    ExaminationType.THIRD_DIRECTION.valueId -> {
                        it.tagExamType.text = "3D"
                        it.tagExamType.setTextColor(Color.parseColor("#FF6720"))
                        it.tagExamType.setBackgroundResource(R.drawable.bg_category_3d)
                    }
                    ExaminationType.NEMO.valueId -> {
                        it.tagExamType.text = "NEMO"
                        it.tagExamType.setTextColor(Color.parseColor("#B120FF"))
                        it.tagExamType.setBackgroundResource(R.drawable.bg_category_nemo)
                    }
                    ExaminationType.CHILD.valueId -> {
                        it.tagExamType.text = "幼儿"
                        it.tagExamType.setTextColor(Color.parseColor("#00BB8C"))
                        it.tagExamType.setBackgroundResource(R.drawable.bg_category_kid)
                    }
                    else -> {
                        it.tagExamType.text = "幼儿"
                        it.tagExamType.setTextColor(Color.parseColor("#00BB8C"))
                        it.tagExamType.setBackgroundResource(R.drawable.bg_category_kid)
                    }
                }


            }
        }
    }

    /**
     * These formatters are shared by every adapter instance and are read by ExamDetailHolder.
     * Their private setters mean only this class can replace them.
     */
    companion object {
        @SuppressLint("SimpleDateFormat")
        var dayFormat = SimpleDateFormat("yyyy-MM-dd")
            private set

        @SuppressLint("SimpleDateFormat")
        var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            private set
        @SuppressLint("SimpleDateFormat")
        var timeFormat = SimpleDateFormat("HH:mm")
            private set

        /**
         * Runs once, when the companion is first used and before any bind formats a time. It sets
         * all three formatters to Asia/Shanghai, so the shown times and the same-day check in
         * bindExam do not depend on the device's zone.
         */
        init {
            val defaultTimezone = TimeZone.getTimeZone("Asia/Shanghai")
            dayFormat.timeZone = defaultTimezone

            dateTimeFormat.timeZone = defaultTimezone
            timeFormat.timeZone = defaultTimezone
        }
    }
}
