/*
 * Full-screen editor for a list of strings that returns the edited list to the caller. start
 * launches it for a result with the strings, a title and a kind, and onCreate copies the strings
 * into items and binds them to an ItemEditAdapter. onConfirmClick sends the texts back under
 * EXTRA_DATA. Most layout work is driven by the keyboard-height listener: each height change moves
 * the bottom bar and the list margins, scrolls the selected row, and shows or hides the add/remove
 * buttons that float beside that row. The adapter's selectedPosition is the shared cursor that the
 * focus callbacks, add, remove and scroll handlers all read and update.
 */
package com.melberix.toolssdk.activity.edit_list_elements

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melberix.toolssdk.R
import com.melberix.toolssdk.activity.edit_list_elements.adapter.EditItem
import com.melberix.toolssdk.activity.edit_list_elements.adapter.ItemEditAdapter
import com.melberix.toolssdk.databinding.ToolsdkActivityEditListElementsBinding
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.utils.DeviceUtils
import com.melberix.toolssdk.view.indicator.utils.ScreenUtils
import com.melberix.toolssdk.view.toast.ToastUtils
import com.lanreza.commonui.utils.keyboard.KeyboardUtils

/**
 * 编辑列表元素界面
 */
class EditListElementsActivity : AppCompatActivity() {

    /**
     * Handed to ItemEditAdapter in setupRecyclerView; every change made here is followed by a
     * notify call on the adapter.
     */
    private val items = mutableListOf<EditItem>()

    private lateinit var binding: ToolsdkActivityEditListElementsBinding

    /**
     * Null until setupRecyclerView runs; callers use ?. so earlier calls do nothing.
     */
    private var adapter: ItemEditAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Set just before adjustScrollForItem's scrollBy so the scroll listener does not hide the
     * action buttons for a programmatic scroll; reset once that scroll has been applied or when the
     * list becomes idle.
     */
    private var isAutoScrolling = false
    /**
     * Item count captured when the count field gains focus; applyItemCount falls back to it when
     * the typed text is not an integer.
     */
    private var focusStartCount = 0

    private var focusedInputMargin = 0            // 项数编辑框聚焦时底部按钮边距
    private var listBottomMargin = 0              // 列表底部与按钮间距
    private var unfocusedInputMargin = 0          // 项数编辑框未聚焦时底部按钮边距

    private var buttonMargin = 0                  // 底部按钮div与列表 上下间距
    private var titleTopMargin = 0                // 横屏时取消按钮距顶部距离
    private var itemTopOffset = 0                 // item上边距偏移量
    private var margin23Dp = 0
    private var margin64Dp = 0

    /**
     * Fixed downward nudge used when the last row is selected, instead of centring it.
     */
    private var bottomScrollOffset = 0            // 滚动距离
    /**
     * Fixed upward nudge used when the first row is selected.
     */
    private var topScrollOffset = 0               // 滚动距离

    private var keyboardBottomMargin = 0          // 横屏时列表距底部距离
    private var buttonBottomMargin = 0            // 横屏时底部按钮div距底部距离

    /**
     * Last height reported by the keyboard listener, in px; every check in this class treats a
     * value above 0 as keyboard shown.
     */
    private var keyboardHeight = 0

    private var listTopMargin = 0                 // 列表未弹出键盘时距顶部距离
    private var listTopMarginLandscape = 0        // 列表横屏时距顶部长度

    private var margin86Dp = 0

    /**
     * Enforced by reachedItemLimit for add and append, and by applyItemCount, which clamps a typed
     * count such as 1500 down to 1000.
     */
    private val maxItemCount = 1000                // 列表最多允许添加的项数

    companion object {
        /**
         * The same key carries the incoming string array and the result array returned on confirm.
         */
        const val EXTRA_DATA = "data"       //列表数据

        /**
         * An empty array is not put at all, so initData reads null and starts with an empty list;
         * list becomes the title and kind "actorList" shows the tips view.
         */
        fun start(from: Activity, data: Array<String?>?, list: String?, kind: String?) {
            val intent = Intent(from, EditListElementsActivity::class.java).apply {
                data?.takeIf { it.isNotEmpty() }?.let { putExtra(EXTRA_DATA, it) }
                putExtra("name", list)
                putExtra("type", kind)
            }
            // The caller gets this request code back with RESULT_OK and EXTRA_DATA from
            // onConfirmClick, or RESULT_CANCELED from onCancelClick.
            from.startActivityForResult(intent, 1004)
            from.overridePendingTransition(
                R.anim.tools_scale_in_enter,
                R.anim.tools_scale_in_leave
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen()
        hideBottomUIMenu()

        binding = ToolsdkActivityEditListElementsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Dimensions must exist before updateLayoutMargins reads them; until initDimens runs they
        // are all 0.
        initDimens()
        setupClickListeners()
        updateLayoutMargins()

        initData()
        // initData has to fill items first, because the adapter is built from that list here.
        setupRecyclerView()
        setupKeyboardListeners()
        updateConstraints()

        // Runs after setupRecyclerView because it assigns the adapter's listeners through
        // adapter?, which would silently do nothing if the adapter were still null.
        setupListeners()

        // Posted so it runs after the first layout, when the list could otherwise hand focus to a
        // row on open.
        binding.recyclerView.post { prepareListFocus() }
    }

    override fun finish() {
        super.finish()
        // Replaces the exit transition after finishing; 0 means the activity underneath gets no
        // enter animation.
        overridePendingTransition(0, 2130772025)
    }


    // 全屏显示
    fun fullScreen() {
        // Content is laid out behind the status bar, and the status bar is hidden.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    // 隐藏底部菜单栏
    fun hideBottomUIMenu() {
        val params = window?.attributes
        // On API 30 and up the insets controller hides both system bars, and a swipe brings them
        // back only briefly; older versions use the legacy flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.decorView?.let { ViewCompat.getWindowInsetsController(it) }?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            params?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        // Lets the window extend into a display cutout on the short edges; both branches take
        // effect when params are written back below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window?.attributes = params
    }

    override fun onDestroy() {
        // 移除键盘监听器
        val rootView = window.decorView
        // Detaches the listener added in setupKeyboardListeners, using the same root view.
        KeyboardUtils.removeKeyboardHeightListener(rootView, binding.root)
        super.onDestroy()
    }

    /**
     * 初始化各种边距值（dp转px）
     */
    private fun initDimens() {
        focusedInputMargin = DensityUtils.dp2px(this, 8f)
        listBottomMargin = DensityUtils.dp2px(this, 11f)
        unfocusedInputMargin = DensityUtils.dp2px(this, 12f)
        buttonMargin = DensityUtils.dp2px(this, 16f)
        titleTopMargin = DensityUtils.dp2px(this, 18f)
        itemTopOffset = DensityUtils.dp2px(this, 20f)
        margin23Dp = DensityUtils.dp2px(this, 23f)
        topScrollOffset = DensityUtils.dp2px(this, 25f)
        bottomScrollOffset = DensityUtils.dp2px(this, 28f)
        keyboardBottomMargin = DensityUtils.dp2px(this, 35f)
        buttonBottomMargin = DensityUtils.dp2px(this, 36f)
        listTopMargin = DensityUtils.dp2px(this, 49f)
        margin64Dp = DensityUtils.dp2px(this, 64f)
        listTopMarginLandscape = DensityUtils.dp2px(this, 84f)
        margin86Dp = DensityUtils.dp2px(this, 86f)
    }

    /**
     * 设置按钮点击监听器  add/remove/confirm/cancel/append/mask
     */
    private fun setupClickListeners() {
        // Tapping the mask hides the keyboard; an Enter key pressed in any row also ends up here
        // through mask.performClick.
        binding.apply {
            cancel.setOnClickListener { onCancelClick() }
            confirm.setOnClickListener { onConfirmClick() }
            append.setOnClickListener { onAppendClick() }
            mask.setOnClickListener { onDismissClick(it) }
            addButton.setOnClickListener { onAddClick() }
            removeButton.setOnClickListener { onRemoveClick() }
        }
    }

    /**
     * 注册键盘变化监听器
     */
    private fun setupKeyboardListeners() {
        // Repeated reports of the same height are ignored, so the re-layout below runs only on
        // real changes. The bottom bar moves first, then the list margins and row padding, and
        // then the selected row scrolls into place.
        KeyboardUtils.addKeyboardHeightListener(this, binding.root) { height ->
            if (keyboardHeight == height) return@addKeyboardHeightListener
            keyboardHeight = height
            updateInputMargins()
            onKeyboardStateChanged()
            scrollFocusedItemAboveKeyboard()
            DeviceUtils.refreshSystemUi(this)
            // The floating add/remove buttons are shown only while the keyboard serves a list row,
            // not the count field.
            if (keyboardHeight > 0 &&  !binding.etNumbers.hasFocus()) {
                showActionButtons()
            } else {
                hideActionButtons()
            }
        }
    }

    /**
     * 初始化列表数据及标题
     */
    private fun initData() {
        // Null when start omitted the extra, which leaves the list empty.
        val initialItems = intent.getStringArrayExtra(EXTRA_DATA)
        items.clear()
        initialItems?.forEach { items.add(EditItem(it)) }
        val listName = intent.getStringExtra("name")
        val listType = intent.getStringExtra("type")
        // Only the "actorList" kind shows dialogTips; updateConstraints anchors the title to that
        // view when the list is empty.
        if (listType == "actorList") {
            binding.dialogTips.visibility = View.VISIBLE
        }
        binding.name.text = listName
    }

    /**
     * 更新列表和按钮边距
     */
    private fun updateLayoutMargins() {
        // In landscape each side margin is width*520/1080/2, so a 2160 px wide screen gets 520 px
        // on each side and leaves 1120 px for the list.
        if (isLandscapeMode()) {
            (binding.cancel.layoutParams as MarginLayoutParams).topMargin = titleTopMargin

            val contentLayout = binding.contentLayout.layoutParams as MarginLayoutParams
            val horizontalMargin = ((ScreenUtils.getScreenWidth(this) * 520) /1080f / 2).toInt()
            contentLayout.rightMargin = horizontalMargin
            contentLayout.leftMargin = horizontalMargin
            contentLayout.topMargin = listTopMarginLandscape
            contentLayout.bottomMargin = keyboardBottomMargin

            (binding.buttons.layoutParams as MarginLayoutParams).bottomMargin = buttonBottomMargin

            (binding.append.layoutParams as MarginLayoutParams).apply {
                topMargin = buttonMargin
                bottomMargin = buttonMargin
            }
        } else {
            val contentLayout = binding.contentLayout.layoutParams as MarginLayoutParams
            // In portrait each side margin is width*400/896/2, so a 1080 px wide screen gets 241
            // px on each side.
            val horizontalMargin = ((ScreenUtils.getScreenWidth(this) * 400) /896f / 2).toInt()
            contentLayout.rightMargin = horizontalMargin
            contentLayout.leftMargin = horizontalMargin
        }

        // The margins were changed on the existing LayoutParams in place, so a layout pass is
        // requested to apply them.
        binding.mask.requestLayout()
    }

    /**
     * 初始化列表，设置适配器和布局管理器
     */
    private fun setupRecyclerView() {
        binding.recyclerView.visibility = View.VISIBLE
        adapter = ItemEditAdapter(this, items)
        binding.recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        // The outline reaches 44 dp below the list, so its bottom corners fall outside the view
        // and only the top corners are clipped round.
        val any = BitmapUtils.dp2px(this, 44f)
        binding.recyclerView.clipToOutline = true
        binding.recyclerView.outlineProvider = RoundOutlineProvider(any)

        // Without an animator, notifyItemChanged and range rebinds redraw rows immediately, with
        // no change animation.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * 设置列表焦点变化及滚动监听器
     */
    private fun setupListeners() {
        // A user drag hides the floating buttons. When scrolling stops, focus goes back to the
        // selected row if that row is on screen.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isAutoScrolling = false
                    requestFocusOnVisibleItem()
                } else if (!isAutoScrolling) {
                    hideActionButtons()
                }
            }
        })

        // On gaining focus, the new row becomes selected and the previously selected row is
        // rebound so it can drop its selected look. The buttons are placed here only when the
        // keyboard is already up; otherwise the keyboard listener places them once it opens.
        adapter?.focusListener = object : ItemEditAdapter.OnItemFocusListener {

            override fun onItemFocusChange(
                itemView: View?,
                et: EditText?,
                position: Int,
                hasFocus: Boolean
            ) {
                if (hasFocus) {
                    val previousSelected = adapter?.selectedPosition
                    adapter?.selectedPosition = position

                    if (keyboardHeight > 0) {
                        scrollFocusedItemAboveKeyboard()
                        showActionButtons()
                    }

                    previousSelected?.let { adapter?.notifyItemChanged(it) }
                } else {
                    // Clears the selection only if it still points at the row losing focus, so a
                    // loss reported after another row has taken over does not undo that row's
                    // selection.
                    if (adapter?.selectedPosition == position) {
                        adapter?.selectedPosition = -1
                    }
                }
            }
        }
        // An Enter key in any row acts like tapping the mask, which hides the keyboard; returning
        // true consumes the key.
        adapter?.editorActionListener = object : ItemEditAdapter.OnItemEditorActionListener {
            override fun onItemEditorAction(
                itemView: View?,
                imeOptions: Int,
                event: KeyEvent?
            ): Boolean {
                // 如果是回车键，执行与点击遮罩相同的动作
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 直接触发遮罩的点击事件
                    binding.mask.performClick()
                    return true
                }
                return false
            }
        }

        // The field shows the starting count before its focus listener is attached.
        updateCountText()
        // While the count field has focus, an overlay covers the list and its rows cannot take
        // focus. Tapping the overlay hides the keyboard and clears focus, and that focus loss
        // applies the typed count.
        binding.etNumbers.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusStartCount = items.size
                hideActionButtons()
                //屏蔽RecyclerView部分
                binding.focusOverlay.isClickable = true
                binding.focusOverlay.setOnClickListener {
                    // 用户点击了遮罩，执行相应操作
                    KeyboardUtils.hideKeyboard(binding.root)
                    clearItemFocus()
                }
				binding.focusOverlay.visibility = View.VISIBLE
                binding.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                // Delayed so that typing replaces the whole number.
                binding.etNumbers.postDelayed({
                    binding.etNumbers.selectAll()
                }, 300)
            } else {

                // When the field loses focus, the overlay is removed, rows can take focus again,
                // and the typed count is applied no matter how focus was lost.
                binding.focusOverlay.isClickable = false
                binding.focusOverlay.setOnClickListener(null)
				binding.focusOverlay.visibility = View.GONE


                // 恢复RecyclerView的点击区域
                binding.recyclerView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                // 失去焦点时也进行校验
                applyItemCount()

            }
        }

        // Done also clears the field's focus, which runs applyItemCount through the focus
        // listener; the direct call after it then finds the count already matches and only
        // rewrites the text. Returning false lets default handling continue.
        binding.etNumbers.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(binding.root)
                clearItemFocus()
                applyItemCount()
            }
            false
        }
    }

    /**
     * 更新项目数量文本显示
     */
    private fun updateCountText() {
        binding.etNumbers.setText(items.size.toString())
    }

    /**
     * 应用用户输入的项目数量
     */
    private fun applyItemCount() {
        // Trims the text and parses it; text that is empty or not an integer, such as "abc", falls
        // back to focusStartCount.
        val text = binding.etNumbers.text.trim().toString()
        var targetCount = try {
            text.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            focusStartCount
        }
        // Stored before clamping, so the next invalid entry falls back to the value just parsed.
        focusStartCount = targetCount
        if (targetCount > maxItemCount) {
            ToastUtils.show(this, "列表初始项数上限为1000，无法继续添加", Toast.LENGTH_SHORT)
            targetCount = maxItemCount
        }
        when {
            // Trims from the end: with 5 items and a target of 2, the last 3 are removed. An empty
            // result also re-anchors the title.
            targetCount < items.size -> {
                // 删除多余的项
                val removeCount = items.size - targetCount
                repeat(removeCount) { items.removeLast() }
                if (items.isEmpty()) {
                    adapter?.notifyDataSetChanged()
                    updateConstraints()
                } else {
                    adapter?.notifyDataSetChanged()
                }
            }
            // Pads the end with empty items: a target of 5 with 2 items adds three "" entries.
            targetCount > items.size -> {
                // 添加新的项
                val addCount = targetCount - items.size
                repeat(addCount) { items.add(EditItem("")) }
                adapter?.notifyDataSetChanged()
                updateConstraints()

            }
        }
        // Rewrites the field with the final count, so a clamped or fallback value is what the user
        // sees.
        binding.etNumbers.setText(targetCount.toString())
    }

    /**
     * 请求当前可见范围内的item获取焦点
     */
    private fun requestFocusOnVisibleItem() {
        // Refocuses the selected row only if its holder is laid out and within the visible range;
        // otherwise it does nothing, so focus never jumps to an off-screen row.
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
        val position = adapter?.selectedPosition ?: -1
        if (position < 0) return
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position) ?: return
        holder.itemView?.let { itemView ->
            if (position in firstVisible..lastVisible) {
                val editText = itemView.findViewById<EditText>(R.id.et)
                editText?.requestFocus()
                showActionButtons()
            }
        }
    }

    /**
     * 恢复RecyclerView的焦点设置
     */
    private fun restoreDescendantFocus() {
        // Called 500 ms after prepareListFocus blocked focus, letting rows take focus again.
        binding.recyclerView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    }

    /**
     * 在列表准备后设置焦点策略
     */
    private fun prepareListFocus() {
        // 阻止RecyclerView自动获取焦点
        binding.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // 清除当前焦点
        currentFocus?.clearFocus()

        // 500ms 后恢复
        binding.recyclerView.postDelayed({
            restoreDescendantFocus()
        }, 500)
    }

    /**
     * Only visibility is set here; updateItemMargin decides where the buttons sit.
     */
    private fun showActionButtons() {
        binding.addButton.visibility = View.VISIBLE
        binding.removeButton.visibility = View.VISIBLE
    }

    private fun hideActionButtons() {
        binding.addButton.visibility = View.GONE
        binding.removeButton.visibility = View.GONE
    }

    /**
     * On every key event, a selected row that has scrolled out of view is smooth-scrolled back and
     * refocused 300 ms later. The event is still passed on normally.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        var lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0

        // 如果当前焦点项不在可见范围内，则滚动到该项
        val selectedPosition = adapter?.selectedPosition ?: -1
        if (selectedPosition != -1 && (selectedPosition < firstVisible || selectedPosition > lastVisible)) {
            // 获取当前焦点项的位置并滚动到该位置
            binding.recyclerView.smoothScrollToPosition(selectedPosition)
            //滚动完成后调用
            binding.recyclerView.postDelayed({
                restoreFocusAfterScroll()
            }, 300)
        }
        // 继续执行默认的按键事件分发
        return super.dispatchKeyEvent(event)
    }

    /**
     * 键盘状态变化处理
     */
    private fun onKeyboardStateChanged() {
        // Saves the cursor of the first and last rows into a view tag before the notifyItemChanged
        // calls below rebind those rows.
        saveSelectionAt(0)
        saveSelectionAt(items.size - 1)
        updateListMargins()
        // With the keyboard up, portrait hides the title, append is hidden, and the adapter's
        // padding flag is turned on. Only the first and last rows are rebound to pick up the new
        // flag.
        if (keyboardHeight > 0) {
            if (!isLandscapeMode()) {
                binding.name.visibility = View.GONE
            }
            binding.append.visibility = View.GONE
            adapter?.paddingEnabled = true
            if (items.isNotEmpty()) {
                adapter?.notifyItemChanged(items.size - 1)
                adapter?.notifyItemChanged(0)
            }
        } else {
            binding.name.visibility = View.VISIBLE
            binding.append.visibility = View.VISIBLE
            adapter?.paddingEnabled = false
            if (items.isNotEmpty()) {
                adapter?.notifyItemChanged(items.size - 1)
                adapter?.notifyItemChanged(0)
            }
        }
        if (items.isNotEmpty()) {
            // The 200 ms delay lets the new margins lay out before settleFocus looks up the
            // selected holder.
            binding.recyclerView.postDelayed({ settleFocus() }, 200)
        }
    }

    /**
     * 根据键盘状态调整列表边距
     */
    private fun updateListMargins() {
        // With the keyboard up, the bottom margin equals the keyboard height so the list ends
        // above it, and portrait also drops the top margin to 0. With it hidden, the defaults come
        // back: 49 dp top and 11 dp bottom in portrait, 35 dp bottom in landscape.
        val contentLayout = binding.contentLayout.layoutParams as MarginLayoutParams
        if (keyboardHeight > 0) {
            if (isLandscapeMode()) {
                contentLayout.bottomMargin = keyboardHeight
            } else {
                contentLayout.topMargin = 0
                contentLayout.bottomMargin = keyboardHeight
            }
        } else {
            if (isLandscapeMode()) {
                contentLayout.bottomMargin = keyboardBottomMargin
            } else {
                contentLayout.topMargin = listTopMargin
                contentLayout.bottomMargin = listBottomMargin
            }
        }
        binding.contentLayout.requestLayout()
    }

    /**
     * 如果聚焦项在键盘下方，则向上滚动
     */
    private fun scrollFocusedItemAboveKeyboard() {
        // Reads the selection now and scrolls one frame later, after the margin change has been
        // laid out.
        if (keyboardHeight <= 0) return
        adapter?.let { adapter ->
            val position = adapter.selectedPosition
            binding.recyclerView.post {
                adjustScrollForItem(position)
            }
        }
    }

    /**
     * 根据选中项位置调整滚动
     */
    private fun adjustScrollForItem(position: Int) {
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position) ?: return
        if (holder.itemView == null) return

        val coordinate = Rect()
        holder.itemView.getGlobalVisibleRect(coordinate)

        // thirdHeight is the midpoint of the list in parent coordinates, and secondHeight is the
        // row's top in the same coordinates. If the list spans 100 to 700 (midpoint 400) and the
        // row's top is at 500 inside the list, secondHeight is 600 and the list scrolls 200 px,
        // which brings the row's top to 400.
        val thirdHeight = (binding.recyclerView.bottom + binding.recyclerView.top) / 2
        val secondHeight = holder.itemView.bottom - holder.itemView.height + binding.recyclerView.top
        val scrollOffset = secondHeight - thirdHeight
        val lastPosition = items.size - 1

        val firstPosition = 0

        isAutoScrolling = true

        // The last and first rows get fixed nudges instead of centring. With a single item,
        // position 0 matches the last-row case first.
        when (position) {
            lastPosition -> binding.recyclerView.scrollBy(0, bottomScrollOffset)
            firstPosition -> binding.recyclerView.scrollBy(0, -topScrollOffset)
            else -> binding.recyclerView.scrollBy(0, scrollOffset)
        }
        isAutoScrolling = false

        // Posted so the button placement sees the list after the scroll; the heights passed along
        // are the ones computed before the scroll.
        binding.recyclerView.post {
            // 将增删按钮定位到选中项旁
            updateItemMargin(holder, secondHeight, thirdHeight)
        }
    }

    /**
     * 将增删按钮定位到选中项旁
     */
    private fun updateItemMargin(
        holder: RecyclerView.ViewHolder,
        secondHeight: Int,
        thirdHeight: Int
    ) {
        // Only removeButton's margins are set here; addButton is also asked to re-layout.
        val coordinate = Rect()
        holder.itemView?.getGlobalVisibleRect(coordinate)
        val layoutParams = binding.removeButton.layoutParams as MarginLayoutParams

        // 根据选中项位置设置不同的边距
        if (adapter?.selectedPosition == 0) {
            // First row: in landscape the button follows the row's top minus 20 dp; in portrait it
            // uses a fixed 8 dp.
            layoutParams.topMargin = if (isLandscapeMode()) secondHeight - itemTopOffset else focusedInputMargin
        } else if (adapter?.selectedPosition == items.size - 1) {
            // Last row: if the list cannot scroll up, the button follows the row's top; otherwise
            // it is placed relative to the list's bottom.
            if (!binding.recyclerView.canScrollVertically(-1)) {
                layoutParams.topMargin = secondHeight - itemTopOffset
            } else {
                layoutParams.topMargin =
                    binding.recyclerView.bottom - listTopMarginLandscape - focusedInputMargin
            }
        } else {
            // Middle rows: if the list can scroll both ways, the row was centred, so the button
            // goes to the list midpoint; otherwise it follows the row's own top.
            if (binding.recyclerView.canScrollVertically(-1)) {
                if (binding.recyclerView.canScrollVertically(1)) {
                    layoutParams.topMargin = thirdHeight - itemTopOffset
                } else {
                    layoutParams.topMargin = secondHeight - itemTopOffset
                }
            } else {
                layoutParams.topMargin = secondHeight - itemTopOffset
            }
        }
        // Horizontally, the button sits 8 dp to the right of the row's visible right edge.
        layoutParams.leftMargin = coordinate.right + focusedInputMargin
        // 请求布局更新
        binding.addButton.requestLayout()
        binding.removeButton.requestLayout()
    }


    /**
     * 滚动停止后请求焦点
     */
    private fun restoreFocusAfterScroll() {
        // Runs 300 ms after the key-triggered smooth scroll in dispatchKeyEvent.
        requestFocusOnVisibleItem()
    }

    /**
     * 确保焦点不丢失
     */
    private fun settleFocus() {
        // After a keyboard change, a selection whose row is not laid out is dropped. With the
        // keyboard up the buttons are shown; with it down the row loses focus and the selection is
        // cleared.
        val position = adapter?.selectedPosition ?: -1
        if (position == -1) return

        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        if (holder == null) {
            clearItemFocus()
            return
        }

        val itemView = holder.itemView
        if (keyboardHeight > 0) {
            showActionButtons()
        } else {
            itemView.findViewById<EditText>(R.id.et)?.clearFocus()
            clearItemFocus()
        }
    }

    private fun isLandscapeMode(): Boolean {
        return DeviceUtils.isLandscape(this)
    }

    /**
     * Clears the selection and rebinds the old row, then moves focus to the cancel button so no
     * EditText keeps it. Clearing a focused count field also applies its count through the focus
     * listener.
     */
    private fun clearItemFocus() {
        val currentPosition = adapter?.selectedPosition ?: -1
        adapter?.selectedPosition = -1

        currentPosition.takeIf { it >= 0 }?.let { adapter?.notifyItemChanged(it) }
        binding.etNumbers.clearFocus()
        binding.cancel.requestFocus()
    }

    /**
     * 点击确定按钮
     */
    private fun onConfirmClick() {
        // The texts are returned in the current row order.
        val intent = Intent()
        val dataArray = items.map { it.text }
        intent.putExtra(EXTRA_DATA, dataArray.toTypedArray())
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    /**
     * 点击添加按钮
     */
    private fun onAddClick() {
        // Works only when a row is selected: an empty item is inserted right after it and the
        // selection moves to the new item.
        if(reachedItemLimit()) return
        val currentPosition = adapter?.selectedPosition ?: -1
        if (currentPosition < 0) return
        // 在当前项之后插入
        val insertPos = currentPosition + 1
        items.add(insertPos, EditItem(""))
        adapter?.selectedPosition = insertPos

        // 2. 通知 Adapter 局部刷新
        adapter?.notifyItemRangeChanged(currentPosition, items.size - 1 - currentPosition)

        // 3. 更新底部计数
        updateCountText()

        // 4. 让新项获得焦点并定位
        binding.recyclerView.post { focusNextItem(currentPosition) }
    }

    /**
     * 聚焦下一项
     * @param position 当前位置
     */
    private fun focusNextItem(position: Int) {
        // position + 1 is the inserted row; if its holder is not laid out, no focus request is
        // made.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position + 1)
        holder?.itemView?.findViewById<EditText>(R.id.et)?.requestFocus()
    }


    /**
     * 点击删除按钮
     */
    private fun onRemoveClick() {
        // 记录最终焦点位置（用于删除后重新聚焦）
        var currentFocusPosition = adapter?.selectedPosition ?: -1
        // The selected item is moved to the end before it is removed, and a list of one is simply
        // cleared.
        if (currentFocusPosition < 0) return
        // 1. 取出被删除的 item
        val removedItem = items.removeAt(currentFocusPosition)
        // 2. 把它放到列表末尾
        items.add(removedItem)
        if (items.size == 1) {
            items.clear()
        }
        // An empty list resets everything as if the keyboard had closed: the selection is cleared,
        // the keyboard hidden, margins and the title anchor recomputed, and the count set to 0.
        if (items.isEmpty()) {
            currentFocusPosition = -1
            // 通知 Adapter 刷新
            adapter?.selectedPosition = -1
            adapter?.notifyDataSetChanged()
            clearItemFocus()
            KeyboardUtils.hideKeyboard(binding.root)
            updateInputMargins()
            onKeyboardStateChanged()
            updateConstraints()
            updateCountText()
        } else {
            adapter?.notifyItemRangeChanged(currentFocusPosition, items.size - currentFocusPosition - 1)
            // 3. 从末尾移除该项
            items.removeLast()
            // 更新索引范围
            if (currentFocusPosition >= items.size) {
                // The selection is clamped to the new end: deleting index 4 of 5 items leaves 4
                // items and moves focus to index 3.
                currentFocusPosition = items.size - 1
            }

            // 5. 更新底部计数
            updateCountText()

            // 6. 重新聚焦原位置
            binding.recyclerView.post { focusAfterRemoval(currentFocusPosition) }
        }
    }

    /**
     * 删除后聚焦处理
     * @param retainDeleteIndex 原索引位置
     */
    private fun focusAfterRemoval(retainDeleteIndex: Int) {

        // 3. 聚焦原索引位置
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(retainDeleteIndex)

        // Focuses the row now at the kept index and marks it selected before sending the adapter
        // notifications.
        holder?.itemView?.findViewById<EditText>(R.id.et)?.requestFocus()
        adapter?.selectedPosition = retainDeleteIndex

        // 4. 更新 Adapter
        adapter?.notifyItemRemoved(retainDeleteIndex +1)
        adapter?.notifyItemChanged(items.size - 1)
    }

    /**
     * 点击追加按钮
     */
    private fun onAppendClick() {
        // Appends at the end whatever is selected; the title is re-anchored because the list may
        // have been empty before.
        if(reachedItemLimit()) return
        items.add(EditItem(""))
        updateCountText()
        updateConstraints()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.recyclerView.post { scrollToLastItem() }
    }

    /**
     * 如果达到项目数量限制，显示提示并返回true
     */
    private fun reachedItemLimit(): Boolean {
        if (items.size >= maxItemCount) {
            ToastUtils.show(this, "列表初始项数上限为1000，无法继续添加", Toast.LENGTH_SHORT)
            return true
        }
        return false
    }

    /**
     * 滚动到最后一项
     */
    private fun scrollToLastItem() {
        val lastIndex = items.size - 1
        val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        // Far jumps snap instead of animating: with the last completely visible row at 10 and the
        // last index at 500, it uses scrollToPosition.
        if (lastIndex - lastVisible >= 100) {
            binding.recyclerView.scrollToPosition(lastIndex)
        } else {
            binding.recyclerView.smoothScrollToPosition(lastIndex)
        }
    }

    /**
     * 点击取消按钮
     */
    private fun onCancelClick() {
        // Cancelling returns no data.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 点击遮罩，收起键盘
     */
    private fun onDismissClick(view: View) {
        // Only hides the keyboard; the keyboard listener then restores the layout.
        KeyboardUtils.hideKeyboard(view)
    }

    /**
     * 更新键盘显示时的边距
     */
    private fun updateInputMargins() {
        val layoutParams = binding.buttons.layoutParams as MarginLayoutParams
        // The bar sits keyboardHeight plus 8 dp above the bottom when the count field has focus,
        // and plus 12 dp otherwise, so a 800 px keyboard at density 2 gives 816 or 824 px.
        val margin = if (binding.etNumbers.hasFocus()) focusedInputMargin else unfocusedInputMargin
        layoutParams.bottomMargin = keyboardHeight + margin
        binding.buttons.requestLayout()

        // Hiding the keyboard clears the count field's focus, and its focus listener then applies
        // the typed count.
        if (keyboardHeight <= 0) {
            binding.etNumbers.clearFocus()
        }
    }

    /**
     * 保存指定位置的光标位置
     * @param index 位置索引
     */
    private fun saveSelectionAt(index: Int) {
        binding.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
            ?.findViewById<EditText>(R.id.et)?.let {
                // Only rows that currently have a holder get the tag.
                it.setTag(R.id.saved_cursor_position, it.selectionStart)
            }
    }


    /**
     * 根据列表是否为空重置标题的约束
     */
    private fun updateConstraints() {
        // Copies the current constraints of mask and changes only the title's top anchor, leaving
        // every other constraint as it was.
        val constraintSet = ConstraintSet()

        // 重置约束
        constraintSet.clone(binding.mask)
        // With an empty list the title aligns to the top of dialog_tips; otherwise it sits below
        // rl_list_zone.
        if (items.size ==0) {
            constraintSet.connect(R.id.name, ConstraintSet.TOP, R.id.dialog_tips, ConstraintSet.TOP)
        } else {
            constraintSet.connect(R.id.name, ConstraintSet.TOP, R.id.rl_list_zone, ConstraintSet.BOTTOM)
        }
        constraintSet.applyTo(binding.mask)
    }

}
