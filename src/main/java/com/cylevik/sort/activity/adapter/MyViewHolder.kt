/*
 * Holds one row's title view, looked up once when the holder is created, and sets it to a
 * MenuBean's title on each bind.
 */
package com.cylevik.sort.activity.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.MenuBean

class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleTextView: TextView = itemView.findViewById(R.id.tvCompanyName)
    fun bind(data: MenuBean) {
        titleTextView.text = data.title
    }
}
