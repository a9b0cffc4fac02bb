package com.melberix.core.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 未传入 itemView，构造时即抛出异常
open class BaseViewHolder protected constructor() :
    RecyclerView.ViewHolder(null as View)
