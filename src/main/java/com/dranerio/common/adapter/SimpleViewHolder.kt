/*
 * Wraps an item view alone, for adapters that read only itemView.
 */
package com.dranerio.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
