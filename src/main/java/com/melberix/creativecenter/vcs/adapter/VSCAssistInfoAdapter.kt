/*
 * Shows one row per AssistantInfoBean in a RecyclerView, with an avatar, the user name, the
 * relative update time and a red dot for items whose hasUpdate flag is set. Rows are inflated from
 * one of two layouts chosen by a config flag, then bound from the bean list, which the adapter
 * holds by reference. A tap on the row compares the app's product name with the item's bcmVersion.
 * It then either forwards the position to mListener.onItemRemoved or shows an upgrade popup, while
 * a tap on the work image forwards it to onItemSelected. hasSelectedItem and hasUpdate scan the
 * same beans, so a changed flag shows up in a row only after the adapter is notified.
 */
package com.melberix.creativecenter.vcs.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.R
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne
import com.melberix.creativecenter.util.DateUtils
import com.melberix.creativecenter.util.ImageLoader
import com.melberix.creativecenter.feature.FeatureRegistry
import com.melberix.creativecenter.vcs.bean.AssistantInfoBean
import com.melberix.creativecenter.vcs.callback.ItemCallback
import com.lanreza.commonui.popup.base.PopupBuilder
import audio.ErrorReporter
import app.nemo.util.FileSizeUtils

class VSCAssistInfoAdapter(
    val ctx: Context,
    private val datas: List<AssistantInfoBean>,
    val mListener: ItemCallback
) : RecyclerView.Adapter<VSCAssistInfoAdapter.AssistInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssistInfoHolder {
        // The flag is read for every new holder, so both layouts must define cl_root,
        // iv_head_icon, iv_work, tv_user_name, tv_sync_time and red_dot. A missing id makes the
        // non-null property assignment in AssistInfoHolder throw.
        val layoutID = if (ErrorReporter.getConfig().isNewLayout) {
            R.layout.vsc_item_assist_info_list_redesign
        } else {
            R.layout.vsc_item_assist_info_list
        }
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets layout params suited to it.
        val view: View = LayoutInflater.from(ctx)
            .inflate(layoutID, parent, false)
        return AssistInfoHolder(view)
    }

    /**
     * Looks up the row's views once per holder, so binding a recycled row does not repeat
     * findViewById.
     */
    class AssistInfoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val clRoot: ConstraintLayout =
            itemView.findViewById<ConstraintLayout>(R.id.cl_root)
        val ivHead: ImageView = itemView.findViewById<ImageView>(R.id.iv_head_icon)
        val ivWork: ImageView = itemView.findViewById<ImageView>(R.id.iv_work)
        val tvName: TextView = itemView.findViewById<TextView>(R.id.tv_user_name)
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.tv_sync_time)
        val dot: View = itemView.findViewById<View>(R.id.red_dot)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: AssistInfoHolder, position: Int) {
        val data = datas[position]
        // The selection is written on every bind because a recycled row may still carry the
        // previous item's selected state.
        holder.clRoot.isSelected = data.isSelected
        ImageLoader.load(data.headUrl, holder.ivHead)
        holder.tvName.text = data.userName
        holder.tvTime.text =
            DateUtils.getRelativeTime(
                data.updateTime,
                DateUtils.SECONDS_UNIT
            )
        // GONE rather than INVISIBLE, so a row without updates leaves no space for the dot.
        holder.dot.visibility =
            if (data.hasUpdate) View.VISIBLE else View.GONE
        // Listeners are set anew on each bind, replacing the ones left by the item this recycled
        // holder showed before.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap that UiUtils.isFastClick() flags is dropped before any version check or
                // callback.
                if (UiUtils.isFastClick()) return
                // The local side of the comparison is the product name from CreativeCenterUtils,
                // the same value SyncWorkBean sends as bcm_version when a work is synced.
                val compareResult = FileSizeUtils.compareVersion(
                    CreativeCenterUtils.getInstance().getProductName(),
                    data.bcmVersion
                );
                // A result of 0 or more means the local version is not older than the item's version,
                // and then the item is opened. Otherwise the upgrade prompt is shown.
                if (compareResult >= 0) {
                    // adapterPosition is read at tap time, so it reflects inserts or removals made
                    // since this row was bound, not the bind-time position.
                    mListener.onItemRemoved(holder.adapterPosition)
                } else {
                    // 作品版本过高时提示升级
                    val dialog = CreateCustomDialogPopOne(ctx);
                    dialog.setLeftButtonText("取消");
                    dialog.setRightButtonText("升级");
                    dialog.setSubtitle("协作作品版本过高\n升级版本号才能打开作品");
                    dialog.setMessage("");
                    dialog.setLeftButtonListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightButtonListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Upgrade only calls FeatureRegistry.readyCallback, and does nothing
                            // if that callback is null.
                            FeatureRegistry.readyCallback?.onReady()
                        }
                    });
                    // The popup is shown with both cancel options turned off, so closing it is
                    // left to the button listeners set above.
                    PopupBuilder(ctx)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setPopup(dialog)
                        .show();
                }
            }
        })
        // The image has its own click listener, so it takes the tap instead of the row. It goes
        // straight to onItemSelected with no version check.
        holder.ivWork.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (UiUtils.isFastClick()) return
                mListener.onItemSelected(holder.adapterPosition)
            }
        })
    }

    /**
     * Stops at the first bean with isSelected set; an empty list gives false.
     */
    fun hasSelectedItem(): Boolean {
        var hasSelected = false;
        for (data in datas) {
            if (data.isSelected) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * Uses the same early-exit scan over hasUpdate. For example, flags [false, true, false] return
     * true after the second bean, and an empty list gives false.
     */
    fun hasUpdate(): Boolean {
        var hasUpdate = false;
        for (data in datas) {
            if (data.hasUpdate) {
                hasUpdate = true;
                break;
            }
        }
        return hasUpdate;
    }
}
