/*
 * Renders a drag-and-drop question: a title that can play its voice, a scaled question image with
 * answer frames laid over it, and a list or grid of option images. Drags start from option cells
 * (the ViewHolder touch listener) or from filled frames (this view's onTouch). Both go through
 * startDragWithData, which records currentDragView and starts a platform drag whose plain-text
 * clip ends in OPTION_TAG or QUESTION_TAG. onDrag handles drops anywhere in the view: it finds the
 * frame that was hit, rewrites question.userAnswerJson and the frame tags and images, then
 * refreshes the adapter so options already in use show a placeholder. The first constructor sets
 * availableWidth and then runs initViews before bindQuestion, which is the order the sizing and
 * view lookups depend on.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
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
import cn.melberix.nctcontest.utils.ImageLoader
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt

/**
 * Acts as the drag listener for the whole view, registered in initViews, and as the touch listener
 * for filled answer frames. Option cells use their ViewHolder as the touch listener instead.
 */
open class DragOptionView2 : LinearLayout, View.OnDragListener, View.OnTouchListener {

    /**
     * Set only by the first constructor. A view created from XML must have it assigned before
     * bindQuestion or playQuestionVoice runs.
     */
    lateinit var discoverMediaManager: AudioPlayerManager
    lateinit var question: DragQuestion
    /**
     * Displayed pixel size of the question image, computed in bindQuestion and used to place the
     * frames.
     */
    var examImageWidth = 0.0
    var examImageHeight = 0.0
    lateinit var ivSound: LottieAnimationView
    lateinit var tvDesc: TextView
    lateinit var tvOptionLayout: RecyclerView
    lateinit var ivQuestion: ImageView
    lateinit var flQuestion: FrameLayout
    lateinit var adapter: CustomAdapter
    lateinit var zoomContainer: ConstraintLayout
    lateinit var zoomView: PhotoView
    /**
     * Holds one ImageView per drag frame, in the same order as dragFramesJson and userAnswerJson,
     * so a frame's index here is also its answer index.
     */
    lateinit var questionAreaList: MutableList<ImageView>
    /**
     * Posted with a delay from bindQuestion and removed in onDetachedFromWindow.
     */
    private val playSoundRunnable = Runnable { playQuestionVoice() }
    /**
     * Set during a drop when the drop point falls inside a frame. ACTION_DRAG_EXITED reads it to
     * decide whether to show the dragged view again.
     */
    var fillAnswer = false
    /**
     * Pixel tolerance, taken from the padding_10 dimension, that widens every frame's hit box on
     * each side.
     */
    val dragSlop = resources.getDimension(R.dimen.padding_10).toInt()

    /**
     * The view that started the current drag. It is hidden when the drag starts and shown again on
     * each drop branch that restores it.
     */
    var currentDragView: View? = null

    /**
     * Set on ACTION_DRAG_STARTED and cleared on drop, end or exit, so that a new drag cannot start
     * while one is running.
     */
    private var dragging = false

    // 可用宽度
    var availableWidth = 0

    // 开始拖拽选项
    private fun startDragOption(optionTag: ImageView, optionIndex: Int) {
        Log.d(TAG, "startDragOption: ${optionTag.tag}")
        Log.d(TAG, "startDragOption isDraging: $dragging")
        // onTouch handlers return true for every motion event, so repeated events reach this
        // method; while a drag runs they return here.
        if (dragging) return
        // The clip text is the zero-based adapter position followed by OPTION_TAG, so position 2
        // gives "2##OPTION". onDrag cuts off the part before the tag.
        val item = ClipData.Item("$optionIndex${OPTION_TAG}")
        val dragData = ClipData(null, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)

        startDragWithData(optionTag, dragData)
    }

    // 开始拖拽题面区域内容
    private fun startDragQuestion(questionTag: ImageView) {
        Log.d(TAG, "startDragQuestion: ${questionTag.tag}")
        Log.d(TAG, "startDragQuestion isDraging: $dragging")
        if (dragging) return
        // The clip text is the frame's tag, which holds the option's questionItemDesc, followed by
        // QUESTION_TAG. onDrag tells the two kinds of drag apart by this suffix.
        val item = ClipData.Item("${questionTag.tag}${QUESTION_TAG}")
        val dragData = ClipData(null, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)

        startDragWithData(questionTag, dragData)
    }

    private fun startDragWithData(dragView: ImageView, dragData: ClipData) {
        // Stored before the drag starts, because the drag's local state is passed as null and this
        // field is the only way onDrag finds the source view.
        currentDragView = dragView
        // startDragAndDrop replaces startDrag from API 24. Both calls receive the same clip and a
        // shadow drawn from the dragged view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dragView.startDragAndDrop(dragData, View.DragShadowBuilder(dragView), null, 0)
        } else {
            dragView.startDrag(dragData, View.DragShadowBuilder(dragView), null, 0)
        }
    }

    constructor(context: Context, question: DragQuestion, discoverMediaManager: AudioPlayerManager) : super(context) {
        this.discoverMediaManager = discoverMediaManager
        // 屏幕宽度
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        // getSize fills point with the display size in pixels; only the width is kept.
        display.getSize(point)
        availableWidth = point.x
        // initViews must run before bindQuestion, which writes into the views that initViews looks
        // up.
        initViews()
        bindQuestion(question)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Parses the frames and seeds the answers only when they are missing. Rebinding the same
     * question object therefore keeps the answers already stored on it, and the frames show them
     * again.
     */
    open fun bindQuestion(question: DragQuestion) {
        this.question = question
        // 第一次需要初始化
        if (this.question.dragFramesJson.isNullOrEmpty()) {
            // dragFrames is JSON text. It is parsed once into dragFramesJson and cached on the
            // question.
            val type = object : TypeToken<List<DragFramesJson?>?>() {}.type
            this.question.dragFramesJson = Gson().fromJson(question.dragFrames, type)
        }

        if (this.question.userAnswerJson.isNullOrEmpty()) {
            // Creates one empty string per frame. An empty entry means unanswered; a filled one is
            // a one-based option number stored as text.
            this.question.userAnswerJson = MutableList(question.dragFramesJson.size) { "" }
        }

        // Returns before any layout when either image dimension is zero, because the height below
        // divides by the width. The answer list is still initialised.
        if (this.question.examImageHigh == 0 || this.question.examImageWidth == 0) return
        // Caps the title width at a fixed fraction of availableWidth.
        tvDesc.maxWidth = (availableWidth *0.5763547f).toInt()
        tvDesc.text = Html.fromHtml(question.questionTitle)

        ImageLoader.getInstance().loadImage(context, Uri.parse(question.examImageName), ivQuestion)
        // For example, examImageWidth 406 with availableWidth 1080 gives 406 / 812 * 1080 = 540
        // px. The height keeps the aspect ratio, so examImageHigh 300 gives 540 / 406 * 300 ≈ 399
        // px.
        val width = (question.examImageWidth / 812f * availableWidth)
        val height = width / question.examImageWidth * question.examImageHigh
        examImageWidth = width.toDouble()
        examImageHeight = height.toDouble()
        ivQuestion.layoutParams.width = width.roundToInt()
        ivQuestion.layoutParams.height = height.roundToInt()
        // With more than one column the options use a grid that gaps every row after the first and
        // puts a left gap on each row's last cell. Otherwise they use a vertical list with a top
        // gap on every item after the first.
        if (question.optionColumnNum > 1){
            // teacQuestItemResponseList is force-unwrapped here, so it must be non-null before
            // binding.
            adapter = CustomAdapter(question.teacQuestItemResponseList!!)
            tvOptionLayout.adapter = adapter
            tvOptionLayout.layoutManager = GridLayoutManager(context, question.optionColumnNum)
            tvOptionLayout.addItemDecoration(GridSpaceItemDecoration(question.optionColumnNum,
                resources.getDimension(R.dimen.padding_10).toInt(), resources.getDimension(R.dimen.padding_10).toInt()))
        } else {
            adapter = CustomAdapter(question.teacQuestItemResponseList!!)
            tvOptionLayout.adapter = adapter
            tvOptionLayout.layoutManager = LinearLayoutManager(context)
            tvOptionLayout.addItemDecoration(SpacesItemDecoration(resources.getDimension(R.dimen.padding_10).toInt()))
        }

        // Stops any current audio, then queues the question voice 1.5 s later through
        // playSoundRunnable.
        discoverMediaManager.release()
        postDelayed(playSoundRunnable, 1500)
        // The frames are built last because their sizes read ivQuestion.layoutParams and the
        // examImageWidth and examImageHeight values set above.
        initQuestionAreas()
    }

    /**
     * Builds one overlay ImageView per frame inside flQuestion and restores the images of saved
     * answers.
     */
    private fun initQuestionAreas() {
        questionAreaList = arrayListOf()
        if (question.dragFramesJson.isNullOrEmpty()) return
        for (i in 0..question.dragFramesJson.size - 1) {
            val imageView = ImageView(context)
            // Each frame's size is its source size multiplied by the ratio of the displayed image
            // size to the source image size.
            val layoutParams = FrameLayout.LayoutParams(
                (question.dragFramesJson[i].width / question.examImageWidth * ivQuestion.layoutParams.width).roundToInt(),
                (question.dragFramesJson[i].height / question.examImageHigh * ivQuestion.layoutParams.height).roundToInt()
            )
            imageView.adjustViewBounds = true
            questionAreaList.add(imageView)
            // The offsets use the same scaling and are measured from the top-left corner of
            // flQuestion.
            layoutParams.marginStart =
                (question.dragFramesJson[i].xPosition / question.examImageWidth * examImageWidth).roundToInt()
            layoutParams.topMargin =
                (question.dragFramesJson[i].yPosition / question.examImageHigh * examImageHeight).roundToInt()
            // Alignment comes from the option at the same index as the frame. A value of 0 pins
            // the image to the start; any other value, or a missing one, centres it.
            val alignType = question.teacQuestItemResponseList?.get(i)?.alignType
            if (alignType != null && alignType == 0) {
                imageView.scaleType = ImageView.ScaleType.FIT_START
            } else {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // 获取存上的userAnswer
            val optionDesc = resolveOptionDesc(i, question.userAnswerJson)
            // Only filled frames get an image and a touch listener, so an empty frame cannot start
            // a drag.
            if (!TextUtils.isEmpty(optionDesc)) {
                ImageLoader.getInstance()
                    .loadImage(context, Uri.parse(optionDesc), imageView)
                imageView.setOnTouchListener(this)
            }
            // The tag holds the option's questionItemDesc, or an empty string. findAreaIndex and
            // the drop logic read it to learn what a frame contains.
            imageView.tag = optionDesc
            flQuestion.addView(imageView, layoutParams)
        }
    }

    /**
     * Maps a saved one-based answer to the option's questionItemDesc, so "3" reads option index 2.
     * An empty list or an empty entry gives "".
     */
    private fun resolveOptionDesc(questionIndex: Int, userAnswerList: List<String>?): String {
        if (userAnswerList.isNullOrEmpty()) return ""
        val optionIndexStr = userAnswerList[questionIndex]
        if(TextUtils.isEmpty(optionIndexStr)) return ""
        val optionIndex = optionIndexStr.toInt() -1
        return question.teacQuestItemResponseList?.get(optionIndex)?.questionItemDesc!!
    }

    /**
     * Linear search by questionItemDesc that returns the first match. Options with equal
     * descriptions resolve to the lower index, and no match gives -1.
     */
    private fun findOptionIndex(userAnswer: String): Int {
        for (index in question.teacQuestItemResponseList!!.indices) {
            if (userAnswer == question.teacQuestItemResponseList?.get(index)?.questionItemDesc) {
                return index
            }
        }
        return -1
    }

    /**
     * The same search over frame tags. Because tags are compared as strings, an empty tagUrl
     * matches the first empty frame.
     */
    private fun findAreaIndex(tagUrl: String): Int {
        for (index in questionAreaList.indices) {
            if (tagUrl == questionAreaList[index].tag.toString()) {
                return index
            }
        }
        return -1
    }

    /**
     * Adapter over the option list. An option that already sits in a frame shows a placeholder and
     * has no listeners.
     */
    inner class CustomAdapter(mutableList: List<TeacQuestItemResponse>) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        var mutableList: List<TeacQuestItemResponse> = mutableList
            private set

        /**
         * A single holder object is both the drag trigger for the option image and the click
         * handler for the zoom icon.
         */
        inner class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView),
            View.OnTouchListener, View.OnClickListener {

            /**
             * The adapter position from the latest bind, used as the option index for both
             * dragging and zooming.
             */
            private var clickPosition = 0
            val ivOption: ImageView = rootView.findViewById(R.id.iv_option)
            val ivScale: ImageView = rootView.findViewById(R.id.iv_scale)

            fun setClickPosition(position: Int) {
                clickPosition = position
            }

            /**
             * Every touch event, not only a press, calls startDragOption, which ignores it while a
             * drag is running. Returning true consumes the event.
             */
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                startDragOption(v as ImageView, clickPosition)
                return true
            }

            override fun onClick(v: View?) {
                // Opens the full-size image of the bound option in the zoom overlay.
                val uri = Uri.parse(mutableList[clickPosition].questionItemDesc)
                showZoomImage(uri)
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
            // Inflated without a parent, so the layout params that matter are the ones
            // onBindViewHolder sets on ivOption.
            val view = LayoutInflater.from(context).inflate(R.layout.item_option, null)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.setClickPosition(position)
            viewHolder.ivOption.apply {
                // Every cell is sized from the last option's width and high, scaled like the
                // question image. Width 203 with availableWidth 1080 gives 203 / 812 * 1080 = 270
                // px. If that option lacks either value, cells wrap their content.
                val layoutParams = if (null != mutableList[mutableList.size - 1].width && null != mutableList[mutableList.size - 1].high) {
                    val width = (mutableList[mutableList.size - 1].width!! / 812f * availableWidth).toInt()
                    val height = (mutableList[mutableList.size - 1].high!! / 812f * availableWidth).toInt()
                    RecyclerView.LayoutParams(width, height)
                } else {
                    RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                viewHolder.ivOption.layoutParams = layoutParams
            }
            // A placed option shows ic_option_bg with an empty tag and no touch or zoom handlers,
            // so it cannot be dragged into a second frame.
            if (!isOptionAvailable(position)) {
                viewHolder.ivOption.setImageResource(R.drawable.ic_option_bg)
                viewHolder.ivOption.tag = ""
                viewHolder.ivOption.setOnTouchListener(null)
                viewHolder.ivScale.setOnClickListener(null)
                viewHolder.ivScale.visibility = View.GONE
            } else {
                ImageLoader.getInstance().loadImage(
                    context,
                    Uri.parse(mutableList[position].questionItemDesc),
                    viewHolder.ivOption
                )
                // The tag holds questionItemDesc, which the drop logic later matches through
                // findOptionIndex.
                viewHolder.ivOption.tag = mutableList[position].questionItemDesc
                viewHolder.ivOption.setOnTouchListener(viewHolder)
                viewHolder.ivScale.setOnClickListener(viewHolder)
                viewHolder.ivScale.visibility = View.VISIBLE
            }
        }

        override fun getItemCount() = mutableList.size

        // 判断选项是否可用
        private fun isOptionAvailable(position: Int): Boolean {
            // The option is unavailable when any saved answer equals position + 1, because answers
            // are stored one-based.
            question.userAnswerJson.forEach {
                if (!TextUtils.isEmpty(it) && (it.toInt() == position + 1)) {
                    return false
                }
            }
            return true
        }
    }

    private fun logUserAnswers() {
        question.userAnswerJson.forEach {
            Log.d(TAG, "logUserAnswerMap: $it")
        }
    }

    /**
     * Receives every drag event over this view. Only ACTION_DROP changes answers; the other
     * actions keep the dragging and fillAnswer flags and the source view's visibility in step.
     */
    override fun onDrag(v: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                dragging = true
                fillAnswer = false
                // The source view is hidden while its shadow moves, and the drop branches show it
                // again.
                currentDragView?.visibility = View.INVISIBLE
                Log.d(TAG, "onDrag: ACTION_DRAG_STARTED : ${v.tag}")
                // Accepts only plain-text clips. Returning false here means this listener gets no
                // further events for that drag.
                return event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                Log.d(TAG, "onDrag: ACTION_DRAG_ENTERED")
                return true
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                dragging = false
                fillAnswer = false
                Log.d(TAG, "onDrag: ACTION_DRAG_ENDED")
                return true
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                return true
            }
            DragEvent.ACTION_DROP -> {
                Log.d(TAG, "onDrag: ACTION_DROP ${event.x} ${event.y}")
                dragging = false
                fillAnswer = false
                val screenLocation = IntArray(2)
                // event.x and event.y are relative to this view. Adding the view's screen position
                // gives screen coordinates that can be compared with each frame's
                // getLocationOnScreen.
                getLocationOnScreen(screenLocation)
                Log.d(TAG, "onDrag: xx ${screenLocation[0]} yy ${screenLocation[1]}")
                val dropX = event.x + screenLocation[0]
                val dropY = event.y + screenLocation[1]

                // Without a recorded source view there is nothing to place, so the drop is
                // consumed unchanged.
                if (currentDragView == null) return true

                val dragTag = event.clipData.getItemAt(0).text.toString()
                val isDropQuestion = dragTag.contains(QUESTION_TAG)
                Log.d(TAG, "onDrag: $dragTag")
                var optionIndex: Int? = -1
                var dragQuestionUserAnswer = ""
                // A frame drag carries the frame's questionItemDesc before QUESTION_TAG. An option
                // drag carries the adapter position before OPTION_TAG, and toIntOrNull leaves
                // optionIndex null when that prefix is not a number.
                if (isDropQuestion) {
                    val questionTagIndex = dragTag.indexOf(QUESTION_TAG)
                    dragQuestionUserAnswer = dragTag.substring(0, questionTagIndex)
                    Log.d(TAG, "onDrag: $dragQuestionUserAnswer")
                } else {
                    val optionTagIndex = dragTag.indexOf(OPTION_TAG)
                    val optionIndexStr = dragTag.substring(0, optionTagIndex)
                    optionIndex = optionIndexStr.toIntOrNull()
                    Log.d(TAG, "onDrag: $optionIndex")
                }
                // 找出落点命中的答题区域
                var hitQuestionIndex = -1


                // Tests frames in order and stops at the first hit. The hit box is the frame's
                // top-left corner plus the dragged view's size, widened by dragSlop on every side:
                // with a frame at x 200, a 150-wide dragged view and a slop of 20, dropX must lie
                // between 180 and 370.
                var index = 0
                while (questionAreaList.size > 0) {
                    val questionArea = questionAreaList[index]
                    val location = IntArray(2)
                    questionArea.getLocationOnScreen(location)
                    fillAnswer =
                        dropX > (location[0] - dragSlop) &&
                                dropX < (location[0] + currentDragView!!.width + dragSlop) &&
                                dropY < (location[1] + currentDragView!!.height + dragSlop) &&
                                dropY > (location[1] - dragSlop)
                    if (fillAnswer) {
                        hitQuestionIndex = index
                        break
                    }
                    // The post-increment compares the old index, so the loop ends after checking
                    // the last frame. With an empty list the loop never runs and fillAnswer stays
                    // false.
                    if (index++ >= questionAreaList.size - 1) {
                        break
                    }
                }

                //拖动的是题面区域内容
                if (isDropQuestion && fillAnswer) {
                    //拖到答题区域空的内容
                    if (currentDragView != null && TextUtils.isEmpty(questionAreaList[hitQuestionIndex].tag.toString())) {
                        // Handles a filled frame moved into an empty one. The option index comes
                        // from the dragged frame's tag.
                        val dragFromOptionI = findOptionIndex(currentDragView!!.tag.toString())
                        findAreaIndex(currentDragView!!.tag.toString())
                        if (hitQuestionIndex in 0 until questionAreaList.size && dragFromOptionI != -1) {
                            Log.d(TAG, "答题区域没有内容: optionIndex $dragFromOptionI ")
                            //关键 拖出去之后就把后台保存的状态变成""
                            val dragQuestionIndex = findAreaIndex(currentDragView!!.tag.toString())
                            // Clears the source frame first, then sets the target, so the answer
                            // list keeps the option only at the target frame.
                            question.userAnswerJson[dragQuestionIndex] = ""
                            // Stores the answer one-based: option index 0 is saved as "1".
                            question.userAnswerJson[hitQuestionIndex] = (dragFromOptionI + 1).toString()
                            val questionView = questionAreaList[hitQuestionIndex]
                            questionView.tag = question.teacQuestItemResponseList?.get(dragFromOptionI)?.questionItemDesc
                            ImageLoader.getInstance()
                                .loadImage(
                                    context,
                                    Uri.parse(question.teacQuestItemResponseList?.get(dragFromOptionI)?.questionItemDesc),
                                    questionAreaList[hitQuestionIndex]
                                )
                            // The newly filled frame becomes draggable.
                            questionAreaList[hitQuestionIndex].setOnTouchListener(this)
                            Log.d(TAG, "onDrag: questionIndex $dragQuestionIndex")
                            logUserAnswers()
                            // 拖动中就隐藏选项 需要把隐藏的选项置空
                            (currentDragView as ImageView).setImageResource(R.drawable.ic_question_bg)
                            currentDragView!!.visibility = View.VISIBLE
                            currentDragView!!.tag = ""
                            currentDragView!!.setOnTouchListener(null)
                        }
                        // The adapter is not refreshed on this path, because the set of options in
                        // use stays the same.
                        return true
                    } else if (currentDragView != null && questionAreaList[hitQuestionIndex].tag.toString() == currentDragView!!.tag.toString()) {
                        //拖到原来的位置
                        currentDragView!!.visibility = View.VISIBLE
                        return true
                    }
                    else if (currentDragView != null && questionAreaList[hitQuestionIndex].tag.toString() != currentDragView!!.tag.toString()) {
                        //拖动的目标区域不为空 需要交换 或者替换
                        Log.d(TAG, "拖动的内容和题面区的内容不一样 交换或者替换，目前是替换: ")
                        // The target holds a different option. The dragged frame's option replaces
                        // it, and the replaced option leaves the answers, so it returns to the
                        // list after notifyDataSetChanged.
                        val hitQuestionView = questionAreaList[hitQuestionIndex]
                        //之前目标区域的索引
                        val beforeSelectIndex = findAreaIndex(currentDragView!!.tag.toString())
                        val beforeSelectView = questionAreaList[beforeSelectIndex]
                        //拖动的选项的索引
                        val beforeSelectOptionIndex = findOptionIndex(beforeSelectView.tag.toString())
                        question.userAnswerJson[hitQuestionIndex] = (beforeSelectOptionIndex + 1).toString()
                        question.userAnswerJson[beforeSelectIndex] = ""
                        ImageLoader.getInstance()
                            .loadImage(
                                context,
                                Uri.parse(question.teacQuestItemResponseList?.get(beforeSelectOptionIndex)?.questionItemDesc),
                                hitQuestionView
                            )
                        hitQuestionView.tag = question.teacQuestItemResponseList?.get(beforeSelectOptionIndex)?.questionItemDesc
                        hitQuestionView.setOnTouchListener(this)
                        beforeSelectView.setImageResource(R.drawable.ic_question_bg)
                        beforeSelectView.setOnTouchListener (null)
                        beforeSelectView.tag = ""
                        // A full refresh is needed so the option that was in the target shows as
                        // draggable again.
                        adapter.notifyDataSetChanged()
                        currentDragView!!.visibility = View.VISIBLE
                        logUserAnswers()
                        return true
                    }
                }
                // A frame dropped outside every frame clears its answer, and its option reappears
                // in the list after the refresh.
                if (isDropQuestion && !fillAnswer) {
                    // 还原成初始条件
                    Log.d(TAG, "拖动题面区域内容且图片未命中答题区域: ")
                    val dragQuestionIndex = findAreaIndex(currentDragView!!.tag.toString())
                    question.userAnswerJson[dragQuestionIndex] = ""
                    (currentDragView as ImageView).setImageResource(R.drawable.ic_question_bg)
                    // 拖动中就隐藏选项 需要把隐藏的选项置空
                    currentDragView!!.visibility = View.VISIBLE
                    currentDragView!!.tag = ""
                    currentDragView!!.setOnTouchListener(null)
                    adapter.notifyDataSetChanged()
                    logUserAnswers()
                    return true
                }

                // An option dropped outside all frames only becomes visible again in the list.
                if(!fillAnswer) {
                    // 拖到选项区域 区域恢复
                    // 防止离开之后残影
                    currentDragView?.visibility = View.VISIBLE
                    return true
                }

                Log.d(TAG, "onDrag:hitQuestionIndex $hitQuestionIndex optionIndex $optionIndex")
                // An option dropped on a frame is placed whether or not the frame was filled. The
                // check skips a null optionIndex.
                if (hitQuestionIndex in 0 until questionAreaList.size && optionIndex != null){
                    question.userAnswerJson[hitQuestionIndex] = (optionIndex + 1).toString()
                    val questionView = questionAreaList[hitQuestionIndex]
                    logUserAnswers()
                    questionView.tag = question.teacQuestItemResponseList?.get(optionIndex)?.questionItemDesc
                    ImageLoader.getInstance()
                        .loadImage(
                            context,
                            Uri.parse(question.teacQuestItemResponseList?.get(optionIndex)?.questionItemDesc),
                            questionView
                        )
                    questionAreaList[hitQuestionIndex].setOnTouchListener(this)
                    // The refresh turns the placed option into the placeholder in the list and
                    // frees any option it replaced.
                    adapter.notifyDataSetChanged()
                }
                // 防止离开之后残影
                currentDragView!!.visibility = View.VISIBLE
                return true
            }
            // Shows the source again if no frame was hit, and clears dragging so that a new drag
            // can start.
            DragEvent.ACTION_DRAG_EXITED -> {
                if(!fillAnswer) {
                    // 拖到选项区域 区域恢复
                    // 防止离开之后残影
                    currentDragView?.visibility = View.VISIBLE
                }
                dragging = false
                Log.d(TAG, "onDrag: ACTION_DRAG_EXITED$fillAnswer $dragging")
                return true
            }
            else -> return false
        }
    }

    /**
     * Attached only to filled frames, because empty frames have their touch listener removed.
     */
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        startDragQuestion(v as ImageView)
        return true
    }

    /**
     * Inflates into this layout and looks up every lateinit view. An override must still assign
     * these fields before bindQuestion runs.
     */
    open fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_drag_question, this)
        ivSound = view.findViewById(R.id.iv_sound)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvOptionLayout = view.findViewById(R.id.option_layout)
        flQuestion = view.findViewById(R.id.fl_question_container)

        // Lottie loads the sound animation's images from the "lottie" assets folder.
        ivSound.setImageAssetsFolder("lottie")
        ivSound.setAnimation("lottie/sound.json")
        ivSound.setOnClickListener {
            playQuestionVoice()
        }
        zoomContainer = view.findViewById(R.id.zoom_container)
        zoomView = view.findViewById(R.id.iv_zoom_view)
        ivQuestion = view.findViewById(R.id.iv_question)
        // The drag listener is registered on the whole view, so drops anywhere in it, including
        // over the option list, reach onDrag.
        setOnDragListener(this)
    }

    /**
     * Does nothing when there is no voice. Otherwise it pauses current audio and plays the title
     * voice, running the sound animation until it finishes or fails; either outcome stops the
     * animation at progress 1.
     */
    fun playQuestionVoice() {
        if (TextUtils.isEmpty(question.questionTitleVoice)) {
            return
        } else {
            discoverMediaManager.pause()
            discoverMediaManager
                .playFile(
                    question.questionTitleVoice,
                    object : AudioPlayerManager.Listener {
                        override fun onStart() {
                            ivSound.playAnimation()
                        }

                        override fun onError(audioResId: String) {
                            ivSound.cancelAnimation()
                            ivSound.setProgress(1f)
                        }

                        override fun onFinish() {
                            ivSound.cancelAnimation()
                            ivSound.setProgress(1f)
                        }
                    }
                )
        }
    }

    /**
     * Shows the overlay, and a tap on the zoomed image hides it again.
     */
    fun showZoomImage(uri: Uri) {
        zoomContainer.visibility = View.VISIBLE
        ImageLoader.getInstance().loadImage(context, uri, zoomView)
        zoomView.setOnClickListener { zoomContainer.visibility = View.GONE }
    }

    /**
     * Removes the pending runnable so the delayed voice cannot start after the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(playSoundRunnable)
    }

    /**
     * A ItemDecoration for RecyclerView that adds top spacing to every item except those in the first row,
     * and left spacing to the last item of each row.
     */
    class GridSpaceItemDecoration(private val spanCount: Int, private val topSpacing: Int, private val leftSpacing: Int) : RecyclerView.ItemDecoration() {

        /**
         * For example, with spanCount 3, positions 3 and above get top spacing and positions 2, 5
         * and 8 get left spacing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)

            if (position >= spanCount) {
                outRect.top = topSpacing
            }

            if ((position + 1) % spanCount == 0) {
                outRect.left = leftSpacing
            }
        }
    }
    /**
     * A ItemDecoration for RecyclerView that adds top spacing to all items except the first item.
     */
    class SpacesItemDecoration : RecyclerView.ItemDecoration {
        private val spacing: Int

        constructor(spacing: Int) {
            this.spacing = spacing
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = spacing
        }
    }
    /**
     * onDrag keeps the part of the clip text before the first occurrence of these suffixes.
     */
    companion object {
        private const val TAG = "DragOptionView2"
        private const val OPTION_TAG = "##OPTION"
        private const val QUESTION_TAG = "##QUESTION"
    }
}
