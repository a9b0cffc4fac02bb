/*
 * Shows the images held in SelectedImages for review, lets the user toggle which ones are kept,
 * run automatic or manual cut-out on the current one, and step back and forward through that
 * image's edit history, then writes the kept paths back to SelectedImages. initData compresses
 * every source image in the background, fills imageList and the originalList snapshot, then on the
 * UI thread shows the first image and starts its history. Cut-out results arrive from the manual
 * screen through cutOutLauncher or from CutOutManager's callback, and both go through
 * applyCutOutResult. That method trims the redo history and swaps the new item into imageList at
 * the adapter's selected position. taskId and savePending are shared between the manager callback,
 * the delayed cancelTaskRunnable and the overlay's cancel button.
 */
package com.melberix.toolssdk.image_selector.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.melberix.toolssdk.R
import com.melberix.toolssdk.databinding.ToolsdkActivityIsPreviewBinding
import com.melberix.toolssdk.image_selector.adapter.ImagePreviewAdapter
import com.melberix.toolssdk.image_selector.bean.ImageItem
import com.melberix.toolssdk.image_selector.common.SelectedImages
import com.melberix.toolssdk.image_selector.widget.GenerateBitmapCallback
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.utils.NetworkUtils
import com.melberix.toolssdk.utils.ThreadUtils
import com.melberix.toolssdk.util.ViewUtils
import com.melberix.toolssdk.utils.notch.CutoutDetector
import com.melberix.toolssdk.manager.CutOutManager
import com.melberix.toolssdk.view.toast.ToastUtils
import com.melberix.toolssdk.view.pop.CommonConfirmPop
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.core.BasePopupView
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.io.File

import kotlin.jvm.internal.Ref
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 预览
 */
class ISPreviewActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate by setContentView. Every method that touches views reads it, so none of
     * them may run before that call.
     */
    lateinit var binding: ToolsdkActivityIsPreviewBinding
    /**
     * Spins the loading icon while the progress overlay is visible. startProgressAnimation
     * replaces it, hideProgress cancels it and sets it to null, and onDestroy stops it if it is
     * still running.
     */
    private var animator: ObjectAnimator? = null

    //弹窗
    private var popup: BasePopupView? = null
    /**
     * Built on the same imageList instance, so every in-place change to imageList must be followed
     * by a notify call. Its selectedPosition is the only source of the current index.
     */
    private lateinit var previewAdapter: ImagePreviewAdapter

    //用于记录当前加载的抠图任务id
    var taskId: String? = null

    /**
     * Set to true when the overlay's cancel button is tapped and reset to false when auto cut-out
     * starts. onTaskCreated treats true together with a null taskId as a task that was created
     * after the user cancelled.
     */
    var savePending = false

    /**
     * Holds one entry per image in display order, which is the reverse of SelectedImages. History
     * steps and cut-outs replace entries in place, so the size never changes after loading.
     */
    private val imageList: MutableList<ImageItem> = java.util.ArrayList()

    //当前图片的编辑记录，用于前进和后退
    private var selectedList: MutableList<ImageItem> = java.util.ArrayList()

    /**
     * 当前编辑记录的索引位置
     */
    private var selectedIndex = -1

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val cutOutLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            // The manual cut-out screen returns the edited image's path as the string extra
            // "data". The value is null when no intent or extra comes back.
            val bundle = it?.data?.getStringExtra("data")
            // 获取到编辑后的图片路径，处理图片加载
            applyCutOutResult(bundle)
        }
    }

    /**
     * Null or empty paths are ignored. Forward history is discarded before the new item is
     * appended. Example: with selectedList [A, B, C] and selectedIndex 0, subList(0, 1) leaves
     * [A], adding D gives [A, D], and the index becomes 1.
     */
    fun applyCutOutResult(cutOutPath: String?) {
        if (!cutOutPath.isNullOrEmpty()) {
            //获取当前抠图的图片数据
            val position = getCurrentPosition()
            val currentItem = imageList[position]
            // Keeps the entries up to and including the current one, dropping any steps that could
            // be redone.
            selectedList = selectedList.subList(0, selectedIndex + 1)
            // 设置新图片
            val newItem = ImageItem(cutOutPath, true, currentItem.getOriginalPath())
            selectedList.add(newItem)
            selectedIndex++
            currentItem.setSelected(true)
            // Removing and re-inserting at the same index keeps the list order and the adapter
            // position unchanged.
            imageList.remove(currentItem)
            imageList.add(position, newItem)
            updateNavButtons()
            previewAdapter.notifyItemChanged(position)
            loadPreview(cutOutPath)
            updateSelectIcon(newItem)
            updateConfirmButton()
        }
    }

    /**
     * Snapshot of imageList taken right after loading. hasUnsavedChanges compares the current list
     * against it.
     */
    private val originalList: MutableList<ImageItem> = java.util.ArrayList()
    /**
     * Window flags are set before the content view. initView runs before initData because
     * initData's UI-thread block uses previewAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomUIMenu()
        fullScreen()
        binding = ToolsdkActivityIsPreviewBinding.inflate(layoutInflater).also { setContentView(it.root) }
        initView()
        initData()
    }

    /**
     * Lets the layout extend behind the system bars while keeping stable insets.
     */
    private fun fullScreen() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }


    /**
     * The history buttons appear only once the current image has more than one history entry, that
     * is, after at least one cut-out.
     */
    private fun updatePreviewVisibility() {
        if (selectedList.size <= 1) {
            binding.btnPrevious.visibility = View.GONE
            binding.btnNext.visibility = View.GONE
        } else {
            binding.btnPrevious.visibility = View.VISIBLE
            binding.btnNext.visibility = View.VISIBLE
        }
    }

    /**
     * Next is disabled when the index is on the last entry and Previous is disabled at index 0.
     * Example: with size 3 and index 2, Next is off and Previous is on. With size 3 and index 0,
     * the reverse holds.
     */
    private fun updateNavButtons() {
        updatePreviewVisibility()
        //判断是否需要控制后退和前进的可见性
        if (selectedList.size - 1 <= selectedIndex) {
            binding.btnNext.setImageResource(R.drawable.toolssdk_ic_preview_next_false)
            binding.btnNext.isEnabled = false
        } else {
            binding.btnNext.setImageResource(R.drawable.toolssdk_ic_preview_next_true)
            binding.btnNext.isEnabled = true
        }
        if (selectedIndex <= 0) {
            binding.btnPrevious.setImageResource(R.drawable.toolssdk_ic_preview_before_false)
            binding.btnPrevious.isEnabled = false
        } else {
            binding.btnPrevious.setImageResource(R.drawable.toolssdk_ic_preview_before_true)
            binding.btnPrevious.isEnabled = true
        }
    }

    /**
     * 重置选择图片列表逻辑
     */
    private fun resetSelection() {
        // History restarts with the current image as its only entry, so switching images forgets
        // the previous image's undo and redo steps. With size 1, updatePreviewVisibility hides
        // both buttons.
        selectedList.clear()
        selectedList.add(imageList[getCurrentPosition()])
        selectedIndex = 0
        updatePreviewVisibility()
    }

    /**
     * 切换图片的选中状态
     */
    private fun toggleSelection(item: ImageItem) {
        item.setSelected(!item.isSelected)
        updateSelectIcon(item)
        // The row is found with indexOf, so it depends on ImageItem equality.
        previewAdapter.notifyItemChanged(imageList.indexOf(item))
        updateConfirmButton()
    }


    /**
     * True only when some current entry is missing from the snapshot and the sizes match. Any
     * cut-out still on screen makes it true. Stepping back until every original item is restored
     * makes it false again. containsAll uses ImageItem equality.
     */
    private fun hasUnsavedChanges(): Boolean = !originalList.containsAll(imageList) &&
            originalList.size == imageList.size

    /**
     * 绑定数据
     */
    private fun initData() {
        // 回调对象持有 context
        cutOutManager.setCallback(object : CutOutManager.Callback {
            override fun onTaskCreated(taskId: String) {
                // 如果 onTaskCreated 回调比用户主动取消的回调还要迟，则直接走抠图失败的回调
                val cancelled = synchronized(this@ISPreviewActivity) {
                    val wasCancelled = this@ISPreviewActivity.savePending && this@ISPreviewActivity.taskId == null
                    if (!wasCancelled) {
                        this@ISPreviewActivity.taskId = taskId
                    }
                    wasCancelled
                }
                if (cancelled) {
                    onFailed()
                } else {
                    runOnUiThread {
                        // One minute after creation, cancelTaskRunnable asks the manager to cancel
                        // the task if taskId is still set; an earlier task's post is removed first, so
                        // it cannot cut this one short. onDestroy removes this pending post.
                        binding.root.removeCallbacks(cancelTaskRunnable)
                        binding.root.postDelayed(cancelTaskRunnable, 60 * 1000)
                    }
                }
            }

            override fun onSuccess(url: String) {
                // 该回调可能被多次调用，避免重复处理
                if (this@ISPreviewActivity.taskId != null) {
                    //重置任务id
                    this@ISPreviewActivity.taskId = null
                    val callback = this
                    // Glide downloads the result URL to a local file. submit() runs the request
                    // without a view target, and the listener receives the outcome.
                    Glide.with(this@ISPreviewActivity).asFile().load(url)
                    .listener(object : RequestListener<File?>{
                        override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<File?>?, isFirstResource: Boolean
                        ): Boolean {
                            // Routes download failures to the same failure handling, which shows a
                            // toast, clears taskId and hides the overlay.
                            callback.onFailed()
                            return false
                        }

                        override fun onResourceReady(
                                resource: File?,
                                model: Any?,
                                target: Target<File?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            resource.let {  file->
                               val imgPath = file?.absolutePath
                                // The downloaded file is compressed with a 1024 limit. The result
                                // is applied only when a path comes back.
                                val compressImage = com.melberix.toolssdk.image_selector.utils.BitmapUtils.compressImage(this@ISPreviewActivity, 1024, imgPath,true,true)
                                if (compressImage != null) {
                                    // applyCutOutResult and hideProgress touch views, so they are
                                    // posted to the UI thread.
                                    runOnUiThread {
                                       applyCutOutResult(compressImage)
                                       hideProgress()
                                    }
                                }
                            }

                            // Returning false lets Glide continue its normal handling of the
                            // resource.
                            return false
                        }
                    }).submit()

                }
            }

            override fun onFailed() {
                // 任务发起主动取消，任务已取消成功和任务取消失败，都会走到该回调，不需要区分
                ToastUtils.show(this@ISPreviewActivity,"抠图失败，请重试或选择手动抠图", 0)
                // Clearing taskId makes any later onSuccess for this task a no-op.
                this@ISPreviewActivity.taskId = null
                runOnUiThread {
                    hideProgress()
                }
            }
        })
        // Confirm stays disabled until the background load finishes and updateConfirmButton runs.
        binding.btnConfirm.isEnabled = false
        ThreadUtils.executeInBackground {
            val newList: MutableList<ImageItem> = java.util.ArrayList()
            for (i in 0 until SelectedImages.imageList.size) {
                val path: String = SelectedImages.imageList.get(i)
                // Each source image is compressed with a 1024 limit. The compressed path is what
                // gets displayed, and the source path is kept as the original path.
                var imagePath = com.melberix.toolssdk.image_selector.utils.BitmapUtils.compressImage(
                    this,
                    1024,
                    path
                    ,false,true
                )
                //压缩后的路径用于展示，同时保留原始图片的路径
                val newItem = ImageItem(
                    imagePath,
                    true,
                    path
                )
                newList.add(newItem)
            }

            for (imageItem in newList) {
                imageList.add(imageItem)
            }
            // Reversing shows the last-picked image first. Example: SelectedImages [a, b, c]
            // becomes imageList [c', b', a'], and saveSelectedImages reverses back to [a, b, c].
            imageList.reverse()
            originalList.clear()
            originalList.addAll(imageList)
            // Requires SelectedImages to be non-empty, because imageList[0] is read here.
            // resetSelection runs after the list is filled because it indexes into imageList.
            runOnUiThread {
                updateConfirmButton()
                loadPreview(imageList[0].path)
                resetSelection()
                previewAdapter.notifyDataSetChanged()
            }
        }
    }

   /**
    * Reads taskId when it runs, so it does nothing if the task has already finished, failed or
    * been cancelled.
    */
   public val cancelTaskRunnable = Runnable {
        taskId?.let { cutOutManager.cancelTask(it) }
    }

    /**
     * Its callback is set in initData, and the callback object holds a reference to this activity.
     */
    val cutOutManager = CutOutManager()
    //刘海屏自适配
    private fun initNotchScreen() {
        CutoutDetector.getInstance().observe(this) {
            // The offset is the right edge of the first cutout rectangle, or 0 when there is no
            // notch or no rectangles.
            val offset = if (it != null && it.hasNotch && it.rects != null && it.rects.size > 0) {
                it.rects[0].right.toFloat()
            } else {
                0f
            }
            val para = binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams
            // The back button's left margin becomes 11 dp in pixels plus that offset, so it clears
            // the notch.
            para.leftMargin =
                (BitmapUtils.dpToPx(this, 11f) + offset).toInt()
            binding.ivBack.requestLayout()
        }
    }


    /**
     * 绑定控件
     */
    private fun initView() {

        binding.cutOutView.canDraw = false
        previewAdapter = ImagePreviewAdapter(this, imageList)
        // Matches initData, which first shows imageList[0].
        previewAdapter.selectedPosition = 0
        previewAdapter.setListener(object :ImagePreviewAdapter.ItemSelectListener {
            // Tapping a thumbnail shows that image, refreshes the select icon and count, and
            // starts a fresh history for it.
            override fun onItemSelected(position: Int, item: ImageItem) {
                loadPreview(item.path)
                updateSelectIcon(item)
                updateConfirmButton()
                resetSelection()
            }
        })
        binding.rvPreview.adapter = previewAdapter

        binding.rvPreview.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        //返回
        binding.ivBack.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //选择
        binding.btnSelect.setOnClickListener {
            // Toggles the item at the adapter's selected position.
            getCurrentItem()?.let { item -> toggleSelection(item) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //确认
        binding.btnConfirm.postDelayed(Runnable {
            ViewUtils.setDebounceClickListener(binding.btnConfirm) { view: View ->
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtils.show(this, R.string.toolssdk_network_error, 0)
                    return@setDebounceClickListener
                } else {
                    // Confirm replaces SelectedImages with the displayed paths (compressed or
                    // cut-out) of the selected items, in imageList order. The back path stores
                    // original paths in reversed order instead.
                    SelectedImages.imageList.clear()
                    for (item in imageList) {
                        if (item.isSelected) {
                            SelectedImages.imageList.add(
                                item.path
                            )
                        }
                    }
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }, 500)
            //自动抠图
        binding.btnAutoCutOut.setOnClickListener {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this, R.string.toolssdk_network_error, 0)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // Clears state left over from an earlier run so the new task's callbacks are not
            // treated as a cancelled run.
            savePending = false
            taskId = null
            val currentItem = getCurrentItem()
            // The original file is decoded, not the compressed display copy. Decoding happens on
            // the main thread, and scaling and saving run on IO.
            currentItem?.getOriginalPath()?.let {
                val bitmap = BitmapFactory.decodeFile(it)
                // A mutable holder lets the coroutine swap in the scaled file's path before it is
                // read on Main.
                val pathName = Ref.ObjectRef<String>()
                pathName.element = it
                lifecycleScope.launch(Dispatchers.IO) {
                    val maxSize = bitmap?.let { b -> computeScale(b) }
                    //最长边达到2000时缩放并另存，否则保持原图
                    if (maxSize != null) {
                        val newBitmap = BitmapUtils.scale(
                            bitmap,
                            maxSize
                        )
                        val imgName =
                            com.melberix.toolssdk.image_selector.utils.BitmapUtils.getExtension(it)
                        val cacheDir: File = this@ISPreviewActivity.cacheDir
                        // The scaled copy is saved under cacheDir/media_cache with a timestamp
                        // name and the source's extension.
                        pathName.element =
                            cacheDir.path + "/media_cache/" + System.currentTimeMillis() + "." + imgName
                        com.melberix.toolssdk.image_selector.utils.BitmapUtils.saveBitmap(newBitmap, pathName.element)
                    }
                    withContext(Dispatchers.Main) {
                        applyScaledPathOnMain(pathName)
                    }
                }
            }
            //显示进度条
            startProgressAnimation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //手动抠图
        binding.btnManualCutOut.setOnClickListener {
            val currentItem = getCurrentItem()
            // Manual cut-out works on the displayed path, which may already be a cut-out result.
            val imgUrl = currentItem?.getPath()
            if (!imgUrl.isNullOrEmpty()) {
                cutOutLauncher.launch(ISImageCutOutActivity.createIntent(this, imgUrl))
                overridePendingTransition(R.anim.toolssdk_anim_dialog_in, R.anim.toolssdk_anim_no_anim)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //后退
        binding.btnPrevious.setOnClickListener {
            // Example: with selectedList [A, B] and index 1, the index becomes 0 and A is swapped
            // back into imageList at the current position.
            if (selectedIndex > 0 && selectedList.size > selectedIndex) {
                selectedIndex--
                val item  =  selectedList[selectedIndex]
                val position: Int = getCurrentPosition()
                if (item != null) {
                    val removeItem = imageList.removeAt(position)
                    // The restored item takes over the selection state of the item it replaces, so
                    // a toggle survives undo and redo.
                    item.setSelected(removeItem.isSelected)
                    imageList.add(position, item)
                }
                previewAdapter.notifyItemChanged(position)
                item?.let {
                    loadPreview(it.path)
                }
               updateConfirmButton()

            }
            updateNavButtons()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //前进
        binding.btnNext.setOnClickListener {
            // Example: with selectedList [A, B] and index 0, the index becomes 1 and B is swapped
            // in at the current position.
            if (selectedIndex >= 0 && selectedList.size - 1 > selectedIndex) {
                selectedIndex++
                val item = selectedList[selectedIndex]
                val position: Int = getCurrentPosition()
                if (item != null) {
                    val removeItem = imageList.removeAt(position)
                    item.setSelected(removeItem.isSelected)
                    imageList.add(position, item)
                }
                previewAdapter.notifyItemChanged(position)
                item?.let {
                    loadPreview(it.path)
                }
                updateConfirmButton()
            }
            updateNavButtons()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //进度条遮罩
        binding.progressLayout.setOnClickListener {
            //拦截点击事件
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Shown when leaving with cut-outs still on screen. Confirming discards them, and
        // cancelling stays on the page.
        val commonConfirmPop = CommonConfirmPop(
            this,
            "内容未保存，确认返回？",
            "返回后，已抠图的内容将删除\n确认是否返回？",
            "留下来",
            "确定"
        )
        // Built once and reused. Touching outside does not dismiss it, so the user must choose a
        // button.
        popup = PopupBuilder(this).popupAnimation(PopupAnimation.NoAnimation)
            //点击外部是否取消
            .dismissOnTouchOutside(false)
            .asCustom(commonConfirmPop)
        commonConfirmPop.listener = (object :CommonConfirmPop.ConfirmListener{
            override fun onConfirm() {
                //确定，不保存直接返回
                saveSelectedImages()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onCancel() {
                //取消，留在此页面
                if (commonConfirmPop.isShow){
                    commonConfirmPop.dismiss()
                }
            }

        })
        initNotchScreen()
    }

    /**
     * With no selection, the label shows the plain confirm text and the button is disabled. With n
     * selected, the label appends "(n)". The cut-out buttons and icons are enabled here and never
     * disabled by this method.
     */
    private fun updateConfirmButton() {
        val selectedCount: Int = countSelected()
        if (selectedCount == 0) {
            binding.btnConfirm.text = getString(R.string.toolssdk_string_confirm)
            binding.btnConfirm.setTextColor(Color.parseColor("#33FFFFFF"))
            binding.btnConfirm.isEnabled = false
        } else {
            binding.btnConfirm.text =
                getString(R.string.toolssdk_string_confirm) + "(" + selectedCount + ")"
            binding.btnConfirm.setTextColor(Color.parseColor("#FFFFFFFF"))
            binding.btnConfirm.isEnabled = true
            binding.btnAutoCutOut.isEnabled = true
            binding.btnManualCutOut.isEnabled = true
            binding.ivAutoCutOut.alpha = 1f
            binding.ivManualCutOut.alpha = 1f
            binding.tvAutoCutOut.alpha = 1f
            binding.tvManualCutOut.alpha = 1f
        }
    }

    /**
     * Counts selected entries in imageList, so replaced history items are not counted.
     */
    private fun countSelected(): Int {
        var selectedCount = 0
        for (item in imageList) {
            if (item.isSelected) {
                selectedCount++
            }
        }
        return selectedCount
    }

    /**
     * Every exit path, including confirm, discard and back, plays the same exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.toolssdk_anim_activity_exit)
    }

    /**
     * With unsaved cut-outs, leaving waits for the popup's answer. Otherwise the selection is
     * saved and the default back handling runs.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            // 显示确认对话框，询问用户是否放弃未保存的更改
            if (popup != null && !popup!!.isShow) {
                popup?.show()
            }
        } else {
           saveSelectedImages()
            super.onBackPressed()
        }
    }

    /**
     * Collects the original paths of selected items, skipping empty ones. Reversing restores the
     * order SelectedImages had before initData reversed imageList.
     */
    private fun saveSelectedImages() {
        val newList: MutableList<String> = java.util.ArrayList()
        for (item in imageList) {
            if (item.isSelected) {
                if (!item.getOriginalPath().isNullOrEmpty()) {
                    newList.add(item.getOriginalPath())
                }
            }
        }
        SelectedImages.imageList.clear()
        SelectedImages.imageList.addAll(newList)
        SelectedImages.imageList.reverse()
    }


    /**
     * 隐藏系统栏，进入全屏沉浸式
     */
    private fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val params = window.attributes
        // API 30 and above hides the system bars through the insets controller and lets a swipe
        // reveal them briefly. Older versions use systemUiVisibility flags on the layout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = ViewCompat.getWindowInsetsController(window.decorView)
            controller?.let {
                it.hide(WindowInsetsCompat.Type.systemBars())
            }

            controller?.let {
                it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            }
        } else {
            params.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // On API 28 and above, content may draw into the cutout area along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //延伸显示区域到刘海
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The attributes must be reassigned for the changed params to take effect.
        window.attributes = params
    }

    /**
     * Removes a pending cancel post and stops the spinner before the views go away.
     */
    override fun onDestroy() {
        binding.root.removeCallbacks(cancelTaskRunnable)
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * Returns a factor only when the longer side is at least 2000 px. Example: 4000x3000 gives
     * 2000/4000 - 0.1 = 0.4, which produces 1600x1200. Exactly 2000 gives 0.9. Sizes below 2000
     * return null and the original file is kept.
     */
    fun computeScale(bitmap: Bitmap): Float? {
        val maxSize = max(bitmap.width.toDouble(), bitmap.height.toDouble())
            .toFloat()
        if (maxSize >= 2000F) {
            val scale = 2000F / maxSize - 0.1f
            return if (scale > 0f) scale else 2000F / maxSize
        }
        return null
    }

    /**
     * 更新被选中的imageItem的选择状态
     */
    private fun updateSelectIcon(imageItem: ImageItem) {
        if (imageItem.isSelected) {
            binding.ivSelect.setImageResource(R.drawable.toolssdk_ic_right_white)
        } else {
            binding.ivSelect.setImageResource(R.drawable.toolssdk_ic_right_gray)
        }
    }

    /**
     * 获取当前展示的ImageItem
     */
    private fun getCurrentItem(): ImageItem? {
        // Returns null when the position is past the end of the list. Any exception thrown here,
        // such as an out-of-range index or an uninitialised adapter, also yields null.
        try {
            val position: Int = previewAdapter.selectedPosition
            if (position < imageList.size) {
                return imageList[position]
            }

        } catch (e: java.lang.Exception) {
        }
        return null
    }

    /**
     * Unlike getCurrentItem, this does no bounds check, so callers index imageList directly with
     * it.
     */
    private fun getCurrentPosition(): Int {
        return previewAdapter.selectedPosition
    }

    /**
     * Any running spinner is cancelled first so that only one animator drives the icon.
     */
    private fun startProgressAnimation() {
        if (animator != null) {
            animator!!.cancel()
        }
        // 创建一个 ObjectAnimator，动画持续时间为 500 毫秒
        animator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f)
        animator?.run {
            repeatMode = ValueAnimator.RESTART
            // The repeat count is near Int.MAX_VALUE and each turn takes 500 ms, so the spin
            // continues until hideProgress cancels it.
            repeatCount = Int.MAX_VALUE - 1
            duration = 500
            interpolator = LinearInterpolator() // 使用线性插值器，使动画匀速进行
            start() // 开始动画
        }

        // 显示进度条并设置取消按钮
        binding.progressLayout.visibility = View.VISIBLE
        // Cancel aborts the current task if one exists, hides the overlay, nulls taskId so a later
        // onSuccess is ignored, and sets savePending so a late onTaskCreated is reported as
        // failed.
        binding.btnCancel.setOnClickListener(View.OnClickListener { v ->
            // 尝试取消抠图任务
            val currentTaskId = synchronized(this@ISPreviewActivity) {
                val id = taskId
                taskId = null
                savePending = true
                id
            }
            currentTaskId?.let {
                cutOutManager.abortTask(it)
            }
            hideProgress()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    // 隐藏进度条
    private fun hideProgress() {
        binding.progressLayout.visibility = View.GONE
        animator?.cancel()
        animator = null
    }

    /**
     * A null path is ignored. Glide decodes the path into a bitmap, which cutOutView shows once it
     * is laid out.
     */
    private fun loadPreview(path: String?) {
        if (path != null) {
            Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                ) {
                    binding.cutOutView.loadBitmapWhenLaidOut(
                        resource
                    )
                }

                // The target keeps no reference to the bitmap, so there is nothing to release
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
            // Registers a fallback with cutOutView. It reloads the same path, shows a low-memory
            // toast, and passes a copy scaled by 0.4 to the view from a background thread.
            binding.cutOutView.generateBitmapCallback = (GenerateBitmapCallback {
                Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                    ) {
                        ToastUtils.show(this@ISPreviewActivity,"内存不足", 0)
                        //内存不足时，加载缩小后的图片
                        ThreadUtils.executeInBackground {
                            //缩放到原尺寸的0.4倍
                            val scale = 0.4f
                            val newBitmap = BitmapUtils.scale(resource, scale)
                            binding.cutOutView.loadBitmapWhenLaidOut(newBitmap)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
            })
        }
    }

    /**
     * 在主线程中更新UI
     */
    private suspend fun applyScaledPathOnMain(pathName: Ref.ObjectRef<String>) {
        // Called inside withContext(Dispatchers.Main), so loadPreview runs on the main thread with
        // the scaled path, or with the original path if no scaling was needed.
        loadPreview(pathName.element)
        cutOutManager.startTask(pathName.element)
    }

    companion object {
        /**
         * The caller receives RESULT_OK after confirm, or RESULT_CANCELED after a discard, under
         * its request code. The chosen paths are read from SelectedImages, not from the result
         * intent.
         */
        fun start(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, ISPreviewActivity::class.java), requestCode)
            context.overridePendingTransition(R.anim.toolssdk_anim_enter, R.anim.toolssdk_anim_no_anim)
        }
    }
}
