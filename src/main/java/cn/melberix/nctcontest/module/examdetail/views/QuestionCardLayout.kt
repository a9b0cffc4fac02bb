/*
 * A three-section answer-card panel that shows every question as a numbered cell in a 5-column
 * grid and reports taps as one 0-based index across all sections. initViews inflates the layout
 * and wires the close, answer, feedback and quit views to optional callbacks. bindQuestions builds
 * one CustomAdapter per section; each adapter's offset continues the numbering from the section
 * before it. Because the adapters are inner classes, they read currentQuestionIndex from this view
 * when binding. A caller changes that index or a question's isComplete, then calls notifySections
 * to redraw; bindQuestions must run first, since the adapters are lateinit.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.constant.ExaminationType
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 题卡
 * */
@SuppressLint("NotifyDataSetChanged")
class QuestionCardLayout : LinearLayout {

    /**
     * Only attribute-taking constructors exist, so the view is built from XML; each one inflates
     * and wires its children through initViews before any other method can be used.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    companion object

    private lateinit var ivQuestionCard: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var ivClose: ImageView

    private lateinit var tvFeedback: View

    private lateinit var tvFirstSectionSubtitle: TextView
    private lateinit var tvFirstSectionTitle: TextView
    private lateinit var rvFirstSection: RecyclerView

    private lateinit var tvSecondSectionSubtitle: TextView
    private lateinit var rvSecondSection: RecyclerView
    private lateinit var tvSecondSectionTitle: TextView

    private lateinit var tvThirdSectionSubtitle: TextView
    private lateinit var rvThirdSection: RecyclerView
    private lateinit var tvThirdSectionTitle: TextView

    /**
     * These stay uninitialized until bindQuestions runs, so reading them or calling notifySections
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var firstSectionAdapter: CustomAdapter
    lateinit var secondSectionAdapter: CustomAdapter
    lateinit var thirdSectionAdapter: CustomAdapter
    /**
     * This is a 0-based index over all sections together, so question 3 of a second section that
     * follows 10 first-section questions is index 12. Setting it does not redraw anything;
     * notifySections has to follow.
     */
    var currentQuestionIndex: Int = 0

    private lateinit var subAnswerLayout: View
    private lateinit var subNormalLayout: View
    lateinit var btAnswer: View
    lateinit var tvQuite: View

    /**
     * Each callback is nullable and called with a safe call, so a click with no listener set is
     * still tracked but otherwise does nothing.
     */
    var closeButtonClickListener: OnCloseListener? = null
    var answerButtonClickListener: OnCloseListener? = null
    var feedbackButtonClickListener: OnCloseListener? = null
    var quiteClickListener: OnCloseListener? = null
    var itemClickListener: OnItemClickListener? = null

    lateinit var hashMap: HashMap<Int, List<Question>>

    /**
     * The layout is inflated with this view as its root, so every findViewById below searches this
     * view's own children.
     */
    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_question_card, this)
        ivQuestionCard = view.findViewById(R.id.ivQuestionCard)
        tvTitle = view.findViewById(R.id.tvTitle)
        ivClose = view.findViewById(R.id.ivClose)
        // Each click handler calls the caller's listener first and then records the click for
        // analytics. Listeners can be assigned or swapped at any time, because they are read when
        // the click happens.
        ivClose.setOnClickListener {
            closeButtonClickListener?.onClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btAnswer = view.findViewById(R.id.bt_answer)
        btAnswer.setOnClickListener {
            answerButtonClickListener?.onClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tvFeedback = view.findViewById(R.id.tv_feedback)
        tvFeedback.setOnClickListener {
            feedbackButtonClickListener?.onClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvQuite = view.findViewById(R.id.tv_quite)
        tvQuite.setOnClickListener {
            quiteClickListener?.onClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvFirstSectionSubtitle = view.findViewById(R.id.tv_first_section_sub_title)
        tvFirstSectionTitle = view.findViewById(R.id.tv_first_section_title)
        rvFirstSection = view.findViewById(R.id.rv_first_section)

        tvSecondSectionSubtitle = view.findViewById(R.id.tv_second_section_sub_title)
        tvSecondSectionTitle = view.findViewById(R.id.tv_second_section_title)
        rvSecondSection = view.findViewById(R.id.rv_second_section)

        tvThirdSectionSubtitle = view.findViewById(R.id.tv_third_section_sub_title)
        tvThirdSectionTitle = view.findViewById(R.id.tv_third_section_title)
        rvThirdSection = view.findViewById(R.id.rv_third_section)

        subNormalLayout = view.findViewById(R.id.sub_normal_layout)
        subAnswerLayout = view.findViewById(R.id.sub_answer_layout)

    }

    /**
     * The three lists are taken in a fixed order, and that order sets the global numbering: the
     * first list is numbered from 1, the fill list continues after it, and the operation list
     * comes last.
     */
    fun bindQuestions(
        firstList: List<Question>, fillQuestionList: List<Question>,
        operationQuestionList: List<Question>,
        info: ExamInfo?,
        showCategory: Boolean,
    ) {


        // Every section uses a 5-column vertical grid, and the decoration below assumes the same
        // column count of 5.
        rvFirstSection.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        rvFirstSection.addItemDecoration(
            GridSpaceItemDecoration(5,
                resources.getDimensionPixelSize(R.dimen.m6))
        )

        rvSecondSection.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        rvSecondSection.addItemDecoration(
            GridSpaceItemDecoration(5,
                resources.getDimensionPixelSize(R.dimen.m6))
        )

        rvThirdSection.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        rvThirdSection.addItemDecoration(
            GridSpaceItemDecoration(5,
                resources.getDimensionPixelSize(R.dimen.m6))
        )
        hashMap = hashMapOf()
        // The title count is the sum of all three list sizes, e.g. 10 + 5 + 3 shows 18.
        tvTitle.text = "答题卡（共${firstList.size + fillQuestionList.size + operationQuestionList.size}题）"

        // An empty section hides its title, subtitle and grid, and a non-empty one only gets its
        // count text, so visibility is never set back to visible here.
        if (firstList.size > 0) {
            tvFirstSectionSubtitle.text = "（共${firstList.size}题）"
        } else {
            tvFirstSectionSubtitle.visibility = View.GONE
            rvFirstSection.visibility = View.GONE
            tvFirstSectionTitle.visibility = View.GONE
        }
        if (fillQuestionList.size > 0) {
            tvSecondSectionSubtitle.text = "（共${fillQuestionList.size}题）"
        } else {
            // Only the second section also hides a separator line when it is empty.
            findViewById<View>(R.id.iv_second_line).visibility = View.GONE
            tvSecondSectionSubtitle.visibility = View.GONE
            rvSecondSection.visibility = View.GONE
            tvSecondSectionTitle.visibility = View.GONE
        }
        if (operationQuestionList.size > 0) {
            tvThirdSectionSubtitle.text = "（共${operationQuestionList.size}题）"
        } else {
            rvThirdSection.visibility = View.GONE
            tvThirdSectionTitle.visibility = View.GONE
            tvThirdSectionSubtitle.visibility = View.GONE
        }
        // When category titles are shown, the first two title groups appear and the third
        // separator line is hidden.
        if (showCategory) {
            findViewById<Group>(R.id.group_first_title).show()
            findViewById<Group>(R.id.group_second_title).show()
            findViewById<View>(R.id.iv_third_line).hide()
        } else {
            findViewById<Group>(R.id.group_first_title).hide()
            findViewById<Group>(R.id.group_second_title).hide()
        }

        // Offsets are 1-based starting numbers. With 10 first and 5 fill questions, the sections
        // start at 1, 11 and 16.
        firstSectionAdapter = CustomAdapter(1, firstList)
        secondSectionAdapter = CustomAdapter(firstList.size + 1, fillQuestionList)
        thirdSectionAdapter = CustomAdapter(firstList.size + fillQuestionList.size + 1, operationQuestionList)
        // Adapters report positions within their own section, and these wrappers add the sizes of
        // earlier sections to make the index global. For example, item 1 of the third section with
        // 10 + 5 earlier questions reports 16.
        firstSectionAdapter.onItemClickListener = object : OnSectionItemClickListener {
            override fun onItemClick(position: Int) {
                itemClickListener?.onItemClick(position)
            }

        }
        secondSectionAdapter.onItemClickListener = object : OnSectionItemClickListener {
            override fun onItemClick(position: Int) {
                itemClickListener?.onItemClick(position + firstList.size)
            }

        }
        thirdSectionAdapter.onItemClickListener = object : OnSectionItemClickListener {
            override fun onItemClick(position: Int) {
                itemClickListener?.onItemClick(position + firstList.size + fillQuestionList.size)
            }
        }
        rvFirstSection.adapter = firstSectionAdapter
        rvSecondSection.adapter = secondSectionAdapter
        rvThirdSection.adapter = thirdSectionAdapter
        // Section titles are set in code only for these two examination types; for any other type
        // they keep the text from the layout.
        if (info?.examinationType == ExaminationType.ENLIGHTENMENT.valueId || info?.examinationType == ExaminationType.NEMO.valueId) {
            tvFirstSectionTitle.text = "单选题"

            tvSecondSectionTitle.text = "填空题"

            tvThirdSectionTitle.text = "创作题"
        }

    }

    /**
     * All three grids are fully rebound, so every cell's background is recomputed from the current
     * index and completion flags.
     */
    fun notifySections() {
        firstSectionAdapter.notifyDataSetChanged()
        secondSectionAdapter.notifyDataSetChanged()
        thirdSectionAdapter.notifyDataSetChanged()
    }

    // 0 keeps the current background
    fun setAnswerButtonBackground(resId: Int) {
        if (resId != 0) {
            btAnswer.setBackgroundResource(resId)
        }
    }


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The decoration adds only top spacing, and none at the sides, so there is a gap between rows
     * only.
     */
    class GridSpaceItemDecoration(private val spanCount: Int, private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adapter positions below spanCount are in the first row and get no top gap. With 5
            // columns, positions 0–4 sit flush and position 5 onward gets spacing.
            if (parent.getChildAdapterPosition(view) >= spanCount) {
                outRect.top = spacing  // 设置上边距
            }
        }
    }

    interface OnCloseListener {
        fun onClick()
    }

    /**
     * This is the per-section click contract; the position it reports is local to one section's
     * list.
     */
    interface OnSectionItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * As an inner class, the adapter can read the enclosing view's currentQuestionIndex when
     * binding. offset is the number shown on this section's first cell.
     */
    inner class CustomAdapter(
        private val offset: Int,
        private var mutableList: List<Question>
    ) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        var onItemClickListener: OnSectionItemClickListener? = null

        /**
         * Each cell is a plain centered TextView sized as a square m12 dimension, with the float
         * dimension cut to whole pixels.
         */
        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val context = viewGroup.context
            val textView = TextView(context)
            val layoutParams = RecyclerView.LayoutParams(
                context.resources.getDimension(R.dimen.m12).toInt(),
                context.resources.getDimension(R.dimen.m12)
                    .toInt()
            )
            textView.layoutParams = layoutParams
            textView.gravity = Gravity.CENTER
            return ViewHolder(textView)
        }

        /**
         * Every bind sets both the background and the text color in all branches, so recycled
         * cells never keep a stale state.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.textView.text = "${offset + position}"

            // offset is the 1-based number of the section's first question, so offset + position - 1 is
            // the 0-based global index compared with currentQuestionIndex. Example: with 10
            // single-choice questions, fill item 2 shows "13" and is selected when
            // currentQuestionIndex is 12. Selection wins over completion; selected and complete
            // gets its own background.
            if (currentQuestionIndex == ((offset + position) - 1) && mutableList[position].isComplete == true) {
                viewHolder.textView.setBackgroundResource(R.drawable.bg_solved_and_select)
                viewHolder.textView.setTextColor(Color.WHITE)
            } else if (currentQuestionIndex == ((offset + position) - 1)) {
                viewHolder.textView.setBackgroundResource(R.drawable.bg_select)
                viewHolder.textView.setTextColor(Color.BLACK)
            } else if (mutableList[position].isComplete == true) {
                viewHolder.textView.setBackgroundResource(R.drawable.bg_solved)
                viewHolder.textView.setTextColor(Color.WHITE)
            } else {
                viewHolder.textView.setBackgroundResource(R.drawable.bg_un_answer)
                viewHolder.textView.setTextColor(Color.BLACK)
            }

            // The size is given in pixels because getDimension already returns a pixel value,
            // which avoids scaling it a second time.
            viewHolder.textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                viewHolder.textView.context.resources.getDimension(R.dimen.m9)
            )

            // The click handler is attached only if a listener exists at bind time. bindQuestions
            // assigns the listeners before setting the adapters, so the first binds already see
            // them.
            if (onItemClickListener != null) {
                //holder设置点击事件
                viewHolder.setPosition(position)
                viewHolder.textView.setOnClickListener(viewHolder)
            }
        }

        /**
         * The count follows the list given at construction; changing that list's contents needs
         * notifySections to show the change.
         */
        override fun getItemCount(): Int {
            return mutableList.size
        }

        /**
         * The holder itself serves as the click listener, so one object per cell handles taps
         * without allocating a listener on each bind.
         */
        inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(
            textView
        ), OnClickListener {
            /**
             * This holds the section-local position from the latest bind, so after rebinding a tap
             * reports the cell's current position.
             */
            private var currentPosition = 0

            fun setPosition(position: Int) {
                currentPosition = position
            }

            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(currentPosition)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }
}
