package com.dranerio.common.widget.rlv.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * context is the attached RecyclerView's context, so it is set once the adapter is attached.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> : RecyclerView.Adapter<VH>() {

    lateinit var context: Context
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }
}
