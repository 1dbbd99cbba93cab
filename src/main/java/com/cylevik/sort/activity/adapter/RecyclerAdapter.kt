/*
 * Shows MenuBean titles in a RecyclerView with one highlighted row. Each bound view stores its
 * position in its tag. One ClickListener per created view reads that tag, reports the click
 * through OnClickCallback, then moves the highlight and redraws every row. setSelectedPosition
 * moves the highlight from outside without calling the callback.
 */
package com.cylevik.sort.activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.MenuBean

class RecyclerAdapter(
    var context: Context,
    var datas: MutableList<MenuBean>,
    onClickCallback: OnClickCallback
) : RecyclerView.Adapter<MyViewHolder>() {
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private var selectedPosition = 0
    private val mOnClickCallback: OnClickCallback = onClickCallback
    private val mContext = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_recycler, parent, false)
        itemView.setOnClickListener(ClickListener())
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(datas[position])
        // ClickListener reads this back, and it is rewritten on every bind, so a reused view
        // reports its current position.
        holder.itemView.tag = position
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.mipmap.app_common_resources_img_cash_selectbatchitem)
            holder.titleTextView.setTextColor(Color.BLACK)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.titleTextView.setTextColor(Color.WHITE)
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The callback runs before selectedPosition changes, so inside it the previous row is
            // still the selected one.
            mOnClickCallback.onClick(v, v!!.tag as Int)
            selectedPosition = v.tag as Int
            notifyDataSetChanged()
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
