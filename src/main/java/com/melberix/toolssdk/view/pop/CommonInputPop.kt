/*
 * Shows a full-screen popup with a text field and, when enabled, a row of type tabs, each with its
 * own config list and check-box list. The companion show() copies a TextInputOptions into a new
 * instance and opens it. initViews then finds the views, builds both lists, the tab navigator and
 * the keyboard listener, and prefills the field. Tab taps move a guideline, animate the indicator
 * and refill the shared configs and subConfigs lists that both adapters render. Confirm collects
 * the selected entries into selectTypeArray before calling the listener, and an optional filter
 * caps input length with non-ASCII characters counting double.
 */
package com.melberix.toolssdk.view.pop

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melberix.toolssdk.R
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.utils.DeviceUtils
import com.melberix.toolssdk.util.ScreenUtils
import com.melberix.toolssdk.model.dsbridge.CompleteListEditorTypeItem
import com.melberix.toolssdk.model.dsbridge.TextConfig
import com.melberix.toolssdk.model.dsbridge.TextInputOptions
import com.melberix.toolssdk.model.dsbridge.TextInputOptionsCheckBox
import com.melberix.toolssdk.model.dsbridge.TypeConfig
import com.melberix.toolssdk.view.indicator.MagicIndicator
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.CommonNavigator
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.IPagerIndicator
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.IPagerTitleView
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.NavigatorAdapter
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.melberix.toolssdk.view.indicator.util.IndicatorUtils
import com.lanreza.commonui.core.keyboard.KeyboardUtils
import com.lanreza.commonui.core.popup.PopupBuilder
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

import kotlin.math.roundToInt

class CommonInputPop(context: Context) : FullScreenPopupView(context) {

    private var closeButton: ImageView? = null
    private var confirmButton: TextView? = null
    private var progressBar: ProgressBar? = null
    private var errorView: TextView? = null
    /**
     * Holds the delayed focus task posted at the end of initViews, so onDismiss can remove it if
     * the popup closes within 500 ms.
     */
    var runnable: Runnable? = null
    private var guideline: Guideline? = null

    /**
     * Last non-zero soft keyboard height reported by the listener; it stays 0 until the keyboard
     * has been shown once.
     */
    private var keyboardHeight: Int = 0
    /**
     * Index of the tab the indicator shows as selected; it changes only when the switch animation
     * finishes, not when the tap happens.
     */
    private var currentIndex: Int = 0
    // 0：空闲，1：滚动中，2：开始切换
    private var animationState: Int = 0
    private var normalColor: Int = Color.parseColor("#51628C")
    private var selectedColor: Int = Color.parseColor("#717CEE")
    private var backgroundColor: Int = Color.parseColor("#E9EFFD")

    /**
     * Backing list shared with ConfigAdapter; selectType replaces its contents in place, so the
     * adapter must keep this same instance.
     */
    private val configs = mutableListOf<TextConfig>()
    /**
     * Backing list shared with both adapters; ConfigAdapter changes its flags directly when a
     * config is tapped.
     */
    private val subConfigs = mutableListOf<TextInputOptionsCheckBox>()

    private var configRecycler: RecyclerView? = null
    private var subConfigRecycler: RecyclerView? = null
    private var configAdapter: ConfigAdapter? = null
    private var subConfigAdapter: ConfigSubAdapter? = null

    /** 输入类型：变量或列表 */
    var type: TYPE = TYPE.Variable
    /**
     * Filled only by the confirm handler; selectTypeArray returns this live list, not a copy.
     */
    private val selectedItems: MutableList<CompleteListEditorTypeItem> = ArrayList()

    /** 点击回调 */
    var clickListener: ClickListener? = null

    /** 本次调用是否需要最大长度 */
    var requestMaxLength = false

    /** 当前输入的配置项 */
    private var options: TextInputOptions? = null

    /** 最大输入长度（按中文字符计，英文等可见 ASCII 字符占半个） */
    var maxLength = 40

    /** 输入框提示文案 */
    var hintText: String? = null

    /** 输入框预填充的内容 */
    var contentText: String? = null

    /** 错误提示文案（设置后展示错误提示） */
    var errorText: String? = null
        set(value) {
            // Every assignment shows the error view, even for null; it is hidden again by the
            // TextWatcher as soon as the text changes.
            field = value
            errorView?.text = value
            errorView?.visibility = View.VISIBLE

            // 全选
            val hasText = (inputField?.text?.length ?: 0) > 0
            // Selecting all existing text means the next keystroke replaces it, and that edit also
            // hides the error.
            if (hasText) {
                inputField?.setSelection(0, inputField?.text?.length ?: 0)
            }
        }

    /** 是否隐藏配置项与指示器 */
    var hideConfigUI: Boolean = false

    /** 角色图标地址 */
    var actorIconUrl: String? = null

    /** 类型配置列表 */
    var typeList: MutableList<TypeConfig> = mutableListOf()

    /** 确认时收集到的已选配置 */
    val selectTypeArray: List<CompleteListEditorTypeItem>
        get() = selectedItems

    private var indicator: MagicIndicator? = null
    private var inputField: EditText? = null
    private var inputContainer: ViewGroup? = null
    private var closeIcon: ImageView? = null

    init {
        // The same three colours are read again in initViews.
        normalColor = context.resources.getColor(R.color.g3)
        selectedColor = context.resources.getColor(R.color.b6)
        backgroundColor = context.resources.getColor(R.color.gray_f0f3fb_240_243_251)
    }

    // ---------- 外部类型 ----------
    enum class TYPE {
        Variable, ListElements
    }

    // ---------- 事件监听 ----------
    interface ClickListener {
        fun onCancel(pop: CommonInputPop)
        fun onConfirm(pop: CommonInputPop)
    }

    // ---------- 类型切换 ----------
    private fun selectType(index: Int) {

        // Taps are ignored while the indicator animation is running, on the current tab, or when
        // the tabs are hidden.
        if (animationState != 0) return
        if (currentIndex == index) return
        if (hideConfigUI) return

        // The animation runs on its own; the list swap below happens at once, without waiting for
        // it.
        animateToIndex(index)

        configs.clear()
        // Tab index is used directly as a position in typeList, so the navigator's titles must be
        // built from this same list.
        configs.addAll(typeList[index].configArray ?: mutableListOf())
        configAdapter?.notifyDataSetChanged()

        subConfigs.clear()
        val subList = typeList[index].subConfigCheckBoxArray ?: mutableListOf()
        for (cfg in subList) {
        }
        subConfigs.addAll(subList)
        subConfigAdapter?.notifyDataSetChanged()

        // Index 0 is treated as the text input page. It focuses the field and calls hideKeyboard,
        // which asks for the soft input to open. Every other index closes the keyboard and shows
        // the two config lists.
        if (index == TYPE.Variable.ordinal) {
            inputField?.requestFocus()
            hideKeyboard()
            hideConfigViews()
        } else {
            KeyboardUtils.hideSoftInput(inputField)
            showConfigViews()
        }
    }

    private fun dismissActivityKeyboard() {
        // Hands the window refresh to DeviceUtils; a context that is not an Activity is passed as
        // null.
        DeviceUtils.refreshWindow(context as? Activity)
    }

    private fun hideKeyboard() {
        // Calls showSoftInput; it is used to bring the keyboard up for the input page.
        KeyboardUtils.showSoftInput(inputField)
    }

    private fun showConfigViews() {
        configRecycler?.visibility = View.VISIBLE
        subConfigRecycler?.visibility = View.VISIBLE
    }

    private fun hideConfigViews() {
        configRecycler?.visibility = View.GONE
        subConfigRecycler?.visibility = View.GONE
    }

    /**
     * Adding 0.5 makes a later toInt() round instead of truncate. For example, 16 dp at density 2
     * gives 32.5, which becomes 32.
     */
    private fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density + .5f

    // ---------- 动画相关 ----------
    private fun animateToIndex(index: Int) {
        // Forward moves (to a higher index) animate from 0 to 1 and backward moves from 1 to 0, so
        // the indicator always gets the left page plus a 0..1 offset.
        if (currentIndex == index) return

        val animator = computeAnimator(index)
        // State 2 is set before the first frame, so selectType rejects taps between start() and
        // the first update.
        indicator?.onPageScrollStateChanged(2)
        animationState = 2

        animator.addUpdateListener {

            val value = it.animatedValue as Float
            indicator?.onPageScrollStateChanged(1)
            animationState = 1

            if (isForward(index)) {
                // Forward: the offset goes from currentIndex toward currentIndex+1. This is exact
                // only for adjacent tabs; for a jump it still slides between neighbours.
                indicator?.onPageScrolled(currentIndex, value, 0) // 0->1
            } else {
                // Backward: the left page is the target index, and the offset shrinks from 1 to 0
                // toward it.
                indicator?.onPageScrolled(index, value, 0) // 1->0
            }

            // ValueAnimator reports the exact end value on its last frame, so this equality ends
            // the animation once. Only then are the idle state and the new currentIndex committed.
            val finished =
                (value == 1f && isForward(index)) || (value == 0f && !isForward(index))
            if (finished) {
                indicator?.onPageScrollStateChanged(0)
                animationState = 0
                indicator?.onPageSelected(index)
                currentIndex = index
            }
        }
        // The switch takes 200 ms, so taps are blocked for about that long.
        animator.duration = 200L
        animator.start()
    }

    private fun computeAnimator(index: Int): ValueAnimator =
        if (isForward(index)) ValueAnimator.ofFloat(0f, 1f)
        else ValueAnimator.ofFloat(1f, 0f)

    private fun isForward(index: Int): Boolean = index > currentIndex

    // ---------- 文本宽度计算 ----------
    /**
     * 可见 ASCII 以外的字符计为 2 个长度，
     * 找到累计长度达到 limitWidth 处的字符
     */
    private fun charAt(src: String, limitWidth: Int): Char {
        // Walks forward until the weighted length of the prefix reaches limitWidth. For "abc" with
        // limit 2: "a"=1 <2 so the index moves, then "ab"=2 stops, and it returns 'b'.
        val charArray = src.toCharArray()
        var index = 0
        while (computeLength(src.substring(0, index + 1)) < limitWidth) {
            index++
        }
        return charArray[index]
    }

    private fun computeLength(src: String): Int {
        // Weighted length is the char count plus one more for each char outside printable ASCII.
        // For "ab中" this is 3+1=4. UTF-16 surrogate halves each count 2.
        if (TextUtils.isEmpty(src)) return 0
        return countNonAscii(src) + src.length
    }

    /**
     * 统计字符串中可见 ASCII 字符（空格到 ~）以外的字符个数
     */
    private fun countNonAscii(src: String): Int {
        var count = 0
        for (ch in src.toCharArray()) {
            // The range runs from space to tilde; tabs, newlines and every other character count
            // as extra.
            if (ch !in ' '..'\u007e') {
                count++
            }
        }
        return count
    }

    /**
     * 估算指定像素宽度内可容纳的字符数
     */
    private fun charsPerWidth(job: String?, size: Float, widthInPixels: Int): Float {
        // Uses the average width of one char in this string at this text size, then returns how
        // many such chars fit in widthInPixels. Empty input returns 0.
        if (job.isNullOrEmpty()) return 0f
        val paint = Paint().apply { textSize = size }
        val measureWidth = paint.measureText(job)
        val oneWordWidth = measureWidth / job.length
        return widthInPixels / oneWordWidth
    }

    /**
     * 截取字符串至最大允许长度：
     * - 可见 ASCII 字符（字母、数字、符号），1 个字符 = 1 个长度
     * - 其他字符（如中文）= 2 个长度
     */
    private fun truncate(job: String, limit: Int): String {
        // Any negative limit leaves the string unchanged. Otherwise it keeps the longest prefix
        // whose weighted length stays within limit.
        if (limit <= -1) return job
        val sb = StringBuilder(limit)
        for (ch in job.toCharArray()) {
            // The loop re-measures the prefix up to and including the current char, so it stops at
            // the first char that would push the weighted length over the limit.
            val next = job.substring(0, sb.toString().length + 1)
            if (computeLength(next) > limit) break
            sb.append(ch)
        }
        return sb.toString()
    }

    // ---------- 输入框初始化 ----------
    private fun applyHint() {
        // An empty hint keeps the one from the layout.
        if (!TextUtils.isEmpty(hintText)) {
            inputField?.hint = hintText
        }
        // Posted to the field's queue so the prefill runs after initViews returns and the view has
        // its text size and place in the window.
        inputField?.post { applyContentText() }
    }

    private fun applyContentText() {
        if (!TextUtils.isEmpty(contentText)) {
            // contentText was just checked non-empty, so the non-null assertion holds here.
            val normalizedText = contentText!!

            updateAlignment(normalizedText)

            // 先将文字内容填入 inputField
            inputField?.setText(contentText)

            // Only an explicit true leaves the cursor at the end. A null options or a null flag
            // selects the whole prefill so typing replaces it.
            val notSelectAll = options?.notSelectAll == true
            if (notSelectAll) {
                // 光标定位到末尾，不全选
                inputField?.setSelection(contentText?.length ?: 0)
            } else {
                // 全选已填入的内容
                inputField?.setSelection(0, contentText?.length ?: 0)
            }
        }

        // The filter is installed after the prefill has been set, so it checks later edits only.
        // Its limit is doubled: maxLength 40 allows 80 units, which is 40 Chinese or 80 ASCII
        // characters.
        if (requestMaxLength) {
            inputField?.filters = createLengthFilters(this@CommonInputPop.maxLength * 2)
        }
    }

    private fun setupEditText() {
        // The text class is set with the multi-line flag. Together with
        // setSingleLine(false), this lets the field wrap.
        inputField?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        inputField?.setSingleLine(false)
        inputField?.isFocusableInTouchMode = true
        inputField?.isFocusable = true
        inputField?.requestFocus()
        inputField?.requestFocusFromTouch()
        inputField?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        inputField?.gravity = Gravity.START

        // 平板样式覆写
        if (isTabletLayout(context)) {
            inputField?.setTextSize(32f)
            errorView?.setTextSize(16f)
            // Assumes the error view's layout params are margin params; the cast fails if it is
            // missing from the layout.
            val lp = errorView?.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = dpToPx(16f).toInt()
        }

        inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Any edit hides the error message set through errorText.
                if (errorView?.visibility == View.VISIBLE) {
                    errorView?.visibility = View.GONE
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateAlignment(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // Keeps contentText in step with the field, so callers reading it after confirm
                // get what the user typed.
                contentText = s?.toString()
            }
        })
    }

    // ---------- 输入框对齐 ----------
    /** 估算文本占可用宽度的比例（大于 1 表示超过一行） */
    private fun calcTextRatio(src: String?): Float {
        // Available width is the screen width minus 248 dp. The result is the text length divided
        // by how many of its average chars fit, so 1.5 means about one and a half lines.
        val maxWidth = IndicatorUtils.getScreenWidth(context) - dpToPx(248f)
        val width = charsPerWidth(src, inputField?.textSize ?: 0f, maxWidth.roundToInt())
        return (src?.length ?: 0) / width
    }

    private fun updateAlignment(text: String?) {
        // Empty text returns early, so calcTextRatio never divides by a zero fit count.
        if (text.isNullOrEmpty()) {
            inputField?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            inputField?.gravity = Gravity.START
            return
        }
        val rate = calcTextRatio(text)
        // Either branch sets start alignment and gravity, so the text always stays start-aligned
        // whatever the ratio.
        if (rate > 1.0f) {
            inputField?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            inputField?.gravity = Gravity.START
        } else {
            inputField?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            inputField?.gravity = Gravity.START
        }
    }

    // ---------- 快捷工具 ----------
    fun showProgress(visible: Boolean) {
        // Safe to call before initViews; it does nothing until the bar has been found.
        if (progressBar != null) {
            progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // ---------- 配置项 Adapter ----------
    class ConfigAdapter(
        private val context: Context,
        private val items: MutableList<TextConfig>,
        private val subAdapter: ConfigSubAdapter?,
        private val subList: MutableList<TextInputOptionsCheckBox>
    ) : EasyRVAdapter<TextConfig>(context, items, R.layout.interactive_dialog_text_config) {

        /**
         * Binds one config chip. The label is only set and shown when text is non-empty, and the
         * icon falls back to a placeholder on a null URL or a load error.
         */
        override fun onBindData(holder: EasyRVHolder?, position: Int, item: TextConfig?) {
            item?.text?.takeIf { it.isNotEmpty() }?.let {
                holder?.setText(R.id.text, it)
                holder?.setVisibleOrInvisible(R.id.text, true)
            }
            if (item?.text.isNullOrEmpty()) holder?.setVisible(R.id.text, false)

            // If the holder or icon view is missing, the rest of the binding is skipped, including
            // the click handler.
            val iconView = holder?.getView<ImageView>(R.id.icon) ?: return
            Glide.with(context).load(item?.imageUrl)
                .placeholder(R.drawable.ic_zz_tempicon)
                .error(R.drawable.ic_zz_tempicon)
                .into(iconView)

            val layout = holder.getView<View>(androidx.constraintlayout.widget.R.id.layout)
            layout?.isSelected = item?.isSelected == true
            // Single selection: every config in the shared list is cleared, then the tapped one is
            // marked.
            layout?.setOnClickListener { v ->

                // 所有选项设为未选中
                for (config in items) config.isSelected = false
                item?.isSelected = true

                // The check boxes are usable only under a global-variable config. Either way, any
                // selection in them is cleared, so a sub option cannot survive a config change.
                if (item?.isGlobalVariable == true) {
                    for (cb in subList) {
                        cb.isSelected = false
                        cb.isEnable = true
                    }
                } else {
                    for (cb in subList) {
                        cb.isSelected = false
                        cb.isEnable = false
                    }
                }

                // Refreshes the check-box row first, because its enabled state was just changed
                // through the shared list.
                subAdapter?.notifyDataSetChanged()
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    // ---------- 配置子项 Adapter ----------
    class ConfigSubAdapter(
        private val context: Context,
        private val items: MutableList<TextInputOptionsCheckBox>
    ) : EasyRVAdapter<TextInputOptionsCheckBox>(context, items, R.layout.interactive_dialog_text_sb_config) {

        /**
         * Binds one check-box option. Its state comes from the item flags that ConfigAdapter and
         * the click handler below change.
         */
        override fun onBindData(
            holder: EasyRVHolder?,
            position: Int,
            item: TextInputOptionsCheckBox
        ) {
            val nameView: TextView? = holder?.getView(R.id.name)
            val name = item.text
            if (name != null && name.isNotEmpty() && nameView != null) {
                nameView.text = name
            }
            if (name.isNullOrEmpty()) nameView?.text = ""

            val itemView = holder?.getView<View>(R.id.check_layout)
            // A row can be tapped only if it is not amount-limited, has isEnable set, and enable
            // is not explicitly false.
            itemView?.isEnabled = !item.amountLimited() && item.isEnable && item.enable != false
            itemView?.isSelected = item.isSelected

            itemView?.setOnClickListener { v ->
                // 单选
                var i = 0
                for (sub in items) {
                    if (i == position) {
                        sub.isSelected = !sub.isSelected
                    } else {
                        sub.isSelected = false
                    }
                    i++
                }
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            val amountText = holder?.getView<TextView>(R.id.amount)
            amountText?.text = item.getAmountTips()

            // Amount-limited rows always get the r1 and g2 colours. Otherwise the colours show
            // whether the row is usable.
            if (item.isEnable && item.enable != false) {
                if (item.amountLimited()) {
                    amountText?.setTextColor(context.resources.getColor(R.color.r1))
                    nameView?.setTextColor(context.resources.getColor(R.color.g2))
                } else {
                    amountText?.setTextColor(context.resources.getColor(R.color.g2))
                    nameView?.setTextColor(context.resources.getColor(R.color.g4))
                }
            } else {
                if (item.amountLimited()) {
                    amountText?.setTextColor(context.resources.getColor(R.color.r1))
                    nameView?.setTextColor(context.resources.getColor(R.color.g2))
                } else {
                    amountText?.setTextColor(context.resources.getColor(R.color.gray_c5cade_197_202_222))
                    nameView?.setTextColor(context.resources.getColor(R.color.g2))
                }
            }
        }
    }

    // ---------- 最大长度过滤器 ----------
    internal inner class LengthLimitFilter(private val limit: Int) : InputFilter.LengthFilter(limit) {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Works in weighted units: the current text, minus any selected range being replaced,
            // gives prevWidth, and remainWidth is what the inserted text may use.
            val currentLength = computeLength(dest.toString())
            val newLength = computeLength(source.toString())
            val selectedLength = if (dend > dstart) {
                computeLength(dest.toString().substring(dstart, dend))
            } else 0

            val prevWidth = currentLength - selectedLength
            var remainWidth = limit - prevWidth

            // Returning "" rejects the insertion and returning null accepts it unchanged. For
            // example, with limit 5, dest "你好" (4 units) and source "abc" (3 units), remainWidth
            // is 1, so the third branch cuts the source to "a".
            return if (remainWidth <= 0) {
                ""
            } else if (remainWidth >= newLength) {
                null
            } else {
                // 找到累计长度达到 remainWidth 处的字符
                val cut = charAt(source.toString(), remainWidth)
                // 不截断代理对的前半部分
                if (Character.isHighSurrogate(cut)) {
                    // When the char at the cut is a high surrogate, its 2 units are taken off the
                    // remaining width before truncating.
                    remainWidth -= computeLength(cut.toString())
                    if (remainWidth == start) {
                        return ""
                    }
                }
                // truncate returns a fresh String, so any spans in source are dropped.
                truncate(source.toString(), remainWidth)
            }
        }
    }

    /**
     * This replaces all the field's filters with the single weighted-length filter.
     */
    private fun createLengthFilters(maxWidth: Int): Array<InputFilter> =
        arrayOf(LengthLimitFilter(maxWidth))

    /**
     * Tablet layout means the screen size class is LARGE or above. This switches text sizes,
     * margins and icon sizes throughout.
     */
    private fun isTabletLayout(context: Context) =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Order matters here. The views must be found before any setup, and setupSubRecycler must run
     * before setupRecycler because ConfigAdapter is given the sub adapter reference. Reversed, it
     * would get null and never refresh the check boxes.
     */
    override fun onCreate() {
        super.onCreate()
        normalColor = resources.getColor(R.color.g3)
        selectedColor = resources.getColor(R.color.b6)
        backgroundColor = resources.getColor(R.color.gray_f0f3fb_240_243_251)

        inputField = findViewById(R.id.edit_text)
        inputContainer = findViewById(R.id.input_container)
        indicator = findViewById(R.id.magic_connector)
        closeIcon = findViewById(R.id.close_icon)
        closeButton = findViewById(R.id.close)
        confirmButton = findViewById(R.id.confirm)
        progressBar = findViewById(R.id.progress)
        errorView = findViewById(R.id.error)
        guideline = findViewById(R.id.guideline)
        // The progress bar starts hidden; confirm shows it, and only showProgress(false) from the
        // caller hides it again.
        showProgress(false)

        confirmButton?.setOnClickListener {
            showProgress(true)
            dismissActivityKeyboard()
            // Builds one entry per type that has a selected config. The entry is added before its
            // subConfigType is filled in, but because it is the same object, the added entry also
            // carries it.
            val dataSrc = arrayListOf<CompleteListEditorTypeItem>()

            // -------- 收集每个类型下选中的配置 ----------
            for (cfg in typeList) {
                val item = CompleteListEditorTypeItem()
                item.type = cfg.type

                if (cfg.configArray != null) {
                    for (sub in cfg.configArray!!) {
                        // Types with no selected config add nothing. The first config of each type
                        // is preselected by prepareConfigs and ConfigAdapter keeps one selected,
                        // so normally every type with configs adds one entry.
                        if (sub.isSelected) {
                            item.configType = sub.type
                            dataSrc.add(item)
                        }
                    }
                }

                cfg.subConfigCheckBoxArray?.let { lst ->
                    for (extra in lst) {
                        // If more than one check box were selected, the last one would win.
                        if (extra.isSelected) {
                            item.subConfigType = extra.type
                        }
                    }
                }
            }

            // Filled before the callback, so onConfirm can read selectTypeArray. The popup itself
            // does not close here.
            selectedItems.clear()
            selectedItems.addAll(dataSrc)

            // 回调通知都交给上层监听
            clickListener?.onConfirm(this@CommonInputPop)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Close does not dismiss the popup either; dismissing is left to the listener.
        closeButton?.setOnClickListener {
            dismissActivityKeyboard()
            KeyboardUtils.hideSoftInput(inputField)
            clickListener?.onCancel(this@CommonInputPop)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Marks the default selections before the adapters exist.
        prepareConfigs()
        setupSubRecycler()
        setupRecycler()
        loadCloseIcon()
        setupKeyboardListener()
        setupNavigator()
        applyHideConfigUi()
        setupEditText()
        applyHint()

        // After 500 ms the field asks for the keyboard again; the task is kept in runnable so
        // onDismiss can remove it.
        val delayedHideRunnable = Runnable { hideKeyboard() }
        runnable = delayedHideRunnable

        inputField?.postDelayed(delayedHideRunnable, 500)
    }

    private fun loadCloseIcon() {
        // Assumes the context is an Activity; other contexts throw here.
        BitmapUtils.bind(context as Activity, closeIcon)
    }

    private fun prepareConfigs() {
        configs.clear()
        for (cfg in typeList) {
            // Types without configs get no default selection, and their check boxes are not
            // initialised.
            if (cfg.configArray.isNullOrEmpty()) continue
            val defaultCfg = cfg.configArray?.get(0)
            defaultCfg?.isSelected = true

            val subList = cfg.subConfigCheckBoxArray ?: mutableListOf()
            for (checkbox in subList) {
                checkbox.initDefaultValue()
            }
        }
        // Both shared lists start empty and are filled only by selectType, which skips the tab
        // that is already current.
        subConfigs.clear()
    }

    private fun setupSubRecycler() {
        subConfigRecycler = findViewById(R.id.config_sb)
        subConfigRecycler?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        subConfigAdapter = ConfigSubAdapter(context, subConfigs)
        subConfigRecycler?.adapter = subConfigAdapter
    }

    private fun setupRecycler() {
        configRecycler = findViewById(R.id.config)
        configRecycler?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        configAdapter = ConfigAdapter(context, configs, subConfigAdapter, subConfigs)
        configRecycler?.adapter = configAdapter
        // The config lists start hidden because the popup opens on the input tab.
        hideConfigViews()
    }

    private fun setupNavigator() {
        val navigator = CommonNavigator(context)
        navigator.setAdapter(object : NavigatorAdapter() {
            // The title count and titles come from typeList, so the list must be filled before
            // initViews runs, as show() does.
            override fun getCount(): Int = typeList.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val line = LinePagerIndicator(context).apply {
                    // Mode 2 of LinePagerIndicator is used together with the fixed line width set
                    // below.
                    setMode(2)
                    setStartInterpolator(AccelerateInterpolator())
                    setEndInterpolator(DecelerateInterpolator(1.6f))
                    setLineHeight(IndicatorUtils.dpToPx(context, 3.0).toFloat())
                    setRoundRadius(IndicatorUtils.dpToPx(context, 1.5).toFloat())
                    setColors(selectedColor)
                    setLineWidth(dpToPx(if (isTabletLayout(context)) 80f else 70f))
                }
                return line
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ColorTransitionPagerTitleView(context)
                title.setNormalColor(normalColor)
                title.setSelectedColor(selectedColor)
                title.setText(typeList[index].title)
                title.setTextSize(if (isTabletLayout(context)) 18f else 16f)

                // Icon padding and bounds are rounded down after the half-pixel rounding of
                // dpToPx.
                title.iconPadding = (
                        if (isTabletLayout(context)) {
                            dpToPx(10f)
                        } else {
                            dpToPx(6f)
                        }
                        ).toInt()
                title.iconBounds =
                    if (isTabletLayout(context)) {
                        Rect(0, 0, dpToPx(24f).toInt(), dpToPx(24f).toInt())
                    } else {
                        Rect(0, 0, dpToPx(20f).toInt(), dpToPx(20f).toInt())
                    }
                title.highlightIcon = typeList[index].highlightIcon
                title.icon = typeList[index].icon
                title.setLayoutParams(
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        leftMargin = dpToPx(30f).toInt(); rightMargin = dpToPx(30f).toInt()
                    }
                )

                // Sets the bottom panel height before switching tabs. The input tab uses the
                // keyboard height; other tabs use the larger of the keyboard height and 60% of the
                // screen. For example, a 2000 px screen gives 1200, so an 800 px keyboard still
                // yields 1200.
                title.setOnClickListener { v ->
                    // 调整 Guideline 位置，非输入页至少占屏幕高度的 60%
                    if (index == 0) {
                        guideline?.setGuidelineEnd(keyboardHeight)
                    } else {
                        val maxHeight = (ScreenUtils.getScreenHeight(context) * 0.6).toInt()
                        if (keyboardHeight <= maxHeight) {
                            guideline?.setGuidelineEnd(maxHeight)
                        } else {
                            guideline?.setGuidelineEnd(keyboardHeight)
                        }
                    }
                    selectType(index)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                return title
            }
        })
        indicator?.setNavigator(navigator)
    }

    private fun setupKeyboardListener() {
        // Requires an Activity context; the listener is keyed to this popup and removed in
        // onDismiss.
        val activity = context as Activity
        KeyboardUtils.registerSoftInputChangedListener(activity, this) { height ->
            if (height == 0) {
                // When the keyboard closes, the panel collapses only on an idle input tab, so
                // config tabs keep their height.
                if (currentIndex == 0 && animationState == 0) {
                    guideline?.setGuidelineEnd(0)
                }
            } else {
                this.keyboardHeight = height
                guideline?.setGuidelineEnd(height)

                // 键盘弹出时切回输入页
                inputField?.requestFocus()
                inputField?.requestFocusFromTouch()

                // Once the keyboard opens, this switches back to tab 0; it is ignored if tab 0 is
                // already current or an animation is running.
                selectType(0)
            }
            // Runs on every height change, both open and close.
            dismissActivityKeyboard()
        }
    }

    private fun applyHideConfigUi() {
        // Hiding the config UI also empties inputContainer. selectType checks hideConfigUI too, so
        // no tab switch can happen afterwards.
        if (hideConfigUI) {
            indicator?.visibility = View.GONE
            inputContainer?.visibility = View.GONE
            inputContainer?.removeAllViews()
        } else {
            inputContainer?.visibility = View.VISIBLE
            inputContainer?.setBackgroundColor(backgroundColor)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(inputField)
    }

    override fun getImplLayoutId(): Int = R.layout.interactive_dialog

    override fun onDismiss() {
        // Assumes an Activity context. The listener is unregistered through the decor view, which
        // matches the activity registration.
        val decor = (context as Activity).window.decorView
        KeyboardUtils.unregisterSoftInputChangedListener(decor, this)
        BitmapUtils.unbind(closeIcon)
        KeyboardUtils.hideSoftInput(inputField)
        inputField?.removeCallbacks(runnable)
        // After 1.5 s the keyboard is hidden on the decor view, unless show() has set dismissing
        // again in the meantime. That lets a popup opened right after this one keep its keyboard.
        decor.postDelayed({
            if (!dismissing) {
                KeyboardUtils.hideSoftInput(decor)
            }
        }, 1_500)
        // The flag is reset at once, so only a show() call during the 1.5 s delay stops the
        // delayed hide.
        dismissing = false
        super.onDismiss()
    }

    // ---------- 弹窗入口 ----------
    companion object Launcher {
        /**
         * Companion state is shared by all instances: when the last popup was shown, and whether a
         * new one has just been requested.
         */
        private var lastShowTime: Long = 0
        private var dismissing = false

        fun show(
            context: Context,
            opts: TextInputOptions?,
            hideConfig: Boolean,
            l: ClickListener
        ) {
            // The flag is raised before the debounce check, so even an ignored call stops a
            // pending delayed hide.
            setDismissing(true)
            val now = System.currentTimeMillis()
            val elapsed = now - lastShowTime
            // 500ms 内的重复调用直接忽略
            if (lastShowTime != 0L && elapsed < 500L) return

            lastShowTime = now
            val pop = CommonInputPop(context)
            pop.clickListener = l
            pop.options = opts
            pop.hintText = opts?.hintText
            pop.contentText = opts?.contentText
            pop.hideConfigUI = hideConfig
            pop.actorIconUrl = opts?.actorIconUrl
            // The new instance's list is filled before show(), so initViews sees the full list
            // when the popup builds.
            pop.typeList.clear()
            opts?.typeArray?.let { pop.typeList.addAll(it) }
            pop.type = if (opts?.type == "list") TYPE.ListElements else TYPE.Variable

            // A null or non-positive maxTextLength leaves the input unlimited; otherwise the
            // filter gets twice this value in weighted units.
            val maxLen = opts?.maxTextLength ?: 0
            if (maxLen > 0) {
                pop.requestMaxLength = true
                pop.maxLength = maxLen
            }
            // Back press and outside taps do not close the popup, so it closes only through the
            // listener's handling of confirm or cancel.
            PopupBuilder(context)
                .autoOpenSoftInput(true)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .dismissOnTouchOutside(false)
                .asCustom(pop)
                .show()
        }

        fun setDismissing(value: Boolean) {
            // Read by onDismiss's delayed check to decide whether to hide the keyboard.
            dismissing = value
        }
    }
}
