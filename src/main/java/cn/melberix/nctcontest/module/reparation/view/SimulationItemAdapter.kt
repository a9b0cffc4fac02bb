/*
 * Binds each simulation paper to a row and registers the access and score views for child clicks,
 * which the owner handles through its child click listener.
 */
package cn.melberix.nctcontest.module.reparation.view

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.net.bean.response.ExamSimulationPaper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SimulationItemAdapter : BaseQuickAdapter<ExamSimulationPaper, BaseViewHolder>(R.layout.item_main_simulation_item) {
    init {
        addChildClickViewIds(R.id.textViewAccess, R.id.textViewScore)
    }

    override fun convert(holder: BaseViewHolder, item: ExamSimulationPaper) {
        holder.setText(R.id.textViewName, item.paperName)
        // A null or empty submitTime falls through to the elvis branch and hides the time row;
        // otherwise the prefixed time is set and shown.
        item.submitTime?.takeUnless { it.length <= 0 }?.let { time ->
            holder.setText(R.id.textViewTrainingTime, "上次练习时间：$time")?.run {
                holder.setVisible(R.id.textViewTrainingTime, true)
            }
        } ?: holder.setGone(R.id.textViewTrainingTime, true)
        holder.setGone(R.id.textViewScore, item.studentRecordId == null)
    }
}
