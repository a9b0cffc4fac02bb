/*
 * Base for fragments that display a work in viewing mode with assist (collaboration) support. Role
 * flags come lazily from the arguments. A latched loaded flag follows panel and enable calls. A
 * top menu popup shows an assist dot only when assist mode is open and the dot flag is set.
 * onCreate seeds both flags from the works event, and later WorkAssistFlag events on the main
 * thread update the dot flag. For assist roles, downloadAssistWorks saves the work through
 * WorkManager, rewrites the event's source path and then calls initControllers; a failure goes to
 * the full-screen error popup. Editing, saving and publishing hooks are empty.
 */
package com.melberix.creativecenter.vcs

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import audio.ErrorReporter

import cn.melberix.android.sketch.utils.UiUtils

import com.melberix.creativecenter.NewBcmFragment
import com.melberix.creativecenter.bean.CreationMode
import com.melberix.creativecenter.file.WorkManager
import com.melberix.creativecenter.network.callback.CreativeCreateCallback
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData
import com.melberix.creativecenter.vcs.assist2.WorkAssistFlag
import com.melberix.creativecenter.vcs.callback.AssistActionCallback
import com.melberix.creativecenter.vcs.pop.FullScreenLoadErrorPop
import com.melberix.creativecenter.vcs.pop.VCSMenuPop
import com.melberix.creativestore.bean.MetaVO
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.core.BasePopupView
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.enums.PopupStatus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class IVCSBcmFragment : NewBcmFragment(), AssistActionCallback {

    // 是否是作品协作者，而不是作品持有人
    protected val assistorFlag: Boolean by lazy { arguments?.getBoolean("EXTRA_IS_ASSISTOR", false) ?: false }

    // 是否是作品持有人正在协作运行协作作品
    protected val assistBcmFlag: Boolean by lazy { arguments?.getBoolean("EXTRA_IS_ASSIST_BCM", false) ?: false }

    // 协作运行作品的主人作品路径
    protected val originBcmPath: String by lazy { if (assistBcmFlag && !assistorFlag) arguments?.getString("EXTRA_ORIGIN_BCM_PATH") ?: "" else "" }

    /**
     * Seeded in onCreate from the works event; subclasses may change it through setOpenAssistMode.
     */
    private var openAssistMode = false
    /**
     * Has no effect on its own; showMenuPop shows the dot only when openAssistMode is also true.
     */
    private var showDot = false
    /**
     * Latches to true: once set, only setLoaded(false) clears it.
     */
    private var loaded = false
    /**
     * Built once, on first use, with the role flags as they are at that moment.
     */
    private val menuPopupLazy: BasePopupView by lazy { PopupBuilder(context).dismissOnBackPressed(true).dismissOnTouchOutside(true).popupAnimation(PopupAnimation.TranslateAlphaFromTop).asCustom(context?.let { VCSMenuPop(it, assistorFlag, assistBcmFlag, this) }) }
    private var menuPopup: BasePopupView? = null

    override fun setPanelState(isShow: Boolean, isAnim: Boolean) {
        super.setPanelState(isShow, isAnim)
        // Example: (false, false) leaves the flag unchanged, while (false, true) sets it to true
        // for good.
        loaded = loaded || isAnim || isShow
    }

    override fun hasBcmUrl(): Boolean {
        val worksEvent = getWorksEvent()
        // False when there is no works event, because TextUtils.isEmpty treats null as empty.
        return !TextUtils.isEmpty(worksEvent?.bcmUrl)
    }

    override fun showMenuPop() {
        // 非快速点击时
        if (UiUtils.isFastClick()) return

        // The first call builds and shows the popup and keeps the returned view. Later calls reuse
        // that view.
        if (menuPopup == null) menuPopup = menuPopupLazy.show()
        // Re-shows the popup only if it is dismissed or dismissing; a popup that is already
        // showing is left as it is.
        menuPopup!!.run { if (isDismiss() || popupStatus == PopupStatus.Dismissing) show() }
        (menuPopup as VCSMenuPop).setAssistIndicatorVisible(openAssistMode && showDot)
    }

    override fun creationMode(): CreationMode {
        // This fragment always reports creation mode 0.
        return CreationMode(0)
    }

    override fun setEnabled(isEnabled: Boolean, isAnim: Boolean) {
        super.setEnabled(isEnabled, isAnim)
        // Same latching rule as setPanelState.
        loaded = loaded || isAnim || isEnabled
    }

    override fun reportError(t: Exception?) {
        context?.let { ctx ->
            val popupView = PopupBuilder(ctx).dismissOnTouchOutside(false).dismissOnBackPressed(false).popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(FullScreenLoadErrorPop(ctx, View.OnClickListener { closeFragment() }))
            // The popup cannot be closed by tapping outside or pressing back; its click listener
            // closes the fragment.
            popupView.show()
        }
        // Runs even when there is no context and so no popup is shown.
        ErrorReporter.getInstance().reportException("作品打不开", t)
    }

    protected fun getLoaded() = loaded

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickAssistorBcm(event: WorkAssistFlag) {
        // Events for other works are ignored; the event's workUid must equal spriteName.
        if (event.workUid != spriteName) return
        // Overwrites the dot flag even when assist mode is closed; showMenuPop still checks
        // openAssistMode.
        showDot = event.assisted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 打开协作模式，并且协作显形
        openAssistMode = getWorksEvent()?.isOpenAssistMode ?: false
        // Example: if isOpenAssistMode is true and needShowDot is null, showDot becomes false.
        showDot = openAssistMode && (getWorksEvent()?.needShowDot ?: false)
    }

    protected fun getOpenAssistMode() = openAssistMode

    override fun downloadAssistWorks() {
        // For viewers in neither assist role this method does nothing.
        if (assistorFlag || assistBcmFlag) {
            val worksEvent = getWorksEvent()
            val data = worksEvent?.toCreateData()
            // The syncing flag is set before the save and cleared in both callbacks, together with
            // lastWorkId.
            WorkManager.syncing = true
            WorkManager.saveWork(
                true,
                true,
                false,
                "assist_works",
                data,
                null,
                object : CreativeCreateCallback {
                    override fun onSuccess(data: CreativeCreateData) {
                        WorkManager.syncing = false
                        WorkManager.lastWorkId = null
                        // Example: "w/a.cover" becomes "w/a.bcm". Every occurrence of ".cover" in
                        // the path is replaced, not only the suffix.
                        getWorksEvent()?.srcPath = data.coverPath.replace(".cover", ".bcm")
                        getWorksEvent()?.setLandscapeStage(data.isLandscape)
                        // Controllers are only set up once the download has succeeded and the
                        // source path is known.
                        initControllers()
                    }

                    override fun onError(message: String) {
                        WorkManager.syncing = false
                        WorkManager.lastWorkId = null
                        // A failed download ends in the blocking error popup, which closes the
                        // fragment when clicked.
                        reportError(RuntimeException("Assist works download failed.\n $message"))
                    }
                })
        }
    }

    protected fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    protected fun setOpenAssistMode(openAssistMode: Boolean) {
        this.openAssistMode = openAssistMode
    }

    /**
     * These overrides turn off drafts, saving, publishing and previewing, and report the work as
     * not read-only and not editable.
     */
    override fun canSaveDraft(): Boolean = false
    override fun saveProject() = Unit
    override fun onPreview2() = Unit
    override fun onPublish() = Unit
    override fun onSaveStart() = Unit
    override fun onSaveEnd() = Unit
    override fun onShareStart() = Unit
    override fun updateMeta(metaVO: MetaVO?) = Unit
    override fun onExitConfirm() = Unit
    override fun showMessage(str: String?) = Unit
    override fun isReadOnly(): Boolean = false
    override fun onReadOnlyChanged() = Unit
    override fun isEditable2(): Boolean = false
    override fun onLayoutReady(container: FrameLayout?, recycledContainers: Int) = Unit
    override fun onReload2() = Unit
}
