/*
 * Turns a bcm url into a WorksEvent by asking ScanController to create a work in a fresh cache
 * directory; the result arrives in WorkCreateCallback. When cache is false, fetchWorkEvent first
 * returns any event already stored for cacheKey; otherwise it shows a loading popup and creates
 * the work. When cache is true it always creates the work without showing the popup. Events are
 * stored only for calls with cache false. Each call draws a new random id that names both the
 * directory and the file.
 */
package cn.melberix.nctcontest.module.nemo.works

import android.content.Context
import app.nemo.core.adapter.ScanController
import cn.melberix.nctcontest.views.pop.LoadingPop
import com.melberix.creativestore.bean.WorksEvent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

object NemoWorksManager {
    /**
     * Keyed by cacheKey; filled by WorkCreateCallback and putEvent, and emptied by clearEvents.
     */
    internal var worksEvents = HashMap<Int, WorksEvent>()
    /**
     * Every id handed out so far; nothing here removes them, so each one stays reserved.
     */
    private val pendingIds = CopyOnWriteArrayList<Int>()

    fun fetchWorkEvent(
        context: Context, bcmUrl: String, cacheKey: Int, cache: Boolean, mock: Boolean, callBack: (Boolean, WorksEvent?) -> Unit
    ) {
        val loadPop = createLoadingPop(context)
        if (!cache) {// 只存储cacheKey的结果，其他的直接返回
            val item = worksEvents[cacheKey]
            if (item != null) {
                callBack.invoke(true, item)
                return
            }
            // The popup is shown only on this branch, while WorkCreateCallback dismisses it on
            // every path.
            loadPop.show()
        }
        val sameName = nextUniqueId(pendingIds).toString()
        // With mock true and id 42, dir is cacheDir/mock/nemo/42 and the work path is
        // cacheDir/mock/nemo/42/42.
        val dir = context.cacheDir.toString() + "/${if (mock) "mock/" else ""}nemo/$sameName"
        val absolutePath = "$dir/$sameName"
        ScanController.createWork("", bcmUrl, "", absolutePath, WorkCreateCallback(loadPop, cache, cacheKey, callBack, sameName))
    }

    private fun createLoadingPop(context: Context): BasePopupView =
        XPopup.Builder(context).hasShadowBg(false).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(LoadingPop(context))

    // 获取一个不在列表中的随机正整数Id，并加入列表
    private fun nextUniqueId(pendingIds: CopyOnWriteArrayList<Int>): Int {
        var nextId: Int
        do {
            nextId = UUID.randomUUID().hashCode()
            nextId = abs(nextId)
        } while (pendingIds.contains(nextId))
        pendingIds.add(nextId)
        return nextId
    }

    fun clearEvents() {
        worksEvents.clear()
    }

    fun putEvent(cacheKey: Int, event: WorksEvent) {
        worksEvents[cacheKey] = event
    }
}
