/*
 * A full-screen popup that manages assist mode for a single work, originBcm. It shows either an
 * "off" panel, a share panel with no assistors yet, or a grid of assistors, and it switches
 * between them in refreshViewStates. Opening the popup with assist mode off starts an upload
 * chain: refreshBcmFragments leads to uploadBcmData, which leads to setAssistMode(true). Opening
 * it with assist mode on loads the assistor list instead. The list assistInfo is shared by
 * reference with the adapter, and uploadPop and recoverPop are reused across retries. EventBus
 * registration in onCreate is paired with unregistration on detach, and onDismiss reports a mode
 * change to the rest of the app.
 */
package com.melberix.creativecenter.vcs.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.NewBcmFragment
import com.melberix.creativecenter.R
import com.melberix.creativecenter.base.BaseCreativeActivity
import com.melberix.creativecenter.customview.CreativeSwitchButton
import com.melberix.creativecenter.http.HttpTransformers
import com.melberix.creativecenter.http.ResponseObserver
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne
import com.melberix.creativecenter.util.SpUtils
import com.melberix.creativecenter.util.ToastUtils
import com.melberix.creativecenter.feature.FeatureRegistry
import com.melberix.creativecenter.file.WorkManager
import com.melberix.creativecenter.network.callback.CreativeCreateCallback
import com.melberix.creativecenter.network.callback.UploadCallback
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData
import com.melberix.creativecenter.vcs.DefaultVCSBcmActivity
import com.melberix.creativecenter.vcs.adapter.VSCAssistInfoAdapter
import com.melberix.creativecenter.vcs.assist.AssistRepository
import com.melberix.creativecenter.vcs.bean.AssistInfosBean
import com.melberix.creativecenter.vcs.bean.AssistantInfoBean
import com.melberix.creativecenter.vcs.bean.RecoverInfoBean
import com.melberix.creativecenter.vcs.callback.ItemCallback
import com.melberix.creativecenter.vcs.callback.ProgressPopListener
import com.melberix.creativecenter.vcs.assist2.WorkAssistFlag
import com.melberix.creativecenter.vcs.assist2.WorkAssistKey
import com.melberix.creativecenter.vcs.assist2.WorkAssistStatus
import com.melberix.creativecenter.vcs.assist2.WorkUidHolder
import com.melberix.creativecenter.vcs.helper.AssistPopHelper
import com.melberix.creativecenter.vcs.helper.AssistShareHelper
import com.melberix.creativecenter.vcs.helper.AssistWorkManager
import com.melberix.creativestore.bean.WorksEvent
import com.lanreza.commonui.xpopup.XPopup
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.enums.PopupStatus
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import core.app.common.ScreenConfig
import app.callback.StringCallback
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Popup for one work. initAssitMode is the mode at opening and is compared with isAssistMode in
 * onDismiss. The adapter is built with this popup as its ItemCallback, so onItemSelected and
 * onItemRemoved receive its row actions.
 */
@SuppressLint("ViewConstructor")
class VCSAssistInfoPop(
    context: Context,
    val originBcm: WorksEvent,
    private val initAssitMode: Boolean
) : FullScreenPopupView(context),
    ItemCallback {

    /**
     * Kept as a field because later code casts it with as to BaseCreativeActivity, so the popup
     * must be built with that activity as context or the network calls throw. refreshBcmFragments
     * also checks it against FragmentActivity.
     */
    val ctx: Context = context
    private lateinit var recyclerView: RecyclerView
    /**
     * Created on the first upload attempt and reused while non-null. It is set to null when an
     * upload succeeds or is cancelled, so the next attempt builds a fresh popup.
     */
    private var uploadPop: BcmProgressPop? = null
    /**
     * Same lifecycle as uploadPop, but for restoring the original version. It is set to null on
     * cancel or on a successful save.
     */
    private var recoverPop: BcmProgressPop? = null
    /**
     * Cleared at the start of each uploadBcmData call and set by both cancel paths. This stops an
     * upload that finishes after a cancel from still calling setAssistMode(true).
     */
    private var uploadCancel = false
    private lateinit var clEmpty: ConstraintLayout
    private lateinit var clInvite: ConstraintLayout
    private lateinit var clShareDebug: ConstraintLayout
    private lateinit var clRecover: ConstraintLayout
    private lateinit var ivRecover: ImageView
    private lateinit var tvRecover: TextView
    private lateinit var assistSwitch: CreativeSwitchButton

    /**
     * The current mode shown by the switch. It starts as initAssitMode and changes through the
     * switch, the cancel and error paths, and the results of setAssistMode.
     */
    @Volatile
    private var isAssistMode = initAssitMode
    /**
     * The same list instance the adapter renders. Every change below is followed by a notify call
     * so the grid stays in sync.
     */
    private val assistInfo = ArrayList<AssistantInfoBean>()
    private val assistAdapter: VSCAssistInfoAdapter by lazy {
        VSCAssistInfoAdapter(ctx, assistInfo, this)
    }
    /**
     * The token from the last successful list load, read at click time by the invite and share
     * actions. It is cleared when assist mode is turned off and on dismiss.
     */
    private var latestAssistToken = ""
    private val assistRequester: AssistRepository by lazy {
        AssistRepository()
    }

    /**
     * Both layouts must contain every view id looked up in initPopupContent and initRecyclerView,
     * because the lookups are not null-checked.
     */
    override fun getImplLayoutId(): Int {
        return if (ScreenConfig.getInstance().isHorizontal) {
            R.layout.creative_pop_vcs_assist_info_hor
        } else {
            R.layout.creative_pop_vcs_assist_info
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyAssistorBcm(event: WorkAssistKey) {
        if (event.workUid != originBcm.workUid) {
            return
        }
        assistInfo.forEach {
            it.isSelected = it.id == event.assistorId
        }
        assistAdapter.notifyDataSetChanged()
        dismiss()
    }

    /**
     * Registration happens in onCreate(), and this undoes it. Without it the bus would keep a reference
     * to a detached popup.
     */
    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Binds all views and listeners first, then chooses the start path. The switch listener must
     * exist before the setChecked(true) call below runs.
     */
    override fun initPopupContent() {
        super.initPopupContent()

        clEmpty = findViewById(R.id.cl_empty)
        val closeButton: ImageView = findViewById(R.id.iv_assist_empty_close)
        closeButton.setOnClickListener {
            dismiss()
        }

        clInvite = findViewById(R.id.cl_invite)
        clInvite.setOnClickListener {
            // Debounces rapid taps so only one share-code popup opens.
            if (UiUtils.isFastClick()) {
                return@setOnClickListener
            }
            XPopup.Builder(ctx)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    ShareAssistCodePop(
                        ctx,
                        originBcm.workId,
                        latestAssistToken,
                        assistRequester
                    )
                )
                .show()
        }

        clShareDebug = findViewById(R.id.cl_share_debug)
        val shareIcon1: View = findViewById(R.id.iv_assist_share_1)
        // Each icon is shown only when its feature flag is enabled, and the same number is passed
        // to shareAssistLink. The second icon uses 2 and the third uses 1.
        shareIcon1.visibility = if (FeatureRegistry.isFlagEnabled(0)) View.VISIBLE else View.GONE
        shareIcon1.setOnClickListener {
            AssistShareHelper.shareAssistLink(latestAssistToken, assistRequester, originBcm.workId, 0)
        }

        val shareIcon2: View = findViewById(R.id.iv_assist_share_2)
        shareIcon2.visibility = if (FeatureRegistry.isFlagEnabled(2)) View.VISIBLE else View.GONE
        shareIcon2.setOnClickListener {
            AssistShareHelper.shareAssistLink(latestAssistToken, assistRequester, originBcm.workId, 2)
        }

        val shareIcon3: View = findViewById(R.id.iv_assist_share_3)
        shareIcon3.visibility = if (FeatureRegistry.isFlagEnabled(1)) View.VISIBLE else View.GONE
        shareIcon3.setOnClickListener {
            AssistShareHelper.shareAssistLink(latestAssistToken, assistRequester, originBcm.workId, 1)
        }

        clRecover = findViewById(R.id.cl_recover)
        ivRecover = findViewById(R.id.iv_recover)
        tvRecover = findViewById(R.id.tv_recover)
        clRecover.setOnClickListener {
            // Restoring is only offered when an assistor is selected. Otherwise the tap is ignored
            // without feedback. Only the confirm button of the dialog starts
            // recoverOriginalVersion.
            if (UiUtils.isFastClick() || !assistAdapter.hasSelectedItem()) {
                return@setOnClickListener
            }
            val popupOne = CreateCustomDialogPopOne(ctx)
            popupOne.setLeftButtonText("取消")
            popupOne.setRightButtonText("确定")
            popupOne.setSubtitle("是否取消当前应用的协助作品\n并恢复到最初版本")
            popupOne.setMessage("")
            popupOne.setLeftButtonListener(View.OnClickListener { popupOne.dismiss() })
            popupOne.setRightButtonListener(View.OnClickListener {
                popupOne.dismiss()
                recoverOriginalVersion()
            })
            XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popupOne)
                .show()
        }

        assistSwitch = findViewById(R.id.csb_assist)
        // The equality check turns programmatic setChecked calls into no-ops. initPopupContent,
        // refreshViewStates and the dialog handlers set isAssistMode before syncing the switch, so
        // those calls don't run onAssistSwitchChanged a second time.
        assistSwitch.setOnCheckedChangeListener(CreativeSwitchButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isAssistMode == isChecked) {
                return@OnCheckedChangeListener
            }
            isAssistMode = isChecked
            onAssistSwitchChanged()
        })

        initRecyclerView()

        // The reminder appears only while the stored flag is false. Nothing here sets the flag.
        if (initAssitMode && !SpUtils.getBoolean("KEY_HAS_SHOW_ASSIST_REMIND", false)) {
            XPopup.Builder(ctx)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(AssistModeRemindPop(ctx))
                .show()
        }

        // Opened with assist mode off: the mode is switched on right away and the current work is
        // uploaded with doAssistWork true, so cancelling that upload also closes this popup.
        // Opened with it on: the assistor list is fetched. The panels stay unrefreshed until one
        // of these paths calls refreshViewStates.
        if (!initAssitMode) {
            isAssistMode = true
            assistSwitch.setChecked(true)
            refreshBcmFragments(true)
        } else {
            loadAssistors()
        }
    }

    /**
     * Registration for onApplyAssistorBcm, undone in onDetachedFromWindow.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    /**
     * The event is posted only when the final mode differs from the opening mode. For example, if
     * the popup opens off and the upload is then cancelled, isAssistMode ends false, equal to
     * initAssitMode, so nothing is posted.
     */
    override fun onDismiss() {
        latestAssistToken = ""
        if (initAssitMode != isAssistMode) {
            EventBus.getDefault().post(WorkAssistStatus(originBcm.workUid, isAssistMode))
        }
        super.onDismiss()
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.rv)
        // A five-column grid over the shared assistInfo list.
        val layoutManager = GridLayoutManager(ctx, 5)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = assistAdapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The margin is applied to both sides of each cell, so neighbouring cells are 2 ×
            // margin apart: 16dp in landscape and 6dp in portrait.
            private val horizontalMargin = UiUtils.dpToPx(ctx, if (ScreenConfig.getInstance().isHorizontal) 8F else 3F)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // adapterPosition can be -1 while the adapter is changing, and the bounds check
                // below leaves offsets untouched for that case and for rows beyond assistInfo.
                val viewHolder = parent.findContainingViewHolder(view)
                val itemPosition = if (viewHolder != null) {
                    viewHolder.adapterPosition
                } else -1

                if (itemPosition < 0 || itemPosition >= assistInfo.size) {
                    return
                }
                outRect.set(horizontalMargin, 0, horizontalMargin, 0)
            }
        })
    }

    // 0: assist mode off, 1: on without assistors, 2: on with assistors
    private fun getAssistState(): Int {
        if (isAssistMode) {
            return if (assistInfo.isEmpty()) {
                1
            } else {
                2
            }
        }
        return 0
    }

    /**
     * Without a workId the work has not been uploaded yet, so there is no list to fetch.
     */
    private fun loadAssistors() {
        if (TextUtils.isEmpty(originBcm.workId)) {
            return
        }
        val activity = ctx as BaseCreativeActivity
        assistRequester.getAssistList(originBcm.workId)
            .flatMap {
                val list = it.body()
                if (list == null || list.assistantInfoList.isNullOrEmpty()) {
                    return@flatMap Observable.just(it)
                }
                AssistWorkManager.markAssistUpdated(list, originBcm.workId)
                Observable.just(it)
            }
            .compose(HttpTransformers.handleResponse())
            .compose(activity.bindRxLifeCycle())
            .subscribe(object : ResponseObserver<AssistInfosBean>() {
                // The list is rebuilt from scratch. The token is stored even when the list is
                // empty, so the share panel (state 1) can still use it.
                override fun onSuccess(data: AssistInfosBean?) {
                    assistInfo.clear()
                    latestAssistToken = data?.token ?: ""
                    if (data == null || data.assistantInfoList.isNullOrEmpty()) {
                        assistAdapter.notifyDataSetChanged()
                        refreshViewStates()
                    } else {
                        assistInfo.addAll(data.assistantInfoList.orEmpty())
                        assistAdapter.notifyDataSetChanged()
                        refreshViewStates()
                        // The update flag is published only when assistors exist. It uses the
                        // adapter's hasUpdate over the freshly loaded entries.
                        EventBus.getDefault().post(
                            WorkAssistFlag(
                                originBcm.workUid,
                                assistAdapter.hasUpdate()
                            )
                        )
                    }
                }

                override fun onHttpError(code: String?, message: String?) {
                    onFailure(code, message)
                }

                // On error the list is emptied, which shows state 1 while assist mode is on.
                override fun onFailure(code: String?, message: String?) {
                    assistInfo.clear()
                    assistAdapter.notifyDataSetChanged()
                    refreshViewStates()
                }
            })
    }

    /**
     * Turning the switch on uploads the work with doAssistWork false, so cancelling keeps this
     * popup open. Turning it off only asks for confirmation here, and the server call happens in
     * setAssistMode.
     */
    private fun onAssistSwitchChanged() {
        if (isAssistMode) {
            refreshBcmFragments(false)
            return
        }
        val popupOne = CreateCustomDialogPopOne(ctx)
        popupOne.setLeftButtonText("取消")
        popupOne.setRightButtonText("确定")
        popupOne.setSubtitle("关闭协助模式会删除所有\n协作者的作品")
        popupOne.setMessage("")
        // Cancel puts the mode back to on, and refreshViewStates re-checks the switch. The
        // listener's equality guard makes that silent.
        popupOne.setLeftButtonListener(View.OnClickListener {
            popupOne.dismiss()
            isAssistMode = true
            refreshViewStates()
        })
        popupOne.setRightButtonListener(View.OnClickListener {
            // With no workId the confirm tap does nothing and the dialog stays open.
            if (TextUtils.isEmpty(originBcm.workId)) {
                return@OnClickListener
            }
            popupOne.dismiss()
            setAssistMode(originBcm.workId, false)
        })
        XPopup.Builder(ctx)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popupOne)
            .show()
    }

    /**
     * No workId means the work was never uploaded, so there is nothing to restore.
     */
    private fun recoverOriginalVersion() {
        if (TextUtils.isEmpty(originBcm.workId)) {
            ToastUtils.showToastBottom(ctx, "已经是最初版本了")
            return
        }
        // One metadata object is shared by the popup listener and the download.
        // downloadOriginalBcm later writes bcm_url into it before saving.
        val metaData = originBcm.toCreateData()
        // The first call builds the popup. Its cancel button discards the work and drops the
        // popup, and its other button (labelled 重试 after a failure) resets the text and downloads
        // again. onConfirm only discards the work.
        if (recoverPop == null) {
            recoverPop = AssistPopHelper.createRemindPop(ctx,
                "正在恢复最初作品版本", "取消",
                object : ProgressPopListener {
                    override fun onPopupButton(pop: BcmProgressPop, buttonName: String) {
                        if ("取消" == buttonName) {
                            WorkManager.discardWork(metaData)
                            recoverPop?.dismiss()
                            recoverPop = null
                        } else {
                            recoverPop?.setInfoAndButton("正在恢复最初作品版本", "取消")
                            downloadOriginalBcm(metaData)
                        }
                    }

                    override fun onConfirm(buttonName: String) {
                        WorkManager.discardWork(metaData)
                    }
                })
        } else {
            // Show the popup again if it is dismissed or being dismissed
            if (recoverPop!!.isDismiss() || recoverPop?.popupStatus == PopupStatus.Dismissing) {
                recoverPop!!.setInfoAndButton("正在恢复最初作品版本", "取消")
                recoverPop!!.show()
            }
        }
        // The download starts in both branches, including when the existing popup is still
        // showing.
        downloadOriginalBcm(metaData)
    }

    /**
     * On success the original file URL is saved as the work. The event WorkUidHolder is posted,
     * then the progress popup and this popup both close. Any failure turns the button into 重试,
     * which onPopupButton routes back here.
     */
    private fun downloadOriginalBcm(metaData: CreativeCreateData) {
        val activity = ctx as BaseCreativeActivity
        assistRequester.getBackWork(metaData.work_id)
            .compose(HttpTransformers.handleResponse())
            .compose(activity.bindRxLifeCycle())
            .subscribe(object : ResponseObserver<RecoverInfoBean>() {
                override fun onSuccess(data: RecoverInfoBean?) {
                    if (data == null) {
                        recoverPop?.setInfoAndButton("恢复最初作品版本失败", "重试")
                        return
                    }
                    metaData.bcm_url = data.workUrl
                    WorkManager.saveWork(true, false, false, "", metaData, null, object : CreativeCreateCallback {
                        override fun onSuccess(meta: CreativeCreateData) {
                            EventBus.getDefault().post(WorkUidHolder(originBcm.workUid))
                            recoverPop?.dismiss()
                            recoverPop = null
                            dismiss()
                        }

                        override fun onError(error: String) {
                            recoverPop?.setInfoAndButton("恢复最初作品版本失败", "重试")
                        }
                    })
                }

                override fun onHttpError(code: String?, message: String?) {
                    onFailure(code, message)
                }

                override fun onFailure(code: String?, message: String?) {
                    recoverPop?.setInfoAndButton("恢复最初作品版本失败", "重试")
                }
            })
    }

    /**
     * This callback deletes the assistor on the server. After the response arrives, the entry is
     * looked up again by id, because the list may have changed in the meantime.
     */
    override fun onItemSelected(index: Int) {
        // The entry is captured before the request, so the id used after the response does not
        // depend on the index, which may be stale by then.
        if (index < 0 || index >= assistInfo.size) {
            return
        }
        val activity = ctx as BaseCreativeActivity
        val assistantInfo = assistInfo[index]
        assistRequester.deleteAssistant(assistantInfo.id)
            .compose(HttpTransformers.handleResponse())
            .compose(activity.bindRxLifeCycle())
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(data: String?) {
                    // The local record is removed first. The row is then removed only if it is
                    // still present, and notifyItemRemoved uses its current index. Removing the
                    // last assistor leaves state 1 after refreshViewStates.
                    AssistWorkManager.removeAssistor(originBcm.workId, assistantInfo.id)
                    val current = assistInfo.indexOfFirst { it.id == assistantInfo.id }
                    if (current >= 0) {
                        assistInfo.removeAt(current)
                        assistAdapter.notifyItemRemoved(current)
                    }
                    refreshViewStates()
                    EventBus.getDefault().post(WorkAssistFlag(originBcm.workUid, assistAdapter.hasUpdate()))
                }

                override fun onHttpError(code: String?, message: String?) {
                    onFailure(code, message)
                }

                override fun onFailure(code: String?, message: String?) {
                    // The server's message is shown directly, and the list stays unchanged.
                    ToastUtils.showToastBottom(ctx, message)
                }
            })
    }

    /**
     * Saves the chosen assistor's work through AssistWorkManager, clears that row's update mark
     * and republishes the work's update flag. It then opens DefaultVCSBcmActivity on a new
     * WorksEvent that points at the assistor's file and links back to originBcm.
     */
    override fun onItemRemoved(index: Int) {
        if (index < 0 || index >= assistInfo.size) {
            return
        }
        if (TextUtils.isEmpty(originBcm.workId)) {
            return
        }
        AssistWorkManager.saveAssistWork(originBcm.workId, index, assistInfo)
        assistInfo[index].hasUpdate = false
        assistAdapter.notifyItemChanged(index)
        EventBus.getDefault().post(WorkAssistFlag(originBcm.workUid, assistAdapter.hasUpdate()))

        val eventData = WorksEvent()
        eventData.name = originBcm.name
        eventData.bcmUrl = assistInfo[index].workUrl
        eventData.desDirPath = WorkManager.newWorkPathFor("assist_works")
        eventData.seekHelperWorkId = originBcm.workId
        eventData.seekHelperWorkUid = originBcm.workUid
        eventData.assistorId = assistInfo[index].id
        // The folder passed to the editor is srcPath when set. Otherwise ".bcm" is appended to
        // desDirPath, so "/works/a" becomes "/works/a.bcm".
        val assistFolderPath = if (TextUtils.isEmpty(originBcm.srcPath)) {
            originBcm.desDirPath + ".bcm"
        } else {
            originBcm.srcPath
        }
        DefaultVCSBcmActivity.createIntent(ctx, eventData, false, true, assistFolderPath ?: "")
            .run {
                ctx.startActivity(this)
            }
    }

    /**
     * Maps getAssistState to panels. In state 0 only the empty panel shows. In state 1 the share
     * row and restore button show. In state 2 the invite button, grid and restore button show.
     * Finally the switch is synced to isAssistMode.
     */
    private fun refreshViewStates() {
        val state = getAssistState()
        clEmpty.visibility = if (state == 0) View.VISIBLE else View.GONE
        clInvite.visibility = if (state == 2) View.VISIBLE else View.GONE
        clShareDebug.visibility = if (state == 1) View.VISIBLE else View.GONE
        clRecover.visibility = if (state == 0) View.GONE else View.VISIBLE
        recyclerView.visibility = if (state == 2) View.VISIBLE else View.GONE
        val selected = assistAdapter.hasSelectedItem()
        ivRecover.setImageResource(if (selected) R.drawable.creative_ic_recover_origin_sel else R.drawable.creative_ic_recover_origin)
        // #80ffffff is white at about 50% alpha, used as the dimmed look when nothing is selected.
        tvRecover.setTextColor(if (selected) Color.WHITE else Color.parseColor("#80ffffff"))
        assistSwitch.setChecked(isAssistMode)
    }

    /**
     * Each NewBcmFragment in the activity is asked for its temp folder through
     * applyRunState(false, …), and each one that returns a non-empty folder runs the upload flow.
     * If the context is not a FragmentActivity, nothing happens and the mode stays as already set.
     */
    private fun refreshBcmFragments(doAssistWork: Boolean) {
        val fragments = if (ctx is FragmentActivity) {
            (ctx as FragmentActivity).supportFragmentManager.fragments
        } else {
            null
        }
        if (fragments == null) {
            return
        }
        for (f in fragments) {
            if (f is NewBcmFragment) {
                f.applyRunState(false, object : StringCallback {
                    override fun onSuccess(bcmTempFolder: String?) {
                        if (TextUtils.isEmpty(bcmTempFolder)) {
                            return
                        }
                        val metaData = WorkManager.findWorkByFolder(bcmTempFolder)
                        // The popup is built once and shown again if it was closed. Both cancel
                        // paths set uploadCancel, discard the upload and turn the mode off, and
                        // they close this popup too when the upload was started from
                        // initPopupContent.
                        if (uploadPop == null) {
                            uploadPop = AssistPopHelper
                                .createRemindPop(ctx, "作品上传中", "取消上传",
                                    object : ProgressPopListener {
                                        override fun onPopupButton(
                                            pop: BcmProgressPop,
                                            buttonName: String
                                        ) {
                                            if ("取消上传" == buttonName) {
                                                uploadCancel = true
                                                WorkManager.discardUpload(metaData)
                                                isAssistMode = false
                                                uploadPop?.dismiss()
                                                uploadPop = null
                                                refreshViewStates()
                                                if (doAssistWork) {
                                                    dismiss()
                                                }
                                            } else {
                                                uploadPop?.setInfoAndButton("作品上传中", "取消上传")
                                                uploadBcmData(metaData)
                                            }
                                        }

                                        override fun onConfirm(buttonName: String) {
                                            uploadPop?.dismiss()
                                            uploadPop = null
                                            if ("取消上传" == buttonName) {
                                                uploadCancel = true
                                                WorkManager.discardUpload(metaData)
                                                isAssistMode = false
                                                refreshViewStates()
                                                if (doAssistWork) {
                                                    dismiss()
                                                }
                                            }
                                        }
                                    })
                        } else {
                            // Show the popup again if it is dismissed or being dismissed
                            if (uploadPop!!.isDismiss() || uploadPop?.popupStatus == PopupStatus.Dismissing) {
                                uploadPop!!.setInfoAndButton("作品上传中", "取消上传")
                                uploadPop!!.show()
                            }
                        }
                        uploadBcmData(metaData)
                    }

                    // A failure to obtain the folder marks the popup 上传失败 and turns assist mode
                    // off.
                    override fun onError(message: String?) {
                        uploadPop?.setInfoAndButton("上传失败", "重试")
                        isAssistMode = false
                        refreshViewStates()
                    }
                })
            }
        }
    }

    /**
     * The cancel flag is reset here so a retry after a cancel can complete. Only a non-empty
     * workId from a non-cancelled upload enables assist mode on the server.
     */
    private fun uploadBcmData(metaData: CreativeCreateData) {
        uploadCancel = false
        WorkManager.uploadWork(metaData, object : UploadCallback {
            override fun onUploadStart(url: String?) {

            }

            override fun onUploadSuccess(workId: String?, bcmUrl: String?, serverId: String?) {
                if (!uploadCancel && !TextUtils.isEmpty(workId)) {
                    setAssistMode(workId!!, true)
                }
            }

            override fun onUploadFinish() {

            }

            // The upload popup, if present, is relabelled 上传失败 with 重试, and its retry path calls
            // uploadBcmData again.
            override fun onError(message: String?) {
                uploadPop?.setInfoAndButton("上传失败", "重试")
                isAssistMode = false
                refreshViewStates()
            }
        })
    }

    /**
     * The token is written into originBcm.workId before the request, so later list, restore and
     * share calls use it even if this request fails.
     */
    private fun setAssistMode(token: String, mode: Boolean) {
        originBcm.workId = token
        val activity = ctx as BaseCreativeActivity
        assistRequester.updateStatus(token, mode)
            .compose(HttpTransformers.handleResponse())
            .compose(activity.bindRxLifeCycle())
            .subscribe(object : ResponseObserver<String>() {
                // On success the upload popup closes. Enabling clears the list, because a new
                // assist session starts with no assistors, giving state 1. Disabling clears the
                // token.
                override fun onSuccess(data: String?) {
                    uploadPop?.dismiss()
                    uploadPop = null
                    if (mode) {
                        assistInfo.clear()
                        assistAdapter.notifyDataSetChanged()
                        if (!SpUtils.getBoolean(
                                "KEY_HAS_SHOW_ASSIST_REMIND",
                                false
                            )
                        ) {
                            XPopup.Builder(ctx)
                                .dismissOnTouchOutside(true)
                                .dismissOnBackPressed(true)
                                .popupAnimation(PopupAnimation.NoAnimation)
                                .asCustom(AssistModeRemindPop(ctx))
                                .show()
                        }
                    } else {
                        latestAssistToken = ""
                    }
                    isAssistMode = mode
                    refreshViewStates()
                }

                // On failure the mode goes back to the opposite of what was requested. The upload
                // popup shows 重试 only when enabling.
                override fun onFailure(code: String?, message: String?) {
                    if (mode) {
                        uploadPop?.setInfoAndButton("上传失败", "重试")
                    }
                    isAssistMode = !mode
                    refreshViewStates()
                }

                override fun onHttpError(code: String?, message: String?) {
                    onFailure(code, message)
                }
            })
    }
}
