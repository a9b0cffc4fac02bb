/*
 * Runs an image cutout editor. It reads an image path from the launching Intent, loads that bitmap
 * through ThreadUtils.execute into the cutout view, and lets the user paint with a pen or eraser
 * at one of three stroke widths, preview while holding a button, undo, redo and save. The
 * penMode/eraserMode flags, the width kept in each tool button's tag and the stroke menu's
 * visibility together decide what the toolbar shows. The cutout view reports undo/redo
 * availability through a listener, and that report turns saving and preview on or off. Saving
 * writes the cutout bitmap and returns its file path in the "data" extra with RESULT_OK.
 */
package com.melberix.toolssdk.image_selector.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.melberix.toolssdk.R
import com.melberix.toolssdk.databinding.ToolsdkActivityIsCutoutBinding
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.image_selector.widget.DrawType
import com.melberix.toolssdk.image_selector.widget.CutoutOperateListener
import com.melberix.toolssdk.image_selector.widget.GenerateBitmapCallback
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.utils.ThreadUtils
import com.melberix.toolssdk.utils.notch.CutoutDetector
import com.melberix.toolssdk.utils.notch.NotchScreen
import kotlin.math.abs

class ISImageCutOutActivity : AppCompatActivity() {

    private lateinit var binding: ToolsdkActivityIsCutoutBinding
    private var imagePath: String? = null
    /**
     * Colour for the active tool's label; unselectedColor is used for the inactive one.
     */
    private val selectedColor = Color.parseColor("#FF8C7EFF")
    private val unselectedColor = Color.parseColor("#FFFFFFFF")
    /**
     * At most one of penMode and eraserMode is true, because each click handler clears the other
     * flag. Both stay false until the posted pen click in initData runs.
     */
    private var penMode = false
    private var eraserMode = false

    private fun refreshEraserUi() {
        if (eraserMode) {
            binding.eraserIcon.setImageResource(R.drawable.toolssdk_cutout_menu_eraser_pressed)
            binding.eraserText.setTextColor(selectedColor)            // ✅ 按下
        } else {
            binding.eraserIcon.setImageResource(R.drawable.toolssdk_cutout_menu_eraser_normal)
            binding.eraserText.setTextColor(unselectedColor)          // ⬜ 默认
        }
    }

    private fun refreshPenUi() {
        if (penMode) {
            binding.penIcon.setImageResource(R.drawable.toolssdk_cutout_menu_pen_pressed)
            binding.penText.setTextColor(selectedColor)
        } else {
            binding.penIcon.setImageResource(R.drawable.toolssdk_cutout_menu_pen_normal)
            binding.penText.setTextColor(unselectedColor)
        }
    }

    /**
     * Stores the width in the active tool's button tag so showMenuAt can re-select it when that
     * tool's menu reopens. With neither mode active, nothing is stored.
     */
    private fun saveStrokeWidth(width: Float) {
        when {
            penMode -> binding.penButton.tag = width      // 画笔
            eraserMode -> binding.eraserButton.tag = width   // 橡皮
        }
    }

    /**
     * Driven by undo availability. With nothing to undo, save is dimmed to 0.3 alpha and disabled,
     * and the preview button is removed from layout.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        if (enabled) {
            binding.saveButton.alpha = 1f
            binding.saveButton.isEnabled = true
            binding.previewButton.visibility = View.VISIBLE
        } else {
            binding.saveButton.alpha = 0.3f
            binding.saveButton.isEnabled = false
            binding.previewButton.visibility = View.GONE
        }
    }

    /**
     * Example: pen top 200 and height 60 give toolCenter 230. A menu height of 180 gives
     * menuCenter 140. A save bottom of 160 gives diff -20 and offset 22, so the menu's top is
     * pushed 22px below the anchor's top.
     */
    private fun showMenuAt(anchorId: Int) {
        binding.strokeMenu.visibility = View.VISIBLE

        // 菜单与画笔按钮居中对齐，若会盖住保存按钮则向下偏移
        val toolTop = binding.penButton.top
        val toolCenter = toolTop + binding.penButton.height / 2
        val menuCenter = toolCenter - binding.strokeMenu.height / 2
        val diff = menuCenter - binding.saveButton.bottom

        val offset = if (diff < 0) abs(diff) + 2 else 0

        val set = ConstraintSet()
        // Cloning the current constraints keeps every other view's layout and changes only the
        // menu's top and bottom links.
        set.clone(binding.rootLayout)

        set.connect(
            R.id.stroke_menu,
            ConstraintSet.TOP,
            anchorId,
            ConstraintSet.TOP,
            offset
        )

        set.connect(
            R.id.stroke_menu,
            ConstraintSet.BOTTOM,
            anchorId,
            ConstraintSet.BOTTOM
        )

        set.applyTo(binding.rootLayout)

        // 回显当前模式的笔触宽度
        val currentWidth = when {
            penMode -> binding.penButton.tag as? Float ?: 10f
            eraserMode -> binding.eraserButton.tag as? Float ?: 10f
            else -> 10f
        }

        // performClick re-highlights the indicator, applies the width to the cutout view and
        // writes it back to the tag. A width other than 10, 20 or 30 matches no branch and changes
        // nothing.
        when (currentWidth) {
            10f -> binding.stroke10Button.performClick()
            20f -> binding.stroke20Button.performClick()
            30f -> binding.stroke30Button.performClick()
        }
    }

    private fun hideMenu() {
        binding.strokeMenu.visibility = View.GONE
    }

    /**
     * Plays the exit animation with no enter animation for the activity being revealed.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.toolssdk_activity_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags are set before the content view. initView must run before initData because
        // initData's posted clicks depend on the listeners registered in initView.
        hideBottomUIMenu()
        fullScreen()
        binding = ToolsdkActivityIsCutoutBinding.inflate(layoutInflater).also { setContentView(it.root) }
        initView()
        initData()
        initNotchScreen()
    }

    /**
     * Lets the layout extend under the system bars while keeping insets stable when the bars hide
     * or show.
     */
    private fun fullScreen() {
        val decorView = window.decorView
        //底部沉浸式
        val uiFlags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.setSystemUiVisibility(uiFlags)

    }

    private fun hideBottomUIMenu() {
        window.decorView.apply {
            //隐藏虚拟键部键，并保持全屏稳定
            val winParams = window.attributes
            // On API 30+ the insets controller hides the bars and lets a swipe show them briefly.
            // Older versions set flags on the window attributes instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ViewCompat.getWindowInsetsController(window.decorView)?.hide(WindowInsetsCompat.Type.systemBars())
                ViewCompat.getWindowInsetsController(window.decorView)?.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else winParams.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            //在刘海屏上机身和内容均全屏显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) winParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // The attributes are assigned back so that the edited flags and cutout mode take
            // effect.
            window.attributes = winParams
        }


    }

    /**
     * The same loader runs again whenever the cutout view asks, through GenerateBitmapCallback,
     * for its source to be regenerated.
     */
    private fun initData() {
        imagePath = intent.getStringExtra("imagePath")
        ThreadUtils.execute { loadCutoutBitmap(this) }
        // 刷新图片
        binding.cutoutView.generateBitmapCallback = (object : GenerateBitmapCallback {
            override fun onGenerateBitmap() {
                ThreadUtils.execute { loadCutoutBitmap(this@ISImageCutOutActivity) }
            }
        })
        // 初始化选中第一个
        binding.cutoutView.post {
            // Posted so that it runs after layout, letting showMenuAt measure real positions. The
            // pen click enters pen mode and opens the menu. The 20 click sets the width and stores
            // it in the pen tag, and the preset eraser tag makes the eraser open at 20 too.
            binding.penButton.performClick()     // 默认画笔
            binding.stroke20Button.performClick()     // 默认 20
            binding.eraserButton.tag = 20f          // ✅ 写死，仅初始化时使用  橡皮
        }
    }

    /**
     * A null bitmap is ignored and the view keeps whatever it showed before.
     */
    private fun loadCutoutBitmap(activity: ISImageCutOutActivity) {
        val bitmap: Bitmap? = BitmapUtils.loadBitmap(activity, activity.imagePath)
        if (bitmap != null) activity.binding.cutoutView.loadBitmapWhenLaidOut(bitmap)
    }

    /**
     * The first notch rectangle's right edge is added to an 11dp left margin on the back button.
     * Example: a notch ending at 80px with 11dp = 33px gives a 113px margin. With no notch the
     * margin is 11dp only.
     */
    private fun initNotchScreen() {
        val detector = CutoutDetector.getInstance()
        detector.getNotchInfo(this) { notchResult: NotchScreen.NotchResult? ->  // 安全区域
            // 左右安全区域
            val notchRight =
                if (notchResult != null && notchResult.hasNotch && notchResult.notchRects != null && notchResult.notchRects.size > 0) {
                    notchResult.notchRects[0].right.toFloat()
                } else {
                    0f
                }

            val layoutParams = binding.backButton.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = (DensityUtils.dp2px(this, 11f) + notchRight).toInt()
            binding.backButton.requestLayout()

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.backButton.setOnClickListener { onBackClicked() }
        binding.saveButton.setOnClickListener { onSaveClicked() }
        binding.undoButton.setOnClickListener { onUndoClicked() }
        binding.redoButton.setOnClickListener { onRedoClicked() }

        // Holding the button shows the cutout preview, hides the stroke menu and disables save,
        // and release or cancel restores them. Returning true consumes ACTION_DOWN so the UP or
        // CANCEL event is still delivered. Because the button is visible only while undo is
        // available, re-enabling save on release matches that state.
        binding.previewButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    hideMenu()                                      // 隐藏菜单
                    binding.previewButton.setPressed(true)
                    binding.previewButton.setTextColor(Color.parseColor("#FF191A2A"))
                    binding.cutoutView.showCutoutPreview = true
                    binding.saveButton.isEnabled = false
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    binding.cutoutView.showCutoutPreview = false
                    binding.previewButton.isPressed = false
                    binding.previewButton.setTextColor(Color.parseColor("#FFFFFFFF"))
                    binding.saveButton.isEnabled = true
                }
            }
            true
        }


        binding.cutoutView.operateListener = (object : CutoutOperateListener {
            // Any redo availability reveals both history buttons, which stay hidden from initView
            // until the first state change. A false value only dims and disables redo.
            override fun onRedoStateChanged(isOperate: Boolean) {
                // 重做按钮

                if (isOperate) {
                    binding.redoButton.setImageResource(R.drawable.toolssdk_cutout_normal_redo)
                    binding.redoButton.isEnabled = true
                    binding.undoButton.visibility = View.VISIBLE
                    binding.redoButton.visibility = View.VISIBLE
                } else {
                    binding.redoButton.setImageResource(R.drawable.toolssdk_cutout_normal_redo_nodata)
                    binding.redoButton.isEnabled = false
                }
            }

            // Undo availability also controls save and preview through setActionsEnabled, so an
            // empty history cannot be saved.
            override fun onUndoStateChanged(isOperate: Boolean) {
                if (isOperate) {
                    setActionsEnabled(true)
                    binding.undoButton.setImageResource(R.drawable.toolssdk_cutout_normal_undo)
                    binding.undoButton.isEnabled = true
                    binding.undoButton.visibility = View.VISIBLE
                    binding.redoButton.visibility = View.VISIBLE
                } else {
                    setActionsEnabled(false)
                    binding.undoButton.setImageResource(R.drawable.toolssdk_cutout_normal_undo_nodata)
                    binding.undoButton.isEnabled = false
                }
            }

            // Starting a stroke closes the width menu so that it does not cover the canvas.
            override fun onDrawStart() {
                hideMenu()
            }
        })

        binding.penButton.setOnClickListener { onPenClicked() }           // 画笔
        binding.eraserButton.setOnClickListener { onEraserClicked() }  // 橡皮

        binding.stroke10Button.setOnClickListener { onStroke10Clicked() } // 10px
        binding.stroke20Button.setOnClickListener { onStroke20Clicked() } // 20px
        binding.stroke30Button.setOnClickListener { onStroke30Clicked() } // 30px

        /**
         * 界面初始化：默认操作不可用，只能退出
         */
        setActionsEnabled(false)
        // Both history buttons stay hidden until the cutout view first reports a state change.
        binding.redoButton.visibility = View.GONE
        binding.undoButton.visibility = View.GONE

    }

    private fun onBackClicked() {
        finish()
    }

    /**
     * Returns without any feedback if the view yields no bitmap. The path is built first, then
     * saving, setResult and finish all run inside the executed block, so the result is set only
     * after the write call.
     */
    private fun onSaveClicked() {
        //将图片保存到本地
        val bitmap = binding.cutoutView.exportCutout() ?: return
        val imagePath: String = BitmapUtils.getSaveDir(this) + BitmapUtils.generateFileName()
        ThreadUtils.execute {
            BitmapUtils.saveBitmap(bitmap, imagePath)
            val intent = Intent()
            intent.putExtra("data", imagePath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun onUndoClicked() {
        binding.cutoutView.undo()
        hideMenu()
    }

    private fun onRedoClicked() {
        binding.cutoutView.redo()
        hideMenu()
    }

    /**
     * There are three cases. Entering pen mode opens the menu and switches the draw type. A repeat
     * click toggles the menu. Both tool UIs are refreshed afterwards because entering one mode
     * clears the other.
     */
    private fun onPenClicked() {
        when {
            // ① 未进入画笔
            !penMode -> {
                penMode = true
                eraserMode = false
                showMenuAt(R.id.pen_button)
                binding.cutoutView.setCurrentDrawType(DrawType.PEN)
            }


            // ② 已在画笔 + 菜单显示 → 点击隐藏菜单
            isMenuShown() -> {
                hideMenu()
            }

            // ③ 已在画笔 + 菜单隐藏 → 显示菜单
            else -> {
                showMenuAt(R.id.pen_button)
            }
        }
        refreshPenUi()
        refreshEraserUi()
    }

    /**
     * This mirrors onPenClicked for the eraser, re-opening its menu at the width stored in the
     * eraser button's tag.
     */
    private fun onEraserClicked() {
        when {
            // ① 未进入橡皮
            !eraserMode -> {
                eraserMode = true
                penMode = false
                showMenuAt(R.id.eraser_button)
                binding.cutoutView.setCurrentDrawType(DrawType.ERASER)
            }


            // ② 已在橡皮 + 菜单显示 → 隐藏菜单
            isMenuShown() -> {
                hideMenu()
            }

            // ③ 已在橡皮 + 菜单隐藏 → 显示菜单
            else -> {
                showMenuAt(R.id.eraser_button)
            }
        }
        refreshPenUi()
        refreshEraserUi()
    }

    private fun isMenuShown(): Boolean {
        return binding.strokeMenu.visibility == View.VISIBLE
    }

    /**
     * Highlights only the 10 indicator, applies the width to the cutout view, then records it for
     * the active tool. The 20 and 30 handlers below follow the same order.
     */
    private fun onStroke10Clicked() {
        binding.stroke10Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_pressed)
        binding.stroke20Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_normal)
        binding.stroke30Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_normal)

        binding.cutoutView.setStrokeWidth(10f)
        saveStrokeWidth(10f)
    }

    private fun onStroke20Clicked() {
        binding.stroke10Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_normal)
        binding.stroke20Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_pressed)
        binding.stroke30Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_normal)

        binding.cutoutView.setStrokeWidth(20f)
        saveStrokeWidth(20f)
    }

    private fun onStroke30Clicked() {
        binding.stroke10Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_normal)
        binding.stroke20Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_normal)
        binding.stroke30Indicator.setBackgroundResource(R.drawable.toolssdk_stroke_pressed)

        binding.cutoutView.setStrokeWidth(30f)
        saveStrokeWidth(30f)
    }

    companion object {
        /**
         * The "imagePath" key must match the one read in initData.
         */
        fun createIntent(context: Activity, imagePath: String): Intent {
            val intent = Intent(context, ISImageCutOutActivity::class.java)
            intent.putExtra("imagePath", imagePath)
            return intent
        }
    }
}
