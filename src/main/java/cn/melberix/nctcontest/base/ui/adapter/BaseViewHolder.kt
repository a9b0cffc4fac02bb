package cn.melberix.nctcontest.base.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row inflated from [layoutId] and bound through data binding: [initView] runs once when the
 * row is created, [initData] each time [bind] hands it an item.
 */
abstract class BaseViewHolder<B : ViewDataBinding, T>(parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    val binding: B? = DataBindingUtil.bind(itemView)

    init {
        initView()
    }

    open fun bind(position: Int, item: T, count: Int) {
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}
