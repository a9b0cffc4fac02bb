/*
 * Receives the result of a work creation started by NemoWorksManager and reports it through
 * callBack, as true with a WorksEvent or as false with null. For a non-null result it builds the
 * event, using sameName when the name is empty or the id is missing. It then dismisses the loading
 * popup, stores the event under cacheKey when cache is false, and calls back. An error or a null
 * result dismisses the popup and reports false.
 */
package cn.melberix.nctcontest.module.nemo.works

import com.melberix.creativecenter.file.WorkManager
import com.melberix.creativecenter.network.callback.CreativeCreateCallback
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData
import com.melberix.creativestore.bean.WorksEvent
import com.lxj.xpopup.core.BasePopupView

internal class WorkCreateCallback(
    private val popView: BasePopupView,
    private val cache: Boolean,
    private val cacheKey: Int,
    private val callBack: (Boolean, WorksEvent?) -> Unit,
    private val sameName: String,
) : CreativeCreateCallback {
    override fun onError(error: String?) {
        popView.dismiss()
        callBack(false, null)
    }

    override fun onSuccess(bean: CreativeCreateData?) {
        if (bean != null) {
            val event = WorksEvent()
            val worksName = bean.worksName
            event.name = if (worksName.isNullOrEmpty()) sameName else bean.worksName
            event.type = 1
            // Published only when publishStatus equals 2; any other value counts as not published.
            event.havePublished = bean.publishStatus == 2
            event.havePublishStatus = bean.have_published_status
            event.workId = bean.work_id ?: sameName
            val basePath = WorkManager.stripExtension(bean.coverPath)
            event.srcPath = "$basePath.bcm"

            event.isLogin = false

            // Dismissed before storing and calling back, so the popup is gone by the time the
            // caller acts.
            popView.dismiss()
            if (!cache) { // 只存储cacheKey的结果，其他的直接返回
                NemoWorksManager.worksEvents[cacheKey] = event
            }
            callBack(true, event)
        } else {
            popView.dismiss()
            callBack(false, null)
        }
    }
}
