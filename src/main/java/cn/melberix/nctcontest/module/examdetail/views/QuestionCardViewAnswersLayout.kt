/*
 * Shows an exam answer card: bindData splits the given answers into three groups by question type,
 * fills one five-column grid per group and hides the parts of any empty group. Cells are numbered
 * straight on across the groups, and a tap reaches itemClickListener as a zero-based index in that
 * grouped order. The header icon and the footer view forward taps to the close and quit listeners.
 * notifyAdapters redraws the grids after answer states change, and does nothing until bindData has
 * set the adapters.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ViewQuestionCardViewAnswersBinding
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import cn.melberix.nctcontest.net.bean.response.ScratchQuestion
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.net.constant.ExaminationType

class QuestionCardViewAnswersLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, styleId: Int = 0) :
    LinearLayout(context, attributeSet, styleId) {

    /**
     * Set once in initViews during construction; every later method reaches the views through it
     * with a null-safe run.
     */
    private var binding: ViewQuestionCardViewAnswersBinding? = null

    /**
     * 关闭按钮监听
     */
    var closeButtonClickListener: (() -> Unit)? = null

    /**
     * 退出监听
     */
    var quiteClickListener: (() -> Unit)? = null

    /**
     * item监听
     */
    var itemClickListener: ((position: Int) -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        background = ColorDrawable(Color.WHITE)
        orientation = VERTICAL
        // Inflating with this as the parent places the card's views directly under this white,
        // vertical LinearLayout.
        binding = ViewQuestionCardViewAnswersBinding.inflate(LayoutInflater.from(context), this)
        binding?.run {
            firstIcon.setOnClickListener {
                closeButtonClickListener?.invoke()
            }

            // Taps on the footer divider view are what trigger the quit listener.
            footerDivider.setOnClickListener {
                quiteClickListener?.invoke()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindData(list: List<ViewAnswersData>, examInfo: ExamInfo?) {
        binding?.run {
            // Each section uses a five-column vertical grid. The span count passed to the
            // decoration must match it, so that only rows after the first get top spacing.
            rvFirstSection.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
            rvFirstSection.addItemDecoration(
                GridSpaceItemDecoration(
                    5,
                    context.resources.getDimensionPixelSize(R.dimen.drawable_size_13)
                )
            )
            rvSecondSection.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
            rvSecondSection.addItemDecoration(
                GridSpaceItemDecoration(
                    5,
                    context.resources.getDimensionPixelSize(R.dimen.drawable_size_13)
                )
            )
            rvThirdSection.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
            rvThirdSection.addItemDecoration(
                GridSpaceItemDecoration(
                    5,
                    context.resources.getDimensionPixelSize(R.dimen.drawable_size_13)
                )
            )

            // The heading counts every question in the input, across all three sections.
            valueText.text = "答题卡（共${list.size}题）"

            val listOne = arrayListOf<ViewAnswersData>()
            val listTwo = arrayListOf<ViewAnswersData>()
            val listThree = arrayListOf<ViewAnswersData>()
            // Grouping keeps input order inside each group. The four listed question types go to
            // the third grid, fill-in questions go to the second, and every other question type
            // goes to the first.
            list.forEach {
                when (it.question) {
                    is KidsQuestion, is ScratchQuestion, is RobotQuestion, is NemoQuestion -> {
                        listThree.add(it)
                    }
                    is FillQuestion -> {
                        listTwo.add(it)
                    }
                    else -> {
                        listOne.add(it)
                    }
                }
            }
            // An empty group hides its title, count, grid and divider line. The third group's
            // branch hides no divider line.
            if (listOne.size <= 0) {
                tvFirstSectionTitle.visibility = View.GONE
                tvFirstSectionSubTitle.visibility = View.GONE
                rvFirstSection.visibility = View.GONE
                ivFirstLine.visibility = View.GONE
            } else {
                tvFirstSectionSubTitle.text = "（共${listOne.size}题）"
            }
            if (listTwo.size <= 0) {
                tvSecondSectionTitle.visibility = View.GONE
                tvSecondSectionSubTitle.visibility = View.GONE
                rvSecondSection.visibility = View.GONE
                ivSecondLine.visibility = View.GONE
            } else {
                tvSecondSectionSubTitle.text = "（共${listTwo.size}题）"
            }
            if (listThree.size <= 0) {
                tvThirdSectionTitle.visibility = View.GONE
                tvThirdSectionSubTitle.visibility = View.GONE
                rvThirdSection.visibility = View.GONE
            } else {
                tvThirdSectionSubTitle.text = "（共${listThree.size}题）"
            }

            // Each adapter gets the one-based number of its first cell. Its click callback adds
            // the sizes of earlier groups to turn a local position into a zero-based overall
            // index. Example: with 10 first-group and 5 second-group items, the second grid's cell
            // 0 shows 11 and reports 10, and third-grid cell 2 shows 18 and reports 17. These
            // indices follow the grouped order, so they match the input list's indices only when
            // the input already lists the groups in this order.
            val adapterOne = CustomAdapter(listOne, 1)
            adapterOne.setItemClickListener { position ->
                itemClickListener?.invoke(position + 0)
            }
            rvFirstSection.adapter = adapterOne
            val adapterTwo = CustomAdapter(listTwo, listOne.size + 1)
            adapterTwo.setItemClickListener { position ->
                itemClickListener?.invoke(listOne.size + position)
            }
            rvSecondSection.adapter = adapterTwo
            val adapterThree = CustomAdapter(listThree, listOne.size + listTwo.size + 1)
            adapterThree.setItemClickListener { position ->
                itemClickListener?.invoke(listOne.size + listTwo.size + position)
            }
            rvThirdSection.adapter = adapterThree

            // Titles are replaced only for the two exam types checked here. For any other type, or
            // a null examInfo, the titles keep the layout's own text.
            val examType = examInfo?.examinationType
            if ((examType != null && examType == ExaminationType.ENLIGHTENMENT.valueId) ||
                (examType != null && examType == ExaminationType.NEMO.valueId)
            ) {
                tvFirstSectionTitle.text = "单选题"
                tvSecondSectionTitle.text = "填空题"
                tvThirdSectionTitle.text = "创作题"
            }
        }
    }
    /**
     * The adapters hold the grouped lists built in bindData, which share the caller's
     * ViewAnswersData objects. This redraws changed answer states, but it does not pick up items
     * added to or removed from the caller's list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyAdapters() {
        binding?.run {
            rvFirstSection.adapter?.notifyDataSetChanged()
            rvSecondSection.adapter?.notifyDataSetChanged()
            rvThirdSection.adapter?.notifyDataSetChanged()
        }
    }

    inner class CustomAdapter(private var data: List<ViewAnswersData>, private val startIndex: Int) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        //点击条目监听
        private var itemClickListener: ((position: Int) -> Unit)? = null

        //自定义点击条目的接口方法
        fun setItemClickListener(itemClickListener: ((position: Int) -> Unit)? = null) {
            this.itemClickListener = itemClickListener
        }

        inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            /**
             * startIndex is one-based, so cell position shows startIndex + position.
             */
            viewHolder.textView.text = "${startIndex + position}"
            /**
             * Status 2 and status 1 each get their own drawable with white text. Any other value,
             * including unknown ones, falls to the third drawable and a fixed non-white text
             * colour.
             */
            when (data[position].questionAnswers.answerStatus) {
                2 -> {
                    viewHolder.textView.setBackgroundResource(R.drawable.view_rectangle_radius4_3bce6b)
                    viewHolder.textView.setTextColor(Color.WHITE)
                }
                1 -> {
                    viewHolder.textView.setBackgroundResource(R.drawable.view_rectangle_radius4_bbbbbb)
                    viewHolder.textView.setTextColor(Color.WHITE)
                }
                else -> {
                    viewHolder.textView.setBackgroundResource(R.drawable.view_rectangle_radius4_ebebeb)
                    viewHolder.textView.setTextColor(Color.parseColor("#868E96"))
                }
            }
            /**
             * The listener captures the bind-time position, which stays correct only while the
             * data list is not changed without a full rebind or notifyDataSetChanged.
             */
            viewHolder.textView.setOnClickListener {
                itemClickListener?.invoke(position)
            }
        }

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            // Each cell is a bare TextView of fixed square size; text size is in
            // pixels, so the dimension is applied already converted.
            val textView = TextView(viewGroup.context)
            // getDimension returns a float, so the width and height are truncated to whole pixels.
            textView.layoutParams = RecyclerView.LayoutParams(
                viewGroup.context.resources.getDimension(R.dimen.drawable_size_35).toInt(),
                viewGroup.context.resources.getDimension(R.dimen.drawable_size_35).toInt()
            )
            textView.gravity = Gravity.CENTER
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.context.resources.getDimension(R.dimen.text_size_14))
            return ViewHolder(textView)
        }
    }

    class GridSpaceItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With a span count of 5, positions 0 to 4 form the first row and get no top offset,
            // while position 5 onward gets spacing above it. A view with no adapter position
            // yields NO_POSITION, which is below spanCount, so it gets no offset either.
            val position = parent.getChildAdapterPosition(view)

            // Add spacing only to items after the top row
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
