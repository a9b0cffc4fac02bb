package cn.melberix.nctcontest.module.nemo.works

import com.melberix.creativecenter.file.WorkManager
import com.melberix.creativecenter.network.callback.CreativeCreateCallback
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData
import com.melberix.creativestore.bean.WorksEvent
import com.lxj.xpopup.core.BasePopupView

/**
 * Closes the loading popup on every outcome before calling back, so the caller never sees it still
 * open.
 */
internal class WorkCreateCallback(
    private val popView: BasePopupView,
    private val cache: Boolean,
    private val cacheKey: Int,
    private val callBack: (Boolean, WorksEvent?) -> Unit,
    private val sameName: String,
) : CreativeCreateCallback {
    override fun onError(s: String?) {
        popView.dismiss()
        callBack(false, null)
    }

    override fun onSuccess(bean: CreativeCreateData?) {
        if (bean != null) {
            val temp = WorksEvent()
            val worksName = bean.worksName
            // An empty or missing name falls back to the generated id, so the event always has a
            // name.
            temp.name = if (worksName.isNullOrEmpty()) sameName else bean.worksName
            temp.type = 1
            temp.havePublished = bean.publishStatus == 2
            temp.havePublishStatus = bean.have_published_status
            // A missing work id also falls back to the generated id.
            temp.workId = bean.work_id ?: sameName
            val wrapper = WorkManager.stripExtension(bean.coverPath)
            // The source path is the cover path with its extension swapped for .bcm.
            temp.srcPath = "$wrapper.bcm"

            temp.isLogin = false

            popView.dismiss()
            // Only loads made with cache false are stored, matching the lookup in fetchWorkEvent.
            if (!cache) { // 只存储cacheKey的结果，其他的直接返回
                NemoWorksManager.worksEvents[cacheKey] = temp
            }
            callBack(true, temp)
        } else {
            popView.dismiss()
            callBack(false, null)
        }
    }
}
