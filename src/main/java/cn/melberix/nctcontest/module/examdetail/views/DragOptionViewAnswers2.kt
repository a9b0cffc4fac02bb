/*
 * Renders the review screen for a drag-and-drop question: the question image with image areas
 * overlaid at each drop frame, holding the options the user placed there, and a list of every
 * option marked right or wrong against the answer analysis. The first constructor takes the
 * DragQuestion out of ViewAnswersData, inflates the layout and calls bindQuestion. bindQuestion
 * parses frames, sizes the image from an 812-unit design width, builds the option list, schedules
 * voice playback, and last calls populateQuestionAreas. The comma-split user answer, one 1-based
 * option number per frame, is the state read by both the overlays and the adapter. Tapping an
 * unused option's scale icon opens a zoom overlay that closes on tap.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.http.bean.exampaperdetail.DragFramesJson
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.TeacQuestItemResponse
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.utils.ImageLoader
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt

/**
 * @Desc 拖拽 选项 题 的 答案 视图
 */
open class DragOptionViewAnswers2 : LinearLayout {

    /**
     * Assigned by the first constructor or by bindQuestion; playQuestionVoice and the adapter read
     * it, so one of those must run first.
     */
    lateinit var question: DragQuestion

    /**
     * Assigned only by the first constructor, and populateQuestionAreas reads it during
     * bindQuestion.
     */
    lateinit var answersData: ViewAnswersData

    lateinit var tvDesc: TextView

    lateinit var tvOptionLayout: RecyclerView

    lateinit var adapter: CustomAdapter

    lateinit var ivSound: LottieAnimationView

    /**
     * Display width in pixels, set only by the first constructor and 0 otherwise; every
     * design-unit size is scaled to it.
     */
    var availableWidth = 0

    lateinit var zoomView: PhotoView

    lateinit var zoomContainer: ConstraintLayout

    lateinit var ivQuestion: ImageView // 题目配图的 ImageView

    lateinit var flQuestion: FrameLayout

    /**
     * Displayed image size in pixels, kept unrounded so frame positions convert to margins without
     * compounding rounding.
     */
    var examImageWidth: Double = 0.0

    var examImageHeight: Double = 0.0

    /**
     * One overlay per drop frame, in frame order, recreated on each populateQuestionAreas call.
     */
    lateinit var questionAreaList: MutableList<ImageView>

    lateinit var discoverMediaManager: AudioPlayerManager

    /**
     * Posted 1500 ms after binding and removed on detach.
     */
    private val autoPlayRunnable = Runnable { playQuestionVoice() }

    constructor(context: Context, data: ViewAnswersData, discoverMediaManager: AudioPlayerManager) : super(context) {
        this.discoverMediaManager = discoverMediaManager
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        availableWidth = size.x // 可用宽度 = 屏幕宽度
        // For any other question type the constructor returns before inflating, so no child views
        // or fields are set up.
        if (data.question is DragQuestion) {
            answersData = data
            question = data.question
        } else
            return
        initViews() // inflate 布局
        bindQuestion(question)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews() // inflate 布局
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews() // inflate 布局
    }

    /**
     * Treats the entry at position as a 1-based option number, so "3" yields the desc of option
     * index 2; a blank, non-numeric or out-of-range entry, or a null option list, gives "".
     */
    private fun getOptionDesc(position: Int, options: List<String>): String {
        val item: String? = options.getOrNull(position)?.toIntOrNull()?.let {
            question.teacQuestItemResponseList?.getOrNull(it - 1)?.questionItemDesc
        }

        return item ?: ""
    }

    private fun populateQuestionAreas() {
        questionAreaList = ArrayList()

        if (question.dragFramesJson.isEmpty())
            return

        // 更新用户作答数据 userAnswerJson
        answersData.questionAnswers.questionChoiceList?.split(',')
            ?.let {
                question.userAnswerJson.clear()
                question.userAnswerJson.addAll(it)
            }

        for (i in 0..question.dragFramesJson.size - 1) {
            val area = ImageView(context)
            // Frame size is scaled by the ratio of the displayed image size, already set on
            // ivQuestion by bindQuestion, to the source image size.
            val layoutParams = FrameLayout.LayoutParams(
                (ivQuestion.layoutParams.width * (question.dragFramesJson[i].width/question.examImageWidth)).roundToInt(),
                (ivQuestion.layoutParams.height * (question.dragFramesJson[i].height/question.examImageHigh)).roundToInt())
            area.adjustViewBounds = true
            questionAreaList.add(area)

            // Frame x and y are converted the same way into start and top margins inside the
            // FrameLayout.
            layoutParams.marginStart = (question.dragFramesJson[i].xPosition / question.examImageWidth * examImageWidth).roundToInt()
            layoutParams.topMargin = (question.dragFramesJson[i].yPosition / question.examImageHigh * examImageHeight).roundToInt()

            // 选项的对齐方式是否为 0
            val alignTypeZero = question.teacQuestItemResponseList?.get(i)?.alignType == 0

            if (alignTypeZero)
                area.scaleType = ImageView.ScaleType.FIT_START
            else
                area.scaleType = ImageView.ScaleType.FIT_CENTER

            // An image loads only for a frame that holds an answer; the tag holds the same desc,
            // or "" when empty.
            getOptionDesc(i, question.userAnswerJson)
                .takeUnless(TextUtils::isEmpty)
                ?.let { ImageLoader.getInstance().loadImage(context, Uri.parse(it), area) }

            area.tag = getOptionDesc(i, question.userAnswerJson)
            flQuestion.addView(area, layoutParams)
        }
    }

    /**
     * Image sizing must happen before populateQuestionAreas, because the overlay sizes are read
     * from ivQuestion's layout params.
     */
    open fun bindQuestion(question: DragQuestion) {
        this.question = question

        // 初始化作答数据 userAnswerJson
        if (this.question.dragFramesJson.isNullOrEmpty()) {
            this.question.dragFramesJson = Gson().fromJson(question.dragFrames, object : TypeToken<List<DragFramesJson>>() {}.type)
        }
        if (this.question.userAnswerJson.isNullOrEmpty()) {
            // One blank answer per frame keeps answer indexes aligned with frame indexes.
            this.question.userAnswerJson = question.dragFramesJson.map { "" }.toMutableList()
        }
        // A zero source size would divide by zero in the scaling below, so binding stops here with
        // title, image and options unset.
        if (this.question.examImageHigh == 0 || this.question.examImageWidth == 0)
            return

        // Caps the title width at a fixed fraction of the display width.
        tvDesc.maxWidth = (availableWidth * 0.5763547f).toInt() // 题目描述的 TextView 的最大宽度
        tvDesc.text = Html.fromHtml(question.questionTitle)
        ImageLoader.getInstance().loadImage(context, Uri.parse(question.examImageName), ivQuestion)
        // 宽度 = 图片宽度 / 812 × 窗口可用宽度
        val imageWidth = question.examImageWidth / 812.0f * availableWidth
        // 高度 = 宽度 / 图片宽度 × 图片高度
        val imageHeight = imageWidth / question.examImageWidth * question.examImageHigh
        examImageWidth = imageWidth.toDouble()
        examImageHeight = imageHeight.toDouble()
        ivQuestion.layoutParams.width = imageWidth.roundToInt()
        ivQuestion.layoutParams.height = imageHeight.roundToInt()

        // 多列时用网格显示选项，否则单列显示
        if (question.optionColumnNum > 1) {
            adapter = CustomAdapter(question.teacQuestItemResponseList!!)
            tvOptionLayout.adapter = adapter
            tvOptionLayout.layoutManager = GridLayoutManager(
                context,
                question.optionColumnNum
            )
            tvOptionLayout.addItemDecoration(
                GridSpaceItemDecoration(
                    question.optionColumnNum,
                    resources.getDimension(R.dimen.margin_middle).toInt(),
                    resources.getDimension(R.dimen.margin_middle).toInt()
                )
            )
        } else {
            adapter = CustomAdapter( question.teacQuestItemResponseList!!)
            tvOptionLayout.adapter = adapter
            tvOptionLayout.layoutManager = LinearLayoutManager(context)
            tvOptionLayout.addItemDecoration(
                SpacesItemDecoration(
                    resources.getDimension(R.dimen.margin_middle).toInt()
                )
            )
        }
        // Stops any audio already playing before the question voice is scheduled to start 1.5 s
        // later.
        discoverMediaManager.release()
        postDelayed(autoPlayRunnable, 1500)

        populateQuestionAreas()
    }

    /**
     * Adds top spacing to every item below the first row, and left spacing only to items in the
     * last column. With spanCount 3, positions 3 and up get top spacing and positions 2, 5, 8 get
     * left spacing.
     */
    class GridSpaceItemDecoration(
        private val spanCount: Int,
        private val topSpacing: Int,
        private val leftSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view) // item position
            if (position >= spanCount)
                outRect.top = topSpacing
            if ((position + 1) % spanCount == 0) {
                outRect.left = leftSpacing
            }
        }
    }

    /**
     * Spaces a single-column list by adding top spacing to every item except the first.
     */
    class SpacesItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            if (position != 0)
                outRect.top = spacing
        }

    }

    /**
     * 初始化 View
     */
    open fun initViews() {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_drag_question,this)
        ivSound = itemView.findViewById(R.id.iv_sound) // 声音的 ImageView
        tvDesc = itemView.findViewById(R.id.tv_desc) // 题目描述的 TextView
        tvOptionLayout = itemView.findViewById(R.id.option_layout) // 选项排列的 RecyclerView
        // The sound icon is a Lottie animation that runs while the question voice plays.
        ivSound.setImageAssetsFolder("lottie")
        ivSound.setAnimation("lottie/sound.json")
        ivSound.setOnClickListener {
            playQuestionVoice()
        }
        zoomContainer = itemView.findViewById<ConstraintLayout>(R.id.zoom_container)
        zoomView = itemView.findViewById<PhotoView>(R.id.iv_zoom_view)

        ivQuestion = itemView.findViewById<ImageView>(R.id.iv_question) // 题目配图的 ImageView
        flQuestion = itemView.findViewById<FrameLayout>(R.id.fl_question_container)
    }


    /**
     * 播放题目发音
     */
    fun playQuestionVoice() {
        // Questions without a voice file do nothing, including the delayed auto-play.
        if (TextUtils.isEmpty(question.questionTitleVoice)) {
            return
        }

        // Pauses current playback before playing the question file on the shared manager.
        discoverMediaManager.pause()
        discoverMediaManager.playFile(question.questionTitleVoice, object : AudioPlayerManager.Listener {
            override fun onStart() {
                ivSound.playAnimation()
            }

            override fun onError(message: String) {
                ivSound.cancelAnimation()
                // Both the error and finish paths leave the icon still on its final frame.
                ivSound.progress = 1f
            }

            override fun onFinish() {
                ivSound.cancelAnimation()
                ivSound.progress = 1f
            }
        })
    }


    /**
     * 放大显示图片，点击后关闭
     */
    fun showZoomImage(uri: Uri) {
        zoomContainer.visibility = View.VISIBLE
        ImageLoader.getInstance().loadImage(context, uri, zoomView)
        zoomView.setOnClickListener {
            zoomContainer.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending auto-play from starting audio after the view has left the window.
        removeCallbacks(autoPlayRunnable)
    }

    /**
     * One item per option in option order, so adapter position + 1 is the option number that
     * answer entries use.
     */
    inner class CustomAdapter(private var mutableList: List<TeacQuestItemResponse>) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        inner class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
            private val optionImage: ImageView = rootView.findViewById(R.id.iv_option)
            private val scaleImage: ImageView = rootView.findViewById(R.id.iv_scale)
            private val resultImage: ImageView = rootView.findViewById(R.id.iv_result)
            /**
             * Holders are recycled, so this is updated on every bind and read by onClick to pick
             * the option's image.
             */
            private var clickPosition: Int = 0

            fun getOptionImage(): ImageView {
                return optionImage
            }

            fun getResultImage(): ImageView {
                return resultImage
            }

            fun getScaleImage(): ImageView {
                return scaleImage
            }

            fun setPosition(positon: Int) {
                this.clickPosition = positon
            }

            override fun onClick(v: View?) {
                val uri = Uri.parse(mutableList[this.clickPosition].questionItemDesc)
                showZoomImage(uri)
            }

        }

        override fun getItemCount(): Int {
            return mutableList.size
        }

        fun getItems(): List<TeacQuestItemResponse> {
            return mutableList
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated without a parent; onBindViewHolder then gives the option image explicit
            // layout params.
            val view  = LayoutInflater.from(context).inflate(R.layout.module_exam_detail_view_answers_holder,null)
            return ViewHolder(view)
        }

        /**
         * 该选项在用户作答中的位置，未作答时返回 null
         */
        private fun findAnswerIndex(optionIndex: Int): Int? {
            return question.userAnswerJson.forEachIndexed { index, userAnswer ->
                if (userAnswer.toIntOrNull() == optionIndex + 1) {
                    return index
                }
            }.run { null }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.setPosition(position)

            val layoutParams: RecyclerView.LayoutParams

            // Both branches build the same params: every option takes the last option's width and
            // high, scaled from the 812 design width, e.g. width 200 on 1080 px gives 266 px; it
            // falls back to WRAP_CONTENT if either is null.
            layoutParams = if (position in 0..(mutableList.size - 1)) {
                if (mutableList[mutableList.size - 1].width != null && mutableList[mutableList.size - 1].high != null) {
                    RecyclerView.LayoutParams(
                        (mutableList[mutableList.size - 1].width!! / 812f * availableWidth).toInt(),
                        (mutableList[mutableList.size - 1].high!! / 812f * availableWidth).toInt())
                } else {
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            } else {
                if (mutableList[mutableList.size - 1].width != null && mutableList[mutableList.size - 1].high != null) {
                    RecyclerView.LayoutParams((mutableList[mutableList.size - 1].width!!/812f * availableWidth).toInt(),
                        (mutableList[mutableList.size - 1].high!!/812f * availableWidth).toInt())
                } else {
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }

            holder.getOptionImage().layoutParams = layoutParams

            // For an option the user placed, the first element of the answerAnalysis JSON array is
            // split by commas into one correct option number per frame. The option is right when
            // the entry at its frame index equals position + 1. Example: ["1,3,2"], with option 3
            // in frame 1, gives "3", so it is right.
            findAnswerIndex(position)?.let {

                val isUserAnswerCorrect = try {
                    val answerAnalysisList = Gson().fromJson(question.answerAnalysis, ArrayList::class.java)
                        .getOrNull(0)?.toString()?.split(',')
                    answerAnalysisList?.getOrNull(it)?.toIntOrNull() == position + 1
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (isUserAnswerCorrect == true) {
                    holder.getOptionImage().setImageResource(R.drawable.common_option_images_right)
                    holder.getResultImage().setImageResource(R.mipmap.common_answer_right_2)
                } else {
                    holder.getOptionImage().setImageResource(R.drawable.common_option_images_wrong)
                    holder.getResultImage().setImageResource(R.mipmap.common_answer_wrong_2)
                }
                // A placed option shows only the right or wrong mark and cannot be zoomed.
                holder.getOptionImage().tag = ""
                holder.getResultImage().visibility = View.VISIBLE
                holder.getScaleImage().setOnClickListener(null)
                holder.getScaleImage().visibility = View.GONE

            }
            // An unplaced option shows its own image, and its scale icon routes clicks to the
            // holder's onClick.
            if (findAnswerIndex(position) == null) {
                ImageLoader.getInstance()
                    .loadImage(context, Uri.parse(mutableList[position].questionItemDesc), holder.getOptionImage())
                holder.getOptionImage().tag = mutableList[position].questionItemDesc
                holder.getResultImage().visibility = View.GONE
                holder.getScaleImage().setOnClickListener(holder)
                holder.getScaleImage().visibility = View.VISIBLE
            }

        }

    }

    companion object
}
