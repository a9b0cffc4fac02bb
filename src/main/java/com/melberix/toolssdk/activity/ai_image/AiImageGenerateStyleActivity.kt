/*
 * Lets the user pick an AI style for an input image, preview the generated variants one at a time,
 * and return the chosen image path to the caller. onCreate sets up the window, the cutout margins,
 * the exit popup, the stage-size ratio and the style list. initData then gives the first style the
 * paths passed in the intent and shows the first one. Tapping a style or the generate button runs
 * generateStyle, which either asks AiImageTaskManager for a new set of images or moves to the next
 * stored one, with a timed progress popup in front. Every image is shown through loadImage and
 * ImageTarget, which record resultPath, enable confirm and close the popup.
 */
package com.melberix.toolssdk.activity.ai_image

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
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
import com.melberix.toolssdk.R
import com.melberix.toolssdk.databinding.ToolsdkActivityAiImageGenerateStyleBinding
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.manager.AiImageTaskManager
import com.melberix.toolssdk.model.dsbridge.StageSize
import com.melberix.toolssdk.utils.NetworkUtils
import com.melberix.toolssdk.utils.notch.CutoutDetector
import com.melberix.toolssdk.view.pop.AiGenerateProgressPop
import com.melberix.toolssdk.view.pop.CommonConfirmPop
import com.melberix.toolssdk.view.toast.ToastUtils
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.enums.PopupAnimation

/**
 * AI 图片风格生成页
 */
class AiImageGenerateStyleActivity : AppCompatActivity() {

    // ******  常量  ******
    companion object {

        /**
         * 启动 AI 图片风格生成页
         */
        fun start(
            context: Activity,
            imgPath: String,
            list: ArrayList<String>,
            isScene: Boolean,
            size: StageSize?
        ) {

            // 打开活动
            context.startActivityForResult(
                Intent(context, AiImageGenerateStyleActivity::class.java).apply {
                    // 图片路径
                    putExtra(EXTRA_PATH, imgPath)

                    // 图片路径列表
                    putStringArrayListExtra(EXTRA_PATH_LIST, list)

                    // 场景
                    putExtra("isScene", isScene)

                    // 舞台尺寸
                    putExtra("stage_size", size)

                }, 1005)
        }

        /**
         * 图片路径
         */
        const val EXTRA_PATH = "img_path"

        /**
         * 图片路径列表
         */
        const val EXTRA_PATH_LIST = "img_path_list"
    }


    // ******  图片加载相关  ******

    /**
     * 初始输入图
     */
    private var imgPath: String? = null

    // ******  UI 相关  ******

    /**
     * 生成进度弹窗
     */
    private var progressPop: AiGenerateProgressPop? = null

    /**
     * 进度动画
     */
    private var animator: ValueAnimator? = null

    // ******  结果输出相关  ******

    /**
     * 最终生成结果路径
     */
    var resultPath: String? = null


    // ******  舞台尺寸相关  ******

    /**
     * 舞台尺寸
     */
    private var stageSize: StageSize? = null

    /**
     * 是否为场景模式
     */
    private var isScene: Boolean = false


    // ******  任务相关  ******

    /**
     * 是否主动取消
     */
    private var cancelled = false

    /**
     * 风格列表
     */
    private val styles = ArrayList<StyleItem>()

    /**
     * 将索引限制在图片列表范围内
     */
    fun wrapIndex(
        index: Int,
        st: StyleItem
    ): Int {

        // The list must be non-null and non-empty; generateNextImage, the only caller shown,
        // checks this first. Example with 3 images: index -1 gives 2, index 3 gives 0, index 4
        // gives 1, and indexes 0 to 2 come back unchanged.
        val size = st.images!!.size

        return when {
            index < 0 -> size - 1

            index >= size -> index % size

            else -> index
        }
    }

    // ******  生成相关  ******

    /**
     * 任务管理器
     */
    private val taskManager = AiImageTaskManager()

    /**
     * 风格列表适配器
     */
    private lateinit var styleAdapter: AiImageGenerateStyleAdapter

    /**
     * 返回确认弹窗
     */
    private lateinit var confirmPop: CommonConfirmPop


    // ******  ViewBinding  ******
    lateinit var binding: ToolsdkActivityAiImageGenerateStyleBinding


    /* #############################################################
     #                      页面初始化
    ############################################################# */

    /**
     * Activity 入口
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // 隐藏系统UI
        hideBottomUIMenu()

        // 全屏显示
        fullScreen()

        // 初始化 ViewBinding
        binding =
                ToolsdkActivityAiImageGenerateStyleBinding.inflate(layoutInflater)

        // The order of these calls matters. binding must be set before any step that touches
        // views. showExitConfirm must run before bindClickListeners, because a back tap shows the
        // lateinit confirmPop. setupStyleList must run before initData, which reads styles[0].
        setContentView(binding.root)

        /*
            挖孔屏/刘海屏
            设置安全区域
         */
        observeBounds()

        // 退出提示弹窗
        showExitConfirm()

        // 初始化舞台尺寸
        readStageSize()

        // 初始化风格列表
        setupStyleList()

        // 初始化按钮点击事件
        bindClickListeners()

        // 页面初始数据
        initData()

    }

    /**
     * 按钮点击事件声明
     */
    private fun bindClickListeners() {
        // 返回按钮
        binding.btnBack.setOnClickListener { onBackClick() }

        // 确认按钮
        binding.btnConfirm.setOnClickListener { onConfirmClick() }

        // 生成按钮
        binding.btnGenerate.setOnClickListener { onGenerateClick() }
    }

    /**
     * 初始化风格数据与列表
     */
    private fun setupStyleList() {

        // 初始化风格数据
        AIImageCanvasActivity.selectStyles?.forEach {

            // Null entries in the shared AIImageCanvasActivity.styleList are skipped, so positions
            // in styles need not match positions in that list.
            it?.let {

                // Each item is built with false as its last argument and no images. initData later
                // selects the first one and gives it the intent's paths. The other styles get
                // images only when generateStyle first runs for them.
                styles += StyleItem(
                    it.style_name, it.style_url, it.style_id, false
                )
            }
        }


        // 初始化列表适配器
        styleAdapter = AiImageGenerateStyleAdapter(this, styles)

        // 设置布局资源
        styleAdapter.setLayoutRes(R.layout.toolssdk_item_ai_image_generate_style_list)


        // 设置风格列表
        binding.rvStyle.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding.rvStyle.adapter = styleAdapter

        // 禁用默认动画
        binding.rvStyle.itemAnimator = null


        // 间距
        binding.rvStyle.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // 顶部间距
            private val topSpace = DensityUtils.dip2px(this@AiImageGenerateStyleActivity, 16f)

            // 底部间距
            private val bottomSpace = DensityUtils.dip2px(this@AiImageGenerateStyleActivity, 2f)

            // item 间距
            private val itemSpace = DensityUtils.dip2px(this@AiImageGenerateStyleActivity, 6f)

            // 左右边距
            private val sideSpace = DensityUtils.dip2px(this@AiImageGenerateStyleActivity, 12f)

            // Every item gets 12dp on both sides. The first item gets 16dp above and 2dp below,
            // and the others get 6dp above and below. So the gap between the first and second item
            // is 8dp, and between later neighbours it is 12dp.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {

                // viewLayoutPosition is the position used in the current layout pass, read from
                // the child's layout params.
                val position =
                    (view.layoutParams as RecyclerView.LayoutParams)
                        .viewLayoutPosition

                // 第一项
                if (position == 0) {

                    // 设置第一项偏移
                    outRect.set(sideSpace, topSpace, sideSpace, bottomSpace)

                } else {

                    // 设置其他项偏移
                    outRect.set(sideSpace, itemSpace, sideSpace, itemSpace)
                }
            }
        })


        // 风格点击逻辑
        styleAdapter.listener = (
            object : AiImageGenerateStyleAdapter.StyleClickListener {

                // A style with no images yet goes through generateStyle to request them. A style
                // that already has images just shows the one at its stored index. Either way the
                // adapter's callback receives the true or false result of the image load.
                override fun onStyleClicked(
                    st: StyleItem,
                    callback: (Boolean) -> Unit
                ) {

                    val list = st.images

                    if (list.isNullOrEmpty()) {

                        // 首次生成
                        generateStyle(
                            st
                        ) { callback(it) }
                        return
                    }

                    // 加载已经生成图片
                    loadImage(
                        list[st.index]?.path
                    ) { callback(it) }

                }
            }
        )
    }


    // ******  页面数据加载  ******

    /**
     * 初始化页面数据
     */
    private fun initData() {

        // 初始图片
        imgPath = intent.getStringExtra(EXTRA_PATH)

        // 图片路径列表
        val pathList = intent.getStringArrayListExtra(EXTRA_PATH_LIST)

        // 转换为 StyleImage 列表
        val list = ArrayList<StyleImage>().apply {

            // Intent paths become StyleImage entries in the same order; a missing list gives an
            // empty one. In that case nothing is loaded, and the confirm button, disabled just
            // below, stays disabled until some later load succeeds.
            pathList?.forEach {

                add(StyleImage(it))
            }
        }


        // 禁用确认按钮
        disableConfirmButton()


        // 如果风格列表不为空
        if (styles.isNotEmpty()) {

            // 读取第一个风格
            val style = styles[0]

            // 设置选中状态
            style.isSelected = true

            // 设置图片列表
            style.images = list


            // 如果图片列表不为空
            val pathList = style.images

            // Only the first style receives these paths. The first image is marked viewed before
            // loading, so generateStyle treats it as already seen and moves past it without the
            // popup.
            if (!pathList.isNullOrEmpty()) {

                // 设置当前图片索引
                style.index = 0

                // 第一张图片
                val localPath = style.images!![0]

                // 设置已显示状态
                localPath?.isViewed = true

                // 加载第一张图片
                loadImage(
                    localPath?.path
                ) { success ->

                    // 加载失败时恢复未显示状态
                    if (!success) {
                        // A failed load leaves the image unviewed, so a later generateStyle run
                        // for this style shows the progress popup before displaying it.
                        localPath?.isViewed = false
                    }
                }
            }
        }
    }

    /**
     * 读取舞台尺寸
     *
     * 在场景模式下调整预览比例
     */
    private fun readStageSize() {

        // 读取舞台尺寸
        stageSize =
            intent.getSerializableExtra("stage_size") as? StageSize

        // 读取是否为场景模式
        isScene =
            intent.getBooleanExtra("isScene", false)

        // 如果是场景模式且舞台尺寸不为空
        if (isScene && stageSize != null) {

            // post defers the work until after the layout pass, so layoutContent and layoutStyle
            // report real sizes; read directly in onCreate they would be 0. The ratio is adjusted
            // only in scene mode with a stage size present. Because the extra is read with as?, a
            // missing or differently typed value gives null.
            binding.layoutContent.post {

                // 调整预览比例
                adjustPreviewRatio()
            }
        }
    }

    /**
     * 按 522:326 比例设置预览区域高度，使其不超出可用宽度
     */
    private fun adjustPreviewRatio() {

        // 左右边距
        val padding = DensityUtils.dip2px(this, 54f)

        // 读取容器宽度
        val containerWidth = binding.layoutContent.width

        // 读取容器高度
        val containerHeight = binding.layoutContent.height

        // 预览最大宽度 = 容器宽度 - 左右边距
        val maxPreviewWidth = containerWidth - padding * 2


        // 可用预览宽度 = 预览最大宽度 - 风格区域宽度
        val usableWidth = maxPreviewWidth - binding.layoutStyle.width


        // 预览默认高度占容器高度的 78.5%
        val maxPreviewHeight = containerHeight.toFloat() * 0.785f


        // 创建新的 ConstraintSet 用于修改布局约束
        val cs = ConstraintSet().apply {

            // 克隆当前容器约束
            clone(binding.layoutContent)


            // 按比例换算出的宽度超出可用宽度时，由可用宽度反推高度占比
            if (maxPreviewHeight * 522 / 326 > usableWidth.toFloat()) {

                // Example: container 1000×500 px, padding 108 px (54dp at density 2), style column
                // 200 px. That gives maxPreviewWidth 784, usableWidth 584 and maxPreviewHeight
                // 392.5. Since 392.5×522/326 ≈ 628 exceeds 584, the height percent becomes
                // 584/522×326/500 ≈ 0.729, so the height is about 365 px and the width is exactly
                // 584.
                constrainPercentHeight(
                    R.id.mTvImageEditWrapBm,
                    usableWidth.toFloat() / 522f * 326f / containerHeight.toFloat()
                )

            } else {

                // When the 78.5% height fits, that percent is kept and the width follows from the
                // 522:326 ratio set below.
                constrainPercentHeight(R.id.mTvImageEditWrapBm, 0.785f)
            }


            // 设置预览宽高比
            setDimensionRatio(
                R.id.mTvImageEditWrapBm,
                "522:326"
            )
        }

        // 应用新的约束
        cs.applyTo(binding.layoutContent)
    }

    /**
     * 隐藏系统UI
     */
    private fun hideBottomUIMenu() {

        val params = window?.attributes

        val deviceVersion = Build.VERSION.SDK_INT

        // On Android 11 and above, the system bars are hidden through the insets controller and
        // come back for a while on a swipe. Older versions set the immersive and hide-navigation
        // flags on the window params instead.
        if (deviceVersion >= Build.VERSION_CODES.R) {

            val controller: WindowInsetsControllerCompat? =
                window?.decorView?.let { ViewCompat.getWindowInsetsController(it) }

            controller?.hide(WindowInsetsCompat.Type.systemBars())

            controller?.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        } else {

            params?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE or

                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // From Android 9, the window may extend into the cutout area on the short edges;
        // observeBounds then moves the buttons clear of the notch.
        if (deviceVersion >= Build.VERSION_CODES.P) {

            params?.layoutInDisplayCutoutMode =

                WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Writing the params back through window.attributes is what applies the changes to the
        // window.
        window?.attributes = params
    }

    /**
     * 全屏显示
     */
    private fun fullScreen() {

        window?.run {

            // These decor-view flags let content be laid out behind the status bar with stable
            // insets; they are separate from the flags set in hideBottomUIMenu.
            decorView.systemUiVisibility =

                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        }
    }

    /**
     * 观察刘海屏
     */
    private fun observeBounds() {

        // When the detector reports a notch, the right edge of the first notch rectangle is used
        // as a left offset for the back and generate buttons. Any other rectangles are ignored,
        // and nothing changes when no notch is reported.
        CutoutDetector.getInstance()
            .detect(this) { r ->

                // 读取安全区域
                if (
                    r != null
                    && r.hasNotch
                    && r.notchRects != null
                    && r.notchRects.isNotEmpty()
                ) {

                    // 挖孔偏移
                    val offset =

                        r.notchRects[0]
                            .right
                            .toFloat()

                    // 更新布局
                    with(binding) {

                        // 退出按钮
                        val toTouchMargin =
                        btnBack.layoutParams
                                as ViewGroup.MarginLayoutParams

                        // The offset is added to the margin already set in the layout rather than
                        // replacing it.
                        toTouchMargin.leftMargin +=
                                offset.toInt()

                        // 生成按钮
                        val toGenerateMargin =
                        btnGenerate.layoutParams
                                as ViewGroup.MarginLayoutParams

                        toGenerateMargin.leftMargin +=
                                offset.toInt()

                        // The margin fields were changed in place, so a new layout pass is
                        // requested for the change to show.
                        btnBack.requestLayout()
                        btnGenerate.requestLayout()
                    }
                }
            }
    }

    /**
     * 初始化退出确认弹窗
     */
    private fun showExitConfirm() {

        // 创建弹窗
        confirmPop = CommonConfirmPop(
            this,
            "是否退出？",
            "退出后，当前内容不会被保留",
            "留下", "退出"
        )

        // 构建弹窗
        val builder =
            PopupBuilder(
                this
            )
                .popupAnimation(
                    PopupAnimation.NoAnimation
                )

                .dismissOnTouchOutside(
                    false
                )

        // 设置弹窗
        builder.asCustom(confirmPop)

        // 设置弹窗回调
        confirmPop.listener = (
            object : CommonConfirmPop.ConfirmListener {

                // The popup is built once here and reused for every back tap; touching outside
                // does not close it, so only these two callbacks end it. Exit sets RESULT_CANCELED
                // with no result intent and closes the page.
                override fun onConfirm() {

                    setResult(Activity.RESULT_CANCELED)

                    finish()
                }

                override fun onCancel() {
                    // The isShow check means dismiss is called only on a popup that is actually
                    // showing.
                    if (confirmPop.isShow()) {
                        confirmPop.dismiss()
                    }
                }
            })

    }


    /* #############################################################
     #                      事件响应函数
    ############################################################# */

    /**
     * 返回按钮
     */
    private fun onBackClick() {

        // 显示退出确认弹窗
        confirmPop.show()

    }

    /**
     * 确认按钮
     */
    private fun onConfirmClick() {

        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(this)) {

            // Without a network the result is not returned; a toast from a string resource is
            // shown and the page stays open.
            ToastUtils.showRes(this, R.string.toolssdk_ai_network_unavailable, Toast.LENGTH_SHORT)

            return
        }

        // 返回结果
        setResult(Activity.RESULT_OK, Intent().apply {

            // 返回结果路径
            putExtra("img_path", resultPath)

        })

        // The result intent puts resultPath under "img_path", the same key as EXTRA_PATH. That
        // path is the last image ImageTarget loaded successfully, and confirm is only enabled
        // after such a load.
        finish()
    }

    /**
     * 生成按钮
     */
    private fun onGenerateClick() {

        // 遍历风格列表
        styles.forEach {

            // 如果风格选中
            if (it.isSelected) {

                // 生成风格
                generateStyle(
                    it
                ) { }

            }

        }

    }


    /* #############################################################
     #                      生成相关
    ############################################################# */

    /**
     * 根据风格生成全部图片
     */
    private fun generateStyle(
        st: StyleItem,
        callback: (Boolean) -> Unit
    ) {
        // Activity 已销毁，直接返回
        if (isActivityGone()) return

        // 当前列表不为空，检查下一个图
        st.images?.let {

            // Stored-list case: if the next image, wrapping at the end, has already been viewed,
            // it is shown at once with no progress popup.
            if (it.isNotEmpty()) {

                // Example: with 3 images and index 2, nextIndex is (2+1)%3 = 0.
                val nextIndex =
                    (st.index + 1) % it.size

                val nextItem =
                    it[nextIndex]

                // 下一张图已显示过，直接切换
                if (nextItem?.isViewed == true) {
                    generateNextImage(
                        st,
                        callback
                    )
                    return
                }
            }
        }

        // This point is reached for a style with no images, or when the next stored image is
        // unseen. The popup's animation runs for one second and then calls generateNextImage. For
        // a new request that call returns at once while st.images is still empty, and the task
        // result below calls it again once the list is filled. The cancel action sets cancelled so
        // that showGenerateError stays silent.
        showProgress(
            {
                generateNextImage(
                    st,
                    callback
                )
            },
            {
                // 取消生成
                if (st.images.isNullOrEmpty()) cancelled = true
            })

        // 列表不为空时不再请求生成
        st.images?.let {

            // A non-empty list here means the next image is stored but unseen. No request is made;
            // the popup only delays showing that image until its animation ends.
            if (it.isNotEmpty()) return
        }

        // 开始新的生成
        val path =
            imgPath ?: return

        // The request uses the input image, the style id and the shared generateType, with 0 when
        // that is null. The result handling runs through runOnUiThread because it updates views,
        // the popup and st. A cancelled request calls nothing back, so its flag is cleared here.
        cancelled = false
        taskManager.generate(
            path,
            st.styleId,
            AIImageCanvasActivity.modeId ?: 0
        ) { result ->

            runOnUiThread {

                // 如果生成结果为空
                if (result == null) {

                    // A null result closes the popup, shows the error toast unless the user
                    // cancelled, and reports false to the caller.
                    stopProgress()

                    resetState()
                    showGenerateError()

                    // 生成失败
                    callback(false)

                } else {

                    // 初始化列表
                    st.images = ArrayList()

                    // 更新列表
                    result.forEach {

                        // A non-null result replaces any earlier list, with each returned string
                        // becoming one StyleImage. generateNextImage then loads the entry after
                        // st.index.
                        st.images?.add(StyleImage(it))
                    }

                    // 生成下一个图
                    generateNextImage(
                        st,
                        callback
                    )
                }
            }
        }
    }

    /**
     * 生成下一个图
     */
    fun generateNextImage(
        st: StyleItem,
        callback: (Boolean) -> Unit
    ) {
        // Activity 已销毁，直接返回
        if (isActivityGone()) return

        // Returns without calling callback when there is nothing to show, for example when the
        // progress animation ends before the generation result arrives.
        if (st.images.isNullOrEmpty()) return

        // Example: with 4 images and index 3, wrapIndex(4, st) gives 0.
        val nextIndex =
            wrapIndex(
                st.index + 1,
                st
            )

        val list =
            st.images
        // item
        val item = list!![nextIndex]

        // 加载图片
        loadImage(
            item?.path
        ) { success ->

            // 加载成功后切换到该图片
            if (success) {
                // The index and viewed flag change only after a successful load. On failure the
                // style keeps its previous index and the image stays unviewed, so the next attempt
                // targets it again.
                st.index = nextIndex
                item?.isViewed = true
            }

            callback(success)
        }
    }


    /* #############################################################
     #                         UI 控制相关
    ############################################################# */

    /**
     * 禁用确认按钮
     */
    private fun disableConfirmButton() {

        // The button is dimmed to 0.16 alpha and disabled until ImageTarget loads an image and
        // calls showResultImage; only initData disables it.
        binding.btnConfirm.alpha = 0.16f

        binding.btnConfirm.isEnabled = false
    }


    /**
     * 启用确认按钮
     */
    private fun enableConfirmButton() {

        binding.btnConfirm.alpha = 1f

        binding.btnConfirm.isEnabled = true
    }


    /* #############################################################
     #                          图片加载相关函数
    ############################################################# */

    /**
     * 加载图片
     */
    private fun loadImage(
        path: String?,
        callback: (Boolean) -> Unit
    ) {

        // Activity 已销毁，直接返回
        if (isActivityGone()) return

        // The load goes into ImageTarget rather than straight into ivResult, so one object can
        // report success or failure, close the popup and record resultPath. When the activity is
        // finishing or destroyed, nothing loads and callback is never called.
        Glide.with(this)
            .asBitmap()
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(
                ImageTarget(callback, this, path)
            )
    }

    /**
     * 显示结果图并启用确认按钮
     */
    fun showResultImage() {
        // Called by ImageTarget after every successful load, so the preview and confirm button
        // stay on from the first good image onwards.
        binding.ivResult.visibility = View.VISIBLE
        enableConfirmButton()
    }

    /**
     * 重置图片加载状态
     */
    fun resetState() {

    }


    /* #############################################################
     #                      进度弹窗相关函数
    ############################################################# */

    /**
     * 显示生成进度弹窗并播放进度动画
     */
    private fun showProgress(
        onComplete: () -> Unit,
        onCancel: () -> Unit
    ) {

        // 取消现有动画
        animator?.cancel()

        // 隐藏现有弹窗
        progressPop?.dismiss()

        // 初始化进度弹窗
        progressPop =
            AiGenerateProgressPop
                .show(this)

        // 设置取消回调
        progressPop?.btnClickListener = (
            object : AiGenerateProgressPop.CancelListener {
                // The cancel button stops the animation so onComplete never fires, asks the task
                // manager to cancel, and then runs the caller's onCancel, which in generateStyle
                // sets cancelled.
                override fun onCancel() {

                    // 取消动画
                    animator?.cancel()

                    // 取消任务
                    taskManager.cancel()

                    onCancel.invoke()
                }
            }
        )

        // 显示进度弹窗
        progressPop?.show()


        // 初始化动画
        progressPop?.post {

            // The animator is created in post, after the popup is shown. It replaces the previous
            // one, which showProgress cancelled at its start, so an older animation cannot still
            // call its own onComplete.
            animator =
                ValueAnimator.ofInt(
                    0,
                    90
                )

            // Counts from 0 to 90 over 1000 ms.
            animator?.duration = 1000L

            animator?.addUpdateListener { animation ->

                val value =
                    animation.animatedValue as? Int ?: 0

                // Only the update whose value equals 90, normally the last frame, calls
                // onComplete. The bar stops at 90, and the popup is closed later by stopProgress
                // from ImageTarget.
                if (
                    value ==
                    90
                ) {

                    onComplete()
                }

                progressPop?.setProgress(value)
            }

            // 开始动画
            animator?.start()
        }
    }

    /**
     * 停止加载动画
     */
    fun stopProgress() {

        // 取消动画
        animator?.cancel()

        // 隐藏现有弹窗
        progressPop?.dismiss()
    }


    /* #############################################################
     #                      弹窗生成错误处理函数
    ############################################################# */

    /**
     *  显示生成错误提示
     */
    fun showGenerateError() {

        // cancelled is set by the popup's cancel button; a failure after that counts as the user's
        // own choice and gets no toast.
        if (!cancelled) {

            ToastUtils.showText(
                this,
                "生成失败，请重试", Toast.LENGTH_SHORT
            )
        }

        // The flag is cleared on every call, so it silences only the one failure report that
        // follows a cancel.
        cancelled = false
    }


    /* #############################################################
     #                      收尾函数
    ############################################################# */

    /**
     * 页面销毁时取消任务
     */
    override fun onDestroy() {

        super.onDestroy()

        // Any running generation is cancelled when the page is destroyed; the isActivityGone
        // checks cover callbacks that still arrive.
        taskManager.cancel()
    }

    /**
     * 检查 Activity 是否已销毁
     */
    private fun isActivityGone(): Boolean {

        // generateStyle, generateNextImage and loadImage check this first, so work that arrives
        // while the page is finishing or destroyed does not touch its views or start a Glide load
        // for it.
        return isFinishing ||
                isDestroyed
    }

}
