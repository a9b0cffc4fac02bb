/*
 * Runs the back, apply and sync flows of a collaborative ("assist") editing screen on top of
 * IVCSBcmFragment, with the inherited assistorFlag and assistBcmFlag picking the role. Back
 * presses go through onLoading into handleBackAssist, which either closes at once or opens a
 * confirm dialog leading to onDismiss (sync to the help seeker) or onRetry (apply the assisted
 * work). Both flows first call applyRunState. onDismiss then uploads the work through WorkManager
 * and reports it with viewModel.syncWork. onRetry reports with viewModel.applyWork, recreates the
 * work under the seeker's uid and posts EventBus events that the two @Subscribe handlers filter by
 * spriteName. The "assist_works" folder is scratch space, deleted on discard and, in assistBcm
 * mode, on destroy.
 */
package com.melberix.creativecenter.vcs

import android.text.TextUtils
import android.view.View
import app.callback.StringCallback
import app.jsbridge.api.PluginCallback
import app.nemo.util.FileUtils
import cn.melberix.android.sketch.utils.LogUtils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.R
import com.melberix.creativecenter.http.HttpTransformers
import com.melberix.creativecenter.http.ResponseObserver
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne
import com.melberix.creativecenter.util.ToastUtils
import com.melberix.creativecenter.file.WorkManager
import com.melberix.creativecenter.network.callback.UploadCallback
import com.melberix.creativecenter.vcs.assist.AssistRepository
import com.melberix.creativecenter.vcs.assist2.WorkAssistKey
import com.melberix.creativecenter.vcs.assist2.WorkAssistStatus
import com.melberix.creativecenter.vcs.assist2.WorkUidHolder
import com.melberix.creativecenter.vcs.callback.ProgressPopListener
import com.melberix.creativecenter.vcs.helper.AssistPopHelper
import com.melberix.creativecenter.vcs.pop.AssistorSyncCompletedPop
import com.melberix.creativecenter.vcs.pop.BcmProgressPop
import com.melberix.creativecenter.vcs.pop.VCSAssistInfoPop
import com.melberix.creativestore.bean.ItemInfo
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean
import com.lanreza.commonui.popup.Popups.PopupBuilder
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Declared open so subclasses can override its callbacks; it supplies none of its own views or
 * plugin bridge handling.
 */
open class DefaultVCSBcmFragment : IVCSBcmFragment() {

    /**
     * Built once, on the first successful onDismiss that finds it null, and reused on later sync
     * attempts: those call show() on the existing pop instead of creating a new one.
     */
    private var progressPop: BcmProgressPop? = null
    /**
     * Becomes true only after the server accepts syncWork, through setSyncRequested.
     * handleBackAssist reads it to skip the leave dialog.
     */
    private var syncRequested = false
    /**
     * Created on first use, so a fragment that never applies or syncs never builds the repository.
     */
    private val viewModel: AssistRepository by lazy {
        AssistRepository()
    }

    /**
     * The inherited success callback is used only to open the helper center.
     */
    override fun onSuccess() {
        showHelperCenter()
    }

    /**
     * Used as the back hook: if handleBackAssist reports the press was not handled (neither assist
     * flag is set), the fragment just closes.
     */
    override fun onLoading() {
        if (!handleBackAssist()) {
            closeFragment()
        }
    }

    /**
     * 处理回退按钮
     */
    protected fun handleBackAssist(): Boolean {
        // Assistor branch (the user editing someone else's work). It returns true on every path,
        // including when context is null and no dialog can be shown.
        if (assistorFlag) {
            // A sync has been accepted and onDismiss's success path then called setLoaded(false);
            // if getLoaded() still reports false, nothing new is left to lose, so the fragment
            // closes without asking.
            if (syncRequested && !getLoaded()) {
                closeFragment()
                return true
            }
            // Leave dialog: the left button discards the local assist copies and closes, and the
            // right button starts the sync flow in onDismiss.
            context?.also { ctx ->
                CreateCustomDialogPopOne(ctx).also {
                    it.leftButtonText = ctx.getString(R.string.creative_assist_leave_discard)
                    it.rightButtonText = ctx.getString(R.string.creative_assist_leave_sync)
                    it.setSubtitle(ctx.getString(R.string.creative_assist_leave_title))
                    it.setMessage("")
                    // Discarding deletes the whole "assist_works" folder, not only the current
                    // work, before closing.
                    it.leftButtonListener = View.OnClickListener { _ ->
                        it.dismiss()
                        WorkManager.deleteWorksIn("assist_works")
                        closeFragment()
                    }
                    it.rightButtonListener = View.OnClickListener { _ ->
                        it.dismiss()
                        onDismiss()
                    }
                    // Touching outside and the back key cannot dismiss it, so the user must pick
                    // one of the two buttons.
                    PopupBuilder(ctx)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(it).show()
                }
            }
        } else if (assistBcmFlag) {
            // Seeker-sandbox branch: the back dialog is shown only when getLoaded() is true;
            // otherwise the sandbox is dropped silently.
            if (getLoaded()) {
                context?.also { ctx ->
                    CreateCustomDialogPopOne(ctx).also {
                        it.leftButtonText = it.context.getString(R.string.creative_assist_back_discard)
                        it.rightButtonText = it.context.getString(R.string.creative_assist_back_apply)
                        it.setSubtitle(it.context.getString(R.string.creative_assist_back_title))
                        it.setMessage("")
                        it.leftButtonListener = View.OnClickListener { _ ->
                            it.dismiss()
                            WorkManager.deleteWorksIn("assist_works")
                            //直接退出求助者沙箱，放弃修改
                            closeFragment()
                        }
                        // Choosing apply hands off to onRetry, which shows its own confirm dialog
                        // before anything is applied.
                        it.rightButtonListener = View.OnClickListener { _ ->
                            it.dismiss()
                            //保存退出，返回确定页面，应用作品，并发送同步请求到服务器
                            onRetry()
                        }
                        PopupBuilder(ctx)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(it).show()
                    }
                }
            } else {
                // Nothing loaded, so there is nothing to keep: the scratch folder is cleared and
                // the screen closes.
                WorkManager.deleteWorksIn("assist_works")
                closeFragment()
            }
        } else {
            // Neither assist flag is set, so the press is left to the caller (onLoading closes the
            // fragment).
            return false
        }
        return true
    }

    /**
     * Called from the syncWork success callback, where a bare assignment would resolve to the
     * fragment's field anyway.
     */
    protected fun setSyncRequested(value: Boolean) {
        this.syncRequested = value
    }

    /**
     * Builds the plugin identity from the logged-in user's id and token, with empty strings in the
     * first and last fields.
     */
    override fun getPluginInfo(): ItemInfo {
        return ItemInfo(
            "",
            CreativeCenterUtils.getInstance().userId,
            CreativeCenterUtils.getInstance().token,
            ""
        )
    }

    /**
     * Opens the assist-info pop for the current work. A logged-out user gets only a toast saying
     * collaboration mode needs a login.
     */
    override fun onFailure() {
        if (!CreativeCenterUtils.getInstance().isLoggedIn) {
            ToastUtils.showToastBottom(context, "需要登录之后，才能使用协作模式")
            return
        }
        context?.also {
            // Without a workEvent there is nothing to describe, so no pop is shown.
            val event = workEvent ?: return@also
            // The pop gets the current open-assist mode, which onChangeAssistMode later updates
            // when a matching WorkAssistStatus arrives.
            val pop = VCSAssistInfoPop(it, event, getOpenAssistMode())
            PopupBuilder(it).popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(pop)
                .show()
        }
    }

    /**
     * Runs on the main thread because it resumes the engine and changes UI state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAssistMode(event: WorkAssistStatus) {
        // Events for other works are ignored; only an event whose workUid equals this fragment's
        // spriteName applies.
        if (event.workUid != spriteName) return
        // Resumes everything before switching the mode to event.assisted.
        resumeAll()
        setOpenAssistMode(event.assisted)
    }

    /**
     * In assistBcm mode the scratch folder is removed before super.onDestroy, so a closed sandbox
     * leaves no local assist copies behind.
     */
    override fun onDestroy() {
        if (assistBcmFlag) {
            FileUtils.deleteDirectory(WorkManager.getWorksPath("assist_works"))
        }
        super.onDestroy()
    }

    /**
     * Receives the WorkUidHolder that onRetry posts after an apply. A fragment whose spriteName
     * matches the seeker's work uid repoints its source to "<projectName>.bcm" and turns sound
     * back on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReload(event: WorkUidHolder) {
        LogUtils.debug("Assist--workUid:${spriteName};event:${event.workUid};${this.hashCode()}")
        if (event.workUid != spriteName) return
        LogUtils.debug("Assist--workId:${title};${this.hashCode()}")
        // Only srcPath changes, to the project name plus ".bcm"; the other workEvent fields stay
        // as they are.
        workEvent?.apply {
            srcPath = "$projectName.bcm"
        }
        setSoundEnabled(true)
    }

    /**
     * Apply flow for the seeker sandbox. It does nothing unless originBcmPath is set, then asks
     * for confirmation.
     */
    override fun onRetry() {
        if (TextUtils.isEmpty(originBcmPath)) {
            return
        }
        context?.also { countext ->
            CreateCustomDialogPopOne(countext).also {
                it.leftButtonText = it.context.getString(R.string.creative_assist_apply_cancel)
                it.rightButtonText = it.context.getString(R.string.creative_assist_apply_confirm)
                it.setSubtitle(it.context.getString(R.string.creative_assist_apply_title))
                it.setMessage("")
                it.leftButtonListener = View.OnClickListener { _ ->
                    it.dismiss()
                }
                it.rightButtonListener = View.OnClickListener { _ ->
                    it.dismiss()
                    // Stores seekHelperWorkId as "origin_bcm_id" in the engine's upload status,
                    // before the run state is applied. If engine, metaVO or upload_status is null,
                    // this step is skipped.
                    engine?.metaVO?.let {
                        it.upload_status?.set("origin_bcm_id", workEvent?.seekHelperWorkId)
                    }
                    // applyRunState must succeed before the server is told, so a failed local
                    // apply shows a toast (with a default text when the message is null) and stops
                    // there.
                    applyRunState(false, object : StringCallback {
                        override fun onError(message: String?) {
                            ToastUtils.showToastBottom(it.context, message ?: "应用协助作品失败")
                        }

                        override fun onSuccess(data: String?) {
                            //应用作品已经成功，通知服务端，已经应用
                            viewModel.applyWork(workEvent?.seekHelperWorkId ?: "", workEvent?.assistorId ?: "")
                                .compose(HttpTransformers.applySchedulers())
                                .compose(bindUntilDestroy())
                                .subscribe(object : ResponseObserver<String>() {
                                    // HTTP errors are routed into onFailure, so both kinds of
                                    // failure end in the same toast.
                                    override fun onHttpError(code: String?, msg: String?) {
                                        onFailure(code, msg)
                                    }

                                    override fun onFailure(code: String?, message: String?) {
                                        ToastUtils.showToastBottom(it.context, message)
                                    }

                                    // After the server confirms, the work is recreated from
                                    // workEvent under seekHelperWorkUid. Then WorkUidHolder makes
                                    // the matching fragment reload (see onReload) and
                                    // WorkAssistKey carries the seeker uid and assistor id, before
                                    // this fragment closes.
                                    override fun onSuccess(response: String?) {
                                        val event = workEvent?.toCreateData()
                                        // Missing workEvent fields are passed on as null here,
                                        // while the posted events below substitute empty strings.
                                        WorkManager.createWorkFromData(event, workEvent?.seekHelperWorkUid, "")
                                        //同步求助者workUid
                                        EventBus.getDefault().post(WorkUidHolder(workEvent?.seekHelperWorkUid ?: ""))
                                        //更新协助关系
                                        EventBus.getDefault().post(WorkAssistKey(workEvent?.seekHelperWorkUid ?: "", workEvent?.assistorId ?: ""))
                                        closeFragment()
                                    }
                                })
                        }

                    })
                }
                PopupBuilder(countext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(it).show()
            }
        }
    }

    /**
     * Sync flow: apply the run state, find the resulting work, upload it with a cancellable
     * progress pop, then register the upload with the seeker through syncWork.
     */
    override fun onDismiss() {
        applyRunState(false, object : StringCallback {
            override fun onError(message: String?) {
                ToastUtils.showToastBottom(context, message)
            }

            override fun onSuccess(data: String?) {
                // data is the work's folder name; when it is empty there is nothing to find or
                // upload.
                if (TextUtils.isEmpty(data)) return
                // Sandbox works live under "assist_works" and are looked up as custom works;
                // otherwise the folder is resolved among regular works.
                val workData = if (assistBcmFlag) {
                    WorkManager.findCustomWork(data, "assist_works")
                } else {
                    WorkManager.findWorkByFolder(data)
                }
                if(progressPop == null){
                    progressPop = context?.let {
                        AssistPopHelper.createRemindPop(
                            it,
                            "正在同步作品给求助者",
                            "取消",
                            object : ProgressPopListener {
                                override fun onConfirm(btnStr: String) {
                                    //取消上传
                                    WorkManager.discardUpload(workData)

                                }

                                override fun onPopupButton(pop: BcmProgressPop, btnStr: String) {
                                    // The button text decides the action: "取消" cancels the upload
                                    // and closes the pop, and any other text (the "重试" set on
                                    // failure) runs onDismiss again from the start.
                                    if ("取消" == btnStr) {
                                        WorkManager.discardUpload(workData);
                                        progressPop?.dismiss()
                                    } else {
                                        onDismiss();
                                    }
                                }
                            })
                    }
                }else{
                    progressPop?.show()
                }
                // The pop's retry path re-enters onDismiss, which reuses the existing pop and
                // starts a fresh upload.
                WorkManager.startWorkUpload(false, true, workData, false, 1,
                    object : UploadCallback {
                        // Upload start, onUploadFinish and onError all set the pop to the failure
                        // text with a retry button; only the syncWork callbacks dismiss it.
                        override fun onUploadStart(url: String?) {
                            progressPop?.setInfoAndButton("同步作品失败", "重试")
                        }

                        override fun onUploadSuccess(docName: String?, key: String?, metaKey: String?) {
                            // Without a metaKey the server cannot be told which upload to link, so
                            // the sync request is not sent.
                            if (TextUtils.isEmpty(metaKey)) {
                                return
                            }
                            viewModel.syncWork(workEvent?.seekHelperUid ?: "", workEvent?.seekHelperWorkId ?: "", metaKey ?: "")
                                    .compose(HttpTransformers.applySchedulers())
                                    .compose(bindUntilDestroy())
                                    .subscribe(object : ResponseObserver<String>() {
                                        override fun onFailure(code: String?, message: String?) {
                                            // Codes other than these two leave the pop showing its
                                            // retry state. Code 40205005 picks the message saying
                                            // the seeker closed collaboration mode, and 40205001
                                            // picks the one saying the assist slots are full.
                                            if ("40205005" != code && "40205001" != code) {
                                                progressPop?.setInfoAndButton("同步作品失败", "重试")
                                                return
                                            }
                                            // For these two codes a retry cannot help, so the
                                            // progress pop closes and a dialog offers to stay or
                                            // to leave the collaboration.
                                            progressPop?.dismiss()
                                            val titleStr: String = if ("40205005" == code) {
                                                "求助者关闭了协作模式，无法同\n步作品，可以联系求助者"
                                            } else {
                                                "协助作品已满，无法同步作品，\n可以联系求助者"
                                            }
                                            context?.also { ctx ->
                                                CreateCustomDialogPopOne(ctx).also {
                                                    it.leftButtonText = "取消"
                                                    it.rightButtonText = "退出协作"
                                                    it.setSubtitle(titleStr)
                                                    it.setMessage("")
                                                    it.leftButtonListener = View.OnClickListener { _ ->
                                                        it.dismiss()
                                                    }
                                                    // Leaving works like discard in handleBackAssist:
                                                    // the "assist_works" folder is deleted and the
                                                    // fragment closes.
                                                    it.rightButtonListener = View.OnClickListener { _ ->
                                                        it.dismiss()
                                                        WorkManager.deleteWorksIn("assist_works")
                                                        closeFragment()
                                                    }
                                                    PopupBuilder(ctx)
                                                        .dismissOnTouchOutside(false)
                                                        .dismissOnBackPressed(false)
                                                        .asCustom(it).show()
                                                }
                                            }
                                        }

                                        // HTTP errors take the same code-based path as business
                                        // failures.
                                        override fun onHttpError(code: String?, msg: String?) {
                                            onFailure(code, msg)
                                        }

                                        // On success, the syncRequested and loaded flags are set
                                        // so that the next back press in assistor mode closes
                                        // directly. The progress pop gives way to a completion pop
                                        // that cannot be dismissed by touch or back.
                                        override fun onSuccess(response: String?) {
                                            setSyncRequested(true)
                                            setLoaded(false)
                                            progressPop?.dismiss()
                                            context?.also {
                                                val pop: AssistorSyncCompletedPop = AssistorSyncCompletedPop(it)
                                                PopupBuilder(it).popupAnimation(PopupAnimation.NoAnimation)
                                                    .dismissOnTouchOutside(false)
                                                    .dismissOnBackPressed(false)
                                                    .asCustom(pop)
                                                    .show()
                                            }

                                        }
                                    })

                        }

                        override fun onUploadFinish() {
                            progressPop?.setInfoAndButton("同步作品失败", "重试")
                        }

                        override fun onError(message: String?) {
                            progressPop?.setInfoAndButton("同步作品失败", "重试")
                        }
                    })
            }

        })
    }

    /**
     * Returns null for every pair of arguments, so this class adds no view of its own.
     */
    override fun createView(first: Int, second: Int): View? {
        return null
    }

    /**
     * Plugin calls and events are accepted and ignored; the callback is never invoked.
     */
    override fun handlePluginCall(bean: PluginJsBridgeBaseBean?, callback: PluginCallback?) {}

    override fun handlePluginEvent(bean: PluginJsBridgeBaseBean?) {}
}
