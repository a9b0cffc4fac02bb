/*
 * Abstract base for the collaborative programming screen: it answers most editor hooks with empty
 * bodies or fixed values and leaves apply, exit, help, sync upload and assist debug to subclasses.
 * Assist roles come from intent extras read lazily, while assist mode and the red-dot flag are set
 * in onCreate from worksEvent and later updated by AssistorBcmEvent on the main thread. For assist
 * sessions, initMBcm downloads the works through the shared WorksCreator, then either continues
 * with afterInitMBcm or shows the blocking load-error popup. Undo/redo availability is latched
 * into undoRedoBlocked for subclasses to read.
 */
package com.melberix.creativecenter.vcs

import android.os.Bundle
import android.widget.FrameLayout
import cn.melberix.android.sketch.utils.ClickUtils
import com.melberix.creativecenter.NewBcmActivity
import com.melberix.creativecenter.bean.CreationMode
import com.melberix.creativecenter.works.creator.WorksCreator
import com.melberix.creativecenter.works.creator.callback.WorksDownloadCallback
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData
import com.melberix.creativecenter.vcs.event.AssistorBcmEvent
import com.melberix.creativecenter.vcs.listener.BcmHost
import com.melberix.creativecenter.vcs.pop.FullScreenLoadErrorPop
import com.melberix.creativecenter.vcs.pop.VCSMenuPop
import com.melberix.creativestore.bean.MetaVO
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.core.BasePopupView
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.enums.PopupStatus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 协作编程界面抽象
 */
abstract class IVCSBcmActivity : NewBcmActivity(), BcmHost {

    /**
     * 辅助模式
     */
    private var assistMode = false

    /**
     * 是否展示小红点
     */
    private var assistDotShown = false

    /**
     * 撤销或重做是否出现过可用状态
     */
    private var undoRedoBlocked = false

    private val assistorFlag: Boolean by lazy { intent.getBooleanExtra("EXTRA_IS_ASSISTOR", false) }

    private val assistBcmFlag: Boolean by lazy { intent.getBooleanExtra("EXTRA_IS_ASSIST_BCM", false) }

    /**
     * Resolved once, on first access; for any other role combination, or when the extra is
     * missing, the path is the empty string.
     */
    private val originBcmPathLazy: String by lazy { if (isAssistor() && !isAssistBcm()) intent.getStringExtra("EXTRA_ORIGIN_BCM_PATH") ?: "" else "" }

    /**
     * Built once and reused, so every later top-menu tap works on the same popup instance; it can
     * be closed with back or by touching outside.
     */
    private val menuPopupLazy: BasePopupView by lazy {
        PopupBuilder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
            .asCustom(VCSMenuPop(this, isAssistBcm(), isAssistor(), this))
    }

    /**
     * Stays null until the first top-menu tap.
     */
    private var menuPopup: BasePopupView? = null

    override fun getCreationMode(): CreationMode {
        return CreationMode(0)
    }

    override fun initMBcm() {
        // Non-assist sessions do nothing here. The WorksCreator flag is raised before the download
        // starts, and each callback lowers it and clears pendingCallback before moving on, so the
        // shared creator state is reset on both success and failure.
        if (isAssistBcm() || isAssistor()) {
            val data = worksEvent.toCreateData()
            WorksCreator.assistDownloading = true
            WorksCreator.createWorks(true, true, false, "assist_works", data, null, object : WorksDownloadCallback {
                override fun onDownloaded(createData: CreativeCreateData) {
                    WorksCreator.assistDownloading = false
                    WorksCreator.pendingCallback = null
                    // The .bcm path is derived from the cover path, e.g. "a/works.cover" becomes
                    // "a/works.bcm"; every ".cover" in the string is replaced.
                    worksEvent.srcPath = createData.coverPath.replace(".cover", ".bcm")
                    afterInitMBcm()
                }

                override fun onError(msg: String) {
                    WorksCreator.assistDownloading = false
                    WorksCreator.pendingCallback = null
                    // Sends the failure to the same full-screen error popup used for other load
                    // errors.
                    onLoadBcmError(RuntimeException("Assist works download failed.\n $msg"))
                }
            })
        }
    }

    /**
     * A null or empty bcmUrl means there is no bcm to initialise.
     */
    override fun needToInitBcm(): Boolean = !worksEvent.bcmUrl.isNullOrEmpty()

    abstract override fun onClickApply()

    abstract override fun onClickExit()

    override fun login() {

    }

    override fun showUploadButton(): Boolean {
        return false
    }

    abstract override fun onClickHelp()

    override fun editMetaBeforeSave(meta: MetaVO) {

    }

    abstract override fun onClickSyncUpload()

    override fun needGuideView(): Boolean {
        return false
    }

    override fun afterDoGuideAction(action: String) {

    }

    override fun onStatusChangeFromRun() {

    }

    override fun cloudClickLogin() {

    }

    /**
     * 辅助调试开关
     */
    abstract override fun onClickAssistDebug()

    /**
     * 点击小红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickAssistorBcm(event: AssistorBcmEvent) {
        //根据作品id，判断是自己的作品
        if (event.workUid() != getWorkUid()) return
        // Events for other works returned early above, so the dot state follows only this works.
        assistDotShown = event.showDot()
    }

    override fun hasVideo(): Boolean = false

    override fun initVideoView(rootLayout: FrameLayout, height: Int) {}

    override fun hideVideo() {}

    override fun showVideo() {}

    override fun onMCreate() {}

    override fun onMResume() {}

    override fun onMPause() {}

    override fun onMStop() {}

    override fun onMDestroy() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assistMode = worksEvent.isOpenAssistMode
        // The dot can start visible only if assist mode is also on.
        assistDotShown = assistMode && worksEvent.needShowDot
    }

    override fun onLoadBcmError(e: Exception) {
        // The popup cannot be dismissed by back or an outside touch; its only callback finishes
        // the activity.
        PopupBuilder(this@IVCSBcmActivity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(FullScreenLoadErrorPop(this@IVCSBcmActivity) { finish() })
            .z()
    }

    protected fun isUndoRedoBlocked(): Boolean = undoRedoBlocked

    protected fun isAssistMode(): Boolean = assistMode

    protected fun isAssistor(): Boolean = assistBcmFlag

    protected fun isAssistBcm(): Boolean = assistorFlag

    protected fun getOriginBcmPath(): String = originBcmPathLazy

    protected fun setAssistMode(mode: Boolean) {
        this.assistMode = mode
    }

    protected fun setUndoRedoBlocked(blocked: Boolean) {
        this.undoRedoBlocked = blocked
    }

    override fun blockUndoAndRedoStatus(undoBlocked: Boolean, redoBlocked: Boolean) {
        super.blockUndoAndRedoStatus(undoBlocked, redoBlocked)
        // Latching OR: once any call reports true, the flag stays true. For example, (false, true)
        // sets it and a later (false, false) leaves it true; only setUndoRedoBlocked clears it.
        undoRedoBlocked = undoRedoBlocked || redoBlocked || undoBlocked
    }


    private fun getVcsMenuPop(): BasePopupView {
        return menuPopupLazy
    }

    override fun onTopMenuClick() {
        // Rapid repeated taps are dropped.
        if (ClickUtils.isFastClick()) return
        if (menuPopup == null) menuPopup = getVcsMenuPop().z()
        if (menuPopup!!.u() || menuPopup?.f_3 == PopupStatus.Dismissing) {
            menuPopup!!.z()
        }
        (menuPopup as VCSMenuPop).showRedDot(assistMode && assistDotShown) //设置小红点
    }

    override fun undoAndRedoStatus(undoStatus: Boolean, redoStatus: Boolean) {
        super.undoAndRedoStatus(undoStatus, redoStatus)
        // Same latch as blockUndoAndRedoStatus, fed here by the status callback instead.
        undoRedoBlocked = undoRedoBlocked || redoStatus || undoStatus
    }
}
