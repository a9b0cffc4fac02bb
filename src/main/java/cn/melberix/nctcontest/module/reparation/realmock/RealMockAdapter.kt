/*
 * Shows a list of exams in a RecyclerView, one card per ExamInfo, with its name, a time range, a
 * status icon and type tags. setExamList replaces the whole list and redraws every row, and
 * setItemClickListener sets the callback that receives a tapped row's ExamInfo. Every row uses
 * ExamDetailHolder, whose bind turns the ExamInfo fields into text, icons and tag visibility. The
 * three date formatters live in the companion object, so all rows share them, and all of them
 * format in Asia/Shanghai time whatever the device time zone.
 */
package cn.melberix.nctcontest.module.reparation.realmock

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
 * Has a single view type, and the row order and count come straight from examList.
 */
class RealMockAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setExamList is called.
     */
    private var examList: List<ExamInfo> = mutableListOf()
    /**
     * Nullable, so taps on a row do nothing while no listener is set.
     */
    private var itemClickListener: ((ExamInfo) -> Unit)? = null
    private var cachedId: Long? = 0L
    private var cachedKey: Long? = 0L


    /**
     * Keeps the given list as it is and redraws every row, because no per-item change is reported.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setExamList(examList: List<ExamInfo>) {
        this.examList = examList
        cachedId = cachedId
        cachedKey = cachedKey
        notifyDataSetChanged()
    }

    /**
     * Passing null clears the listener.
     */
    fun setItemClickListener(listener: ((ExamInfo) -> Unit)?) {
        this.itemClickListener = listener
    }

    companion object {
        /**
         * Date only, used for exams that are neither auto-arranged nor ticketed, which show both
         * ends as "yyyy-MM-dd～yyyy-MM-dd".
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
        /**
         * Date and minute, used for the start of auto-arranged or ticketed exams, and also for
         * their end when it falls on another day.
         */
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm").apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
        /**
         * Time only, used for the end of a same-day range, so such a range reads like "yyyy-MM-dd
         * 09:00～11:30".
         */
        val timeFormat = SimpleDateFormat("HH:mm").apply{
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
    }

    /**
     * The type check always passes because onCreateViewHolder only builds ExamDetailHolder. The
     * click handler looks up examList by the position captured when this row was bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamDetailHolder) {
            holder.bind(position, examList[position], examList.size)
            holder.itemView.setOnClickListener {
                val info = examList[position]
                itemClickListener?.invoke(info)
            }
        }
    }

    override fun getItemCount(): Int {
        return examList.size
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored, so every row inflates the same item_contest layout.
        return ExamDetailHolder(parent)
    }

    /**
     * initData and initView are empty, so all of a row's view state is set in bind.
     */
    inner class ExamDetailHolder(parent: ViewGroup) :
        BaseViewHolder<ItemContestBinding, ExamInfo>(parent, R.layout.item_contest) {

        override fun initData() {
        }

        override fun initView() {
        }

        override fun bind(position: Int, examInfo: ExamInfo, size: Int) {
            super.bind(position, examInfo, size)
            // The row is filled only when the binding is non-null; otherwise it keeps the content
            // it already showed.
            binding?.let {
                it.contestName.text = examInfo.examinationName
                // 日期
                val sb = StringBuilder()
                // Auto-arranged or ticketed exams show times to the minute, and all other exams
                // show only the two dates.
                if (ExaminationArrangeType.AUTO.valueId == examInfo.examinationArrangeType
                    || examInfo.examinationTicketIs
                ) {
                    val start = Calendar.getInstance(dateTimeFormat.timeZone).apply {
                        timeInMillis = examInfo.examinationBeginTimeStamp
                    }
                    val end = Calendar.getInstance(dateTimeFormat.timeZone).apply {
                        timeInMillis = examInfo.examinationEndTimeStamp
                    }
                    // Two times count as the same day when both year and day-of-year match. These
                    // Calendars use the same Asia/Shanghai time zone as the text formatted below.
                    val isSameDay = start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                            && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR)
                    sb.append(dateTimeFormat.format(Date(examInfo.examinationBeginTimeStamp)))
                    sb.append("～")
                    if (isSameDay) {
                        sb.append(timeFormat.format(Date(examInfo.examinationEndTimeStamp)))
                    } else {
                        sb.append(dateTimeFormat.format(Date(examInfo.examinationEndTimeStamp)))
                    }
                } else {
                    sb.append(dateFormat.format(Date(examInfo.examinationBeginTimeStamp)))
                    sb.append("～")
                    sb.append(dateFormat.format(Date(examInfo.examinationEndTimeStamp)))
                }
                it.contestTime.text = sb.toString()
                // Mock exams label the range "开放时间：", and every other exam labels it "考试时间：".
                if (examInfo.isMockExam) {
                    it.contestTimeTitle.text = "开放时间："
                } else {
                    it.contestTimeTitle.text = "考试时间："
                }

                // An unknown examinationFlag falls back to the same icon as an opening exam. The
                // examSubmitIs check below can still replace this icon.
                it.contestStatus.setImageResource(
                    when (examInfo.examinationFlag) {
                        ExamStatus.EXAM_STATUS_END.valueId -> {
                            R.drawable.ic_label_exam_end
                        }
                        ExamStatus.EXAM_STATUS_OPENING.valueId -> {
                            R.drawable.ic_label_check
                        }
                        ExamStatus.EXAM_STATUS_UN_OPEN.valueId -> {
                            R.drawable.ic_label_not_started
                        }
                        else -> R.drawable.ic_label_check
                    }
                )

                // The branches are tested in order, so isMockExam takes priority over
                // examinationCategory. A category that is neither FORMAL nor SIMULATION gets the
                // same green tag and visible description as a mock exam. Every branch sets both
                // the visibility and the content, which matters because a recycled view would
                // otherwise keep the previous row's tags.
                if (examInfo.isMockExam) {
                    it.tagMockType.text = "模拟练习"
                    it.tagMockType.show()
                    it.tagMockType.setBackgroundResource(R.drawable.shape_label_green)
                    it.tagMockType.setTextColor(it.tagMockType.resources.getColor(R.color.color00B42A))
                    it.contestDescTitle.show()
                    it.contestDesc.show()
                } else if (examInfo.examinationCategory == ExaminationAppType.FORMAL.valueId) {
                    it.tagMockType.hide()
                    it.contestDescTitle.hide()
                    it.contestDesc.hide()
                } else if (examInfo.examinationCategory == ExaminationAppType.SIMULATION.valueId) {
                    it.tagMockType.text = "全真模拟"
                    it.tagMockType.show()
                    it.tagMockType.setBackgroundResource(R.drawable.shape_label_blue)
                    it.tagMockType.setTextColor(it.tagMockType.resources.getColor(R.color.color476EED))
                    it.contestDescTitle.hide()
                    it.contestDesc.hide()
                } else {
                    it.tagMockType.text = "模拟练习"
                    it.tagMockType.show()
                    it.tagMockType.setBackgroundResource(R.drawable.shape_label_green)
                    it.tagMockType.setTextColor(it.tagMockType.resources.getColor(R.color.color00B42A))
                    it.contestDescTitle.show()
                    it.contestDesc.show()
                }
                // Runs after the status icon is set, so a submitted exam shows the submit icon
                // whatever its examinationFlag is.
                if (examInfo.examSubmitIs) {
                    it.contestStatus.setImageResource(R.drawable.ic_label_exam_submit_end)
                }
                // Equivalent to isMockExam && examSampleIs, so the sample tag appears only on mock
                // exams that have a sample.
                it.tagIsExamSample.setVisibleOrGone(if (!examInfo.isMockExam) false else examInfo.examSampleIs)
                // An unknown examinationType falls back to the same label and colors as CHILD.
                when (examInfo.examinationType) {
                    ExaminationType.ENLIGHTENMENT.valueId -> {
                        it.tagExamType.text = "机器人"
                        it.tagExamType.setTextColor(Color.parseColor("#476EED"))
                        it.tagExamType.setBackgroundResource(R.drawable.shape_label_blue_7)
                    }
                    ExaminationType.CHILD.valueId -> {
                        it.tagExamType.text = "幼儿"
                        it.tagExamType.setTextColor(Color.parseColor("#00BB8C"))
                        it.tagExamType.setBackgroundResource(R.drawable.shape_label_green_message)
                    }
                    ExaminationType.THIRD_DIRECTION.valueId -> {
                        it.tagExamType.text = "3D"
                        it.tagExamType.setTextColor(Color.parseColor("#FF6720"))
                        it.tagExamType.setBackgroundResource(R.drawable.shape_label_orange_message)

                    }
                    ExaminationType.NEMO.valueId -> {
                        it.tagExamType.text = "NEMO"
                        it.tagExamType.setTextColor(Color.parseColor("#B120FF"))
                        it.tagExamType.setBackgroundResource(R.drawable.shape_label_nemo)
                    }
                    else -> {
                        it.tagExamType.text = "幼儿"
                        it.tagExamType.setTextColor(Color.parseColor("#00BB8C"))
                        it.tagExamType.setBackgroundResource(R.drawable.shape_label_green_message)
                    }
                }
            }
        }
    }

}
