/*
 * Binds each ExamSimulationInfo to one row inflated from item_simulation. convert looks up the
 * row's SimulationItemView by id and passes it the whole item, so that view does all display work.
 */
package cn.melberix.nctcontest.module.reparation.simulation

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.reparation.view.SimulationItemView
import cn.melberix.nctcontest.net.bean.response.ExamSimulationInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SimulationAdapter(): BaseQuickAdapter<ExamSimulationInfo, BaseViewHolder>(
    R.layout.item_simulation
) {
    override fun convert(holder: BaseViewHolder, item: ExamSimulationInfo) {
        (holder.getView<SimulationItemView>(R.id.item_simulation_simulation_item)).setData(item)
    }
}
