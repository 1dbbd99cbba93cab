/*
 * Backs an adapter-driven list of strings in which one entry can be highlighted. getView reuses
 * row views through a holder kept in the view tag. setSelectedPosition turns a string into its
 * index, so the next redraw colours that row blue and all others black.
 */
package com.cylevik.sort.activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.cylevik.sort.R

class PopWindowAdapter(
    private val context: Context,
    private val dataList: List<String>,

    ) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * -1 means no row is highlighted until setSelectedPosition finds a match.
     */
    private var selectedPosition = -1

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            // Inflated with no parent, so the root layout params of item_list_pop are not applied.
            view = inflater.inflate(R.layout.item_list_pop, null)
            holder = ViewHolder()
            holder.tv_name = view.findViewById(android.R.id.text1)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.tv_name?.text = dataList[position]
        // Both branches set a colour because a reused view may still carry the highlight from
        // another row.
        if (selectedPosition == position) {
            holder.tv_name?.setTextColor(context.resources.getColor(R.color.blue))
        } else {
            holder.tv_name?.setTextColor(Color.BLACK)
        }

        return view
    }

    /**
     * Takes item text, not an index, and the first equal entry wins: for [a, b, b] and "b" index 1
     * is chosen. With no match the selection and display stay as they were.
     */
    fun setSelectedPosition(position: String) {
        dataList.forEachIndexed { index, s ->
            if (s == position) {
                selectedPosition = index
                notifyDataSetChanged()
                return
            }
        }
    }

    private inner class ViewHolder {

        var tv_name: TextView? = null
    }
}
