package com.melberix.core.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 由子类传入 itemView
open class BaseViewHolder protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)
