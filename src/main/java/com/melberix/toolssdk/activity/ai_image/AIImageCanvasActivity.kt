/*
 * Provides a sketch screen where the user draws on a canvas, can start from a downloaded template,
 * and sends the drawing off to be turned into AI images. Start-up sets up the window, reads the
 * intent extras, builds the pen/eraser/colour tool list and the template list, and then selects
 * the default tools. Tapping generate first saves the canvas bitmap to a PNG on a worker thread.
 * It then calls AiImageManager with the checked template's style and id, and preloads the first
 * returned image before opening the style screen. The shared cancelled flag and setLoading keep
 * late callbacks from acting after the user backs out or cancels. The result from the next screen
 * is passed back to whoever launched this one.
 */
package com.melberix.toolssdk.activity.ai_image

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melberix.toolssdk.R
import com.melberix.toolssdk.analytics.aiimage.AiImageTracker
import com.melberix.toolssdk.databinding.ToolsdkActivityAiimageCanvasBinding
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.manager.AiImageManager
import com.melberix.toolssdk.model.dsbridge.StageSize
import com.melberix.toolssdk.model.http.Style
import com.melberix.toolssdk.utils.DeviceUtils
import com.melberix.toolssdk.utils.NetworkUtils
import com.melberix.toolssdk.utils.ThreadUtils
import com.melberix.toolssdk.utils.notch.CutoutDetector
import com.melberix.toolssdk.view.customize.AiImageEditCanvasView
import com.melberix.toolssdk.view.toast.ToastUtils
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

@Suppress("SameParameterValue", "DEPRECATION")
class AIImageCanvasActivity : AppCompatActivity() {
    /**
     * View binding inflated in onCreate. Every method below that touches a view depends on it, so
     * nothing may run before setContentView.
     */
    private lateinit var binding: ToolsdkActivityAiimageCanvasBinding

    private lateinit var selectDrawToolsAdapter: SelectDrawToolsAdapter

    /**
     * Fixed palette built in setupCanvas. Index 0 is the pen, 1 the eraser and 2..7 the colours;
     * selectDefaultTools and the listener rely on these positions.
     */
    private lateinit var drawToolList: List<DrawToolItem>

    /**
     * Stage size from the intent. It is only used for the canvas aspect fit and is passed on
     * unchanged to the style screen.
     */
    private var stageSize: StageSize? = null

    /**
     * Scene mode flag from the intent. It selects template type 2 instead of 1, turns on the
     * canvas ratio fit and is passed to tracking and the next screen.
     */
    private var isScene: Boolean = false

    /**
     * Percentage animator for the loading overlay. It is non-null only while a generation is
     * running and is cleared by setLoading(false).
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Set by back and cancel, and reset by each startGeneration. Network and image callbacks check
     * it so they do nothing after the user has left the loading state.
     */
    private var cancelled = false

    /**
     * One manager per screen, used for both the template list and generation. Its request is
     * cancelled in onDestroy and when loading ends.
     */
    private val generator = AiImageManager()

    /**
     * Template items in server order. It is filled from the network callback and shared by the
     * mode list adapter and its item decoration.
     */
    private val templates = mutableListOf<AiImageModeItem>()

    /**
     * The order matters here. The window flags are set before the content is attached, and the
     * extras are read before setupCanvas and setupModeList use isScene and stageSize.
     * selectDefaultTools must run last because drawToolList and its adapter are created in
     * setupCanvas.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomUIMenu()
        fullScreen()
        binding = ToolsdkActivityAiimageCanvasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeCutout()
        readIntentExtras()
        setupCanvas()
        setupModeList()
        selectDefaultTools()
    }

    override fun onDestroy() {
        super.onDestroy()
        generator.cancelRequest()
    }

    private fun readIntentExtras() {
        stageSize = intent.getSerializableExtra(EXTRA_STAGE_SIZE) as? StageSize
        isScene = intent.getBooleanExtra(EXTRA_IS_SCENE, false)
    }

    /**
     * Clears every check, then marks the pen (index 0) and the first colour (index 2). The canvas
     * is set to PEN with that colour so the view and the highlighted items agree.
     */
    private fun selectDefaultTools() {
        drawToolList.forEach { it.setChecked(false) }
        drawToolList[0].setChecked(true)
        drawToolList[2].setChecked(true)
        selectDrawToolsAdapter.notifyDataSetChanged()
        binding.canvasView.setCurrentDrawType(AiImageEditCanvasView.DrawType.PEN)
        binding.canvasView.setCurrentColor(drawToolList[2].getDrawColor())
    }

    private fun setupCanvas() {
        // Posted so the container has been measured; the ratio math divides by its height and uses
        // its width.
        if (isScene && stageSize != null) {
            binding.clCanvasContainer.post { adjustCanvasRatio() }
        }
        binding.ivOpenSelectImageMode.setOnClickListener { onSelectModeClick(it) }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.rvDrawTools.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        drawToolList = listOf(
            DrawToolItem(
                label = 1,
                imageRes = R.drawable.toolssdk_ai_image_pen,
                isSelected = true
            ),
            DrawToolItem(
                label = 1,
                imageRes = R.drawable.toolssdk_ai_image_eraser
            ),
            DrawToolItem(
                label = 2,
                color = Color.parseColor("#FC5247"),
                isSelected = true
            ),
            DrawToolItem(
                label = 2,
                color = Color.parseColor("#F3A948")
            ),
            DrawToolItem(
                label = 2,
                color = Color.parseColor("#F8CE51")
            ),
            DrawToolItem(
                label = 2,
                color = Color.parseColor("#50AB64")
            ),
            DrawToolItem(
                label = 2,
                color = Color.parseColor("#429AF8")
            ),
            DrawToolItem(
                label = 2,
                color = Color.parseColor("#8C53F6")
            ),
        )
        selectDrawToolsAdapter = SelectDrawToolsAdapter(this, drawToolList)
        // Any tool position other than 0 maps to the eraser.
        selectDrawToolsAdapter.listener = (object : SelectDrawToolsAdapter.OnToolSelectListener {
            override fun onToolSelected(type: Int, position: Int) {
                val drawType = if (position == 0) {
                    AiImageEditCanvasView.DrawType.PEN
                } else {
                    AiImageEditCanvasView.DrawType.ERASER
                }
                binding.canvasView.setCurrentDrawType(drawType)
            }

            override fun onColorSelected(color: Int) {
                binding.canvasView.setCurrentColor(color)
            }
        })
        binding.rvDrawTools.adapter = selectDrawToolsAdapter
        binding.rvDrawTools.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            // Offsets are fixed pixel sizes computed once from dp. Position 0 gets a 36dp top gap,
            // position 1 gets 12dp above and below, and the last item gets a 36dp bottom gap. All
            // other colours get no offset. The when branches run in order, so a list with two or
            // fewer items would never reach the last-item branch.
            private val topMargin = DensityUtils.dp2px(this@AIImageCanvasActivity, 36F)
            private val spacingMargin = DensityUtils.dp2px(this@AIImageCanvasActivity, 12F)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val params = view.layoutParams as RecyclerView.LayoutParams
                val position = params.viewLayoutPosition
                when (position) {
                    0 -> {
                        outRect.set(0, topMargin, 0, spacingMargin)
                    }

                    1 -> {
                        outRect.set(0, spacingMargin, 0, spacingMargin)
                    }

                    drawToolList.size - 1 -> {
                        outRect.set(0, 0, 0, topMargin)
                    }
                }
            }
        })
        // Item animations are turned off so that notifyDataSetChanged on selection redraws in
        // place.
        binding.rvDrawTools.itemAnimator = null
        binding.bgAiImageClearCanvas.setOnClickListener { onClearClick(it) }
        binding.tvConfirmCanvas.setOnClickListener { onGenerateClick(it) }
    }

    // Fits the 522:326 canvas into the width left beside the tool bar
    private fun adjustCanvasRatio() {
        // The canvas normally takes 0.785 of the container height at 522:326. If that width does
        // not fit beside the tool bar and the 54dp gaps, the height percent is lowered so the
        // width matches exactly. For example, with height 1000 the preferred width is
        // 1000*0.785*522/326 ≈ 1257. If only 1000 is available, scaleValue = 1000/522*326/1000 ≈
        // 0.6245, which gives a height of about 624 and a width of 1000.
        val spacing = DensityUtils.dp2px(this@AIImageCanvasActivity, 54F)
        val containerWidth = binding.clCanvasContainer.width
        val containerHeight = binding.clCanvasContainer.height
        val availableWidth = containerWidth - spacing * 2 - binding.bgCanvasTools.width
        val adjustWrapBmWidth = containerHeight * 0.785f * 522 / 326
        val constraintSet = ConstraintSet().apply {
            clone(binding.clCanvasContainer)
            if (adjustWrapBmWidth > availableWidth) {
                val scaleValue = availableWidth / 522f * 326f / containerHeight
                constrainPercentHeight(R.id.mTvImageEditWrapBm, scaleValue)
            } else {
                constrainPercentHeight(R.id.mTvImageEditWrapBm, 0.785f)
            }
            setDimensionRatio(R.id.mTvImageEditWrapBm, "522:326")
        }
        constraintSet.applyTo(binding.clCanvasContainer)
    }

    /**
     * Dims and disables the controls while the overlay shows. Turning loading off also cancels any
     * pending generator request and the progress animator, so every exit path (cancel, failure,
     * success) calls it with false.
     */
    private fun setLoading(loading: Boolean) {
        val views = mutableListOf<View>()
        views.add(binding.ivOpenSelectImageMode)
        views.add(binding.ivBgOpenSelectImageMode)
        views.add(binding.rvDrawTools)
        views.add(binding.bgCanvasTools)
        views.add(binding.bgAiImageClearCanvas)
        views.add(binding.ivAiImageClearCanvas)
        views.add(binding.tvAiImageClearCanvas)
        views.add(binding.tvConfirmCanvas)
        if (loading) {
            views.forEach { it.alpha = 0.2f;it.isEnabled = false }
            binding.clLoading.visibility = View.VISIBLE
        } else {
            binding.clLoading.visibility = View.GONE
            generator.cancelRequest()
            views.forEach { it.alpha = 1.0f;it.isEnabled = true }
            progressAnimator?.cancel()
            progressAnimator = null
        }

    }

    /**
     * The close button and mode list have their left margin replaced by the notch's right edge.
     * The back and open buttons have it added to their existing margin. For example, a notch
     * ending at 80px moves a back button with a 20px margin to 100px. Only the first notch rect is
     * used.
     */
    private fun observeCutout() {
        CutoutDetector.getInstance().detect(this) { result ->
            val rects = result?.notchRects
            // Shift the edge controls to the right of the display cutout
            if (result != null && result.hasNotch && rects != null && rects.size > 0) {
                val notchRight = rects[0].right.toInt()
                (binding.ivCloseSelectImageMode.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                    notchRight
                (binding.rvImageMode.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = notchRight
                (binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams).leftMargin += notchRight
                (binding.ivOpenSelectImageMode.layoutParams as ViewGroup.MarginLayoutParams).leftMargin +=
                    notchRight
                binding.ivCloseSelectImageMode.requestLayout()
                binding.rvImageMode.requestLayout()
                binding.ivBack.requestLayout()
                binding.ivOpenSelectImageMode.requestLayout()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startGeneration() {
        // The overlay is shown and the animator started before the worker thread begins, and
        // cancelled is reset so this run's callbacks are not dropped. The animator counts 0 to 90
        // over one second, and no shown code moves it past 90.
        Glide.with(this).load(R.drawable.toolssdk_ic_selected_ai).into(binding.ivLoading)
        setLoading(true)
        binding.tvCancelGenerate.setOnClickListener { onCancelClick(it) }
        progressAnimator = ValueAnimator.ofInt(0, 90).apply {
            duration = 1000
            addUpdateListener(::onProgressUpdate)
            start()
        }
        cancelled = false
        // The canvas is rendered and written to a uniquely named PNG in the cache directory off
        // the main thread. Only then does onCanvasSaved run back on the UI thread with that path.
        ThreadUtils.execute {
            val bitmap = binding.canvasView.exportBitmap()
            val path = BitmapUtils.getCacheDirPath(this) + BitmapUtils.createFileName(".png")
            BitmapUtils.saveBitmap(bitmap, path)
            runOnUiThread { onCanvasSaved(path) }
        }
    }

    private fun hideBottomUIMenu() {
        // On API 30+ the insets controller hides both system bars, and a swipe shows them only
        // briefly. Older versions set hide-navigation and immersive-sticky flags on the window
        // attributes instead. On API 28+ content may also extend into short-edge cutouts. The
        // attributes are written back at the end so these changes take effect.
        window?.let { win ->
            val params = win.attributes
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    window.decorView.let { ViewCompat.getWindowInsetsController(it) }
                        ?.run {
                            hide(WindowInsetsCompat.Type.systemBars())
                            systemBarsBehavior =
                                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        }
                }

                else -> {
                    params?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.attributes = params
        }
    }

    /**
     * Lets content lay out behind the system bars with stable insets, which is why observeCutout
     * has to push edge controls clear of the notch.
     */
    private fun fullScreen() {
        val decorView = window?.decorView
        if (decorView != null) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * The adapter is attached right away with the still-empty list, and templates are appended
     * when the network callback fires. Views are only touched after runOnUiThread, and a post then
     * waits for the panel to be measured. Null entries from the server still become items, with
     * null fields.
     */
    private fun setupModeList() {
        if (DeviceUtils.isTablet(this)) {
            binding.ivPenPrompt.setImageResource(R.drawable.toolssdk_bg_ai_pen_prompt_land)
        } else {
            binding.ivPenPrompt.setImageResource(R.drawable.toolssdk_bg_ai_pen_prompt)
        }
        binding.rvImageMode.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val modeListAdapter = SelectAiImageModeAdapter(this, templates)
        generator.getPaintingTemplates(if (isScene) 2 else 1) {
            it.forEach { template ->
                templates.add(AiImageModeItem(
                    template?.template_name,
                    false,
                    template?.template_cover_url,
                    template?.tempalte_dynamic_cover_url,
                    template?.sketch_icon_url,
                    template?.draft_url,
                    template?.sketch_url,
                    template?.styles,
                    template?.template_id
                ))
            }
            runOnUiThread {
                binding.rvImageMode.post {
                    // Each card is sized from the panel height at 182:256, using 0.378 on tablets
                    // and 0.618 on phones. The total width matches the item decoration: two 16dp
                    // outer margins plus 2×6dp per gap. For example, a phone at height 600 gets
                    // 600*0.618*182/256 ≈ 263px per card. At 2x density, three cards give
                    // 789+64+48 = 901px, and the list shrinks to 921px if that is narrower than
                    // the panel.
                    val itemMargin = DensityUtils.dp2px(this, 16F)
                    val itemSpacing = DensityUtils.dp2px(this, 6F)
                    val containerWidth = binding.clSelectImageMode.width
                    val containerHeight = binding.clSelectImageMode.height
                    val multiplier = if (DeviceUtils.isTablet(this)) 0.378f else 0.618f
                    val perItemWidth =
                        (containerHeight * multiplier * 182 / 256.0f).toInt()
                    val itemsTotalWidth = perItemWidth * templates.size +
                            itemMargin * 2 + itemSpacing * 2 * (templates.size - 1)
                    if (itemsTotalWidth < containerWidth) {
                        binding.rvImageMode.layoutParams.width =
                            itemsTotalWidth + DensityUtils.dp2px(this, 10F)
                        binding.rvImageMode.requestLayout()
                    }
                    modeListAdapter.imageWidth = perItemWidth
                    templates.forEach { it.setChecked(false) }
                    // Selection is disabled while all items are redrawn unchecked. After 100 ms
                    // the first template is checked and selection is turned back on, so there is
                    // always exactly one default choice.
                    modeListAdapter.selectionEnabled = false
                    modeListAdapter.notifyDataSetChanged()
                    binding.rvImageMode.postDelayed({
                        templates.forEach { item -> item.setChecked(false) }
                        templates.firstOrNull()?.setChecked(true)
                        modeListAdapter.notifyItemChanged(0)
                        modeListAdapter.selectionEnabled = true
                    }, 100)
                }
            }
        }
        binding.rvImageMode.adapter = modeListAdapter
        binding.rvImageMode.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            private val lrMargin = DensityUtils.dp2px(this@AIImageCanvasActivity, 16F)
            private val spacing = DensityUtils.dp2px(this@AIImageCanvasActivity, 6F)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val params = view.layoutParams as RecyclerView.LayoutParams
                // A single template matches branch 0 first and gets the outer margin only on its
                // left.
                when (params.viewLayoutPosition) {
                    0 -> {
                        outRect.set(lrMargin, 0, spacing, 0)
                    }

                    templates.size - 1 -> {
                        outRect.set(spacing, 0, lrMargin, 0)
                    }

                    else -> {
                        outRect.set(spacing, 0, spacing, 0)
                    }
                }
            }
        })
        binding.rvImageMode.itemAnimator = null
        binding.ivCloseSelectImageMode.setOnClickListener { onCloseClick(it) }
        binding.tvConfirmImageMode.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Copies the checked template's styles and id into the shared companion fields. If more than
     * one item is checked, the last one wins. If none is checked, values left from an earlier run
     * are kept. The first style's id is sent, and a missing style or id becomes 0.
     */
    private fun onCanvasSaved(path: String) {
        templates.forEach { template ->
            if (template.isChecked()) {
                selectStyles = template.getStyles()
                modeId = template.getTemplateId()
            }
        }
        val styleId = selectStyles?.firstOrNull()?.style_id ?: 0
        generator.generateImage(path, styleId, modeId ?: 0) { imageUrls ->
            runOnUiThread {
                // A result that arrives after cancel or back is ignored entirely. An empty or null
                // URL list shows a toast, ends loading and reports a failure.
                if (!cancelled) {
                    progressAnimator?.cancel()
                    if (imageUrls.isNullOrEmpty()) {
                        ToastUtils.showText(this@AIImageCanvasActivity, "生成失败，请重试", Toast.LENGTH_SHORT)
                        setLoading(false)
                        AiImageTracker.reportGenerateResult(false, isScene, "返回结果为失败")
                    } else {
                        // The first image is fully downloaded (and disk cached) before the style
                        // screen opens, so it can appear straight away. The cancelled check is
                        // repeated because the user may cancel during this download. A failed
                        // download only ends loading, with no toast or tracking.
                        Glide.with(this)
                            .asBitmap()
                            .load(imageUrls[0])
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    if (cancelled) {
                                        return
                                    }
                                    setLoading(false)
                                    // Gets the saved sketch path, every returned URL, and the
                                    // scene flag and stage size unchanged.
                                    AiImageGenerateStyleActivity
                                        .start(
                                            this@AIImageCanvasActivity,
                                            path,
                                            ArrayList(imageUrls.toList()),
                                            isScene,
                                            stageSize
                                        )
                                    AiImageTracker.reportGenerateResult(true, isScene)
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    setLoading(false)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }
                }
            }
        }
    }

    /**
     * The draft and sketch images are loaded in parallel, and the worker thread blocks on the
     * latch until both have arrived. The canvas is only updated, and the panel hidden, when both
     * bitmaps are present. Note the argument order: the sketch image is passed as the mask first
     * and the draft as the source second.
     */
    private fun loadTemplate(template: AiImageModeItem) {
        ThreadUtils.execute {
            var sourceBitmap: Bitmap? = null
            var maskBitmap: Bitmap? = null
            val latch = CountDownLatch(2)
            Glide.with(this)
                .asBitmap()
                .load(template.getDraftUrl())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        sourceBitmap = resource
                        latch.countDown()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        latch.countDown()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            Glide.with(this)
                .asBitmap()
                .load(template.getSketchUrl())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        maskBitmap = resource
                        latch.countDown()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        latch.countDown()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            latch.await()
            val source = sourceBitmap
            val mask = maskBitmap
            if (source != null && mask != null) {
                runOnUiThread {
                    binding.canvasView.setBitmaps(mask, source)
                    binding.clSelectImageMode.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the animator's current integer as a percentage, with 0 for any non-Int value.
     */
    private fun onProgressUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue
        val animatedValue = if (value is Int) value else 0
        binding.tvProgress.text = "$animatedValue%"
    }

    private fun onSelectModeClick(view: View) {
        binding.clSelectImageMode.visibility = View.VISIBLE
    }

    /**
     * Marks the run as cancelled before finishing, so a generation still in flight does not open
     * the next screen.
     */
    private fun onBackClick(view: View) {
        cancelled = true
        finish()
    }

    /**
     * Only the drawing is cleared; the selected tools and template choice stay as they are.
     */
    private fun onClearClick(view: View) {
        binding.canvasView.clearStrokes()
    }

    /**
     * This finishes the whole screen; it does not just close the template panel.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * forEach is inline, so return exits onConfirmClick itself and only the first checked template
     * is loaded.
     */
    private fun onConfirmClick(view: View) {
        templates.forEach {
            if (it.isChecked()) {
                loadTemplate(it)
                return
            }
        }
    }

    /**
     * With no network, a toast is shown and nothing is saved or sent.
     */
    private fun onGenerateClick(view: View) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showRes(this, R.string.toolssdk_msg_network_not_conector, Toast.LENGTH_SHORT)
            return
        }
        startGeneration()
    }

    /**
     * The flag is set before setLoading so that any callback already queued sees the cancellation.
     */
    private fun onCancelClick(view: View) {
        cancelled = true
        setLoading(false)
    }

    /**
     * A RESULT_OK with request code 1005 forwards the returned img_path to this screen's caller.
     * Any other result, including a different request code, ends this screen as cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            val path = data?.getStringExtra("img_path")
            val returnIntent = Intent().apply {
                putExtra("img_path", path)
            }
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        const val EXTRA_IS_SCENE = "isScene"
        const val EXTRA_STAGE_SIZE = "stage_size"
        /**
         * Static state shared by every instance, so it outlives this activity. Other classes can
         * read it, but only onCanvasSaved writes it.
         */
        var modeId: Int? = null
            private set

        var selectStyles: List<Style>? = null
            private set

        /**
         * A null activity means nothing is started. The screen is opened for a result with request
         * code 1005, and the stage size is placed in the extras as a Serializable.
         */
        fun launch(activity: Activity?, isScene: Boolean, size: StageSize?) {
            activity?.let {
                val intent = Intent(it, AIImageCanvasActivity::class.java)
                intent.putExtra(EXTRA_IS_SCENE, isScene)
                intent.putExtra(EXTRA_STAGE_SIZE, size)
                activity.startActivityForResult(intent, 1005)
            }
        }
    }
}
