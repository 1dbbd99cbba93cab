/*
 * Shows a list of strings as rows in a Material bottom sheet dialog and reports which row was
 * tapped. The init block inflates the layout, places it in a BottomSheetDialog and fills its
 * RecyclerView with one centered TextView per item. Tapping a row passes the row's position to
 * itemClickCallback and then closes the dialog. show and dismiss only forward to the dialog, so
 * the same sheet can be shown again after it closes.
 */
package com.dranerio.common.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranerio.common.R
import com.dranerio.common.adapter.SimpleViewHolder
import com.dranerio.common.databinding.CommonBottomSheetBinding
import com.dranerio.common.utils.dp

class ZKBottomSheet(
    private val context: Context,
    private val items: List<String>,
    private val itemClickCallback: (position: Int) -> Unit
) {
    val dialog: BottomSheetDialog

    init {
        val binding: CommonBottomSheetBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.common_bottom_sheet,
                null,
                false
            )
        // setContentView has to run before the next statement, because only then does binding.root
        // have the parent container whose background is cleared so that the layout's own
        // background shows.
        dialog = BottomSheetDialog(context).apply {
            setContentView(binding.root)
        }
        (binding.root.parent as View).setBackgroundColor(Color.TRANSPARENT)

        binding.list.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                ItemDivider(
                    context,
                    LinearLayoutManager.VERTICAL,
                    1.dp,
                    R.color.base_color_333333,
                    16.dp,
                    16.dp
                )
            )
            // The adapter reads items directly and is never notified of changes, so the list given
            // to the constructor must stay the same while the sheet is in use.
            adapter = object : RecyclerView.Adapter<SimpleViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): SimpleViewHolder {
                    return SimpleViewHolder(TextView(context).apply {
                        setTextColor(context.getColor(R.color.base_color_333333))
                        textSize = 20f
                        gravity = Gravity.CENTER
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            60.dp
                        )
                    })
                }

                override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                    (holder.itemView as TextView).text = items[position]
                    // The callback runs before dismiss and gets the position captured when the row
                    // was bound, so tapping the third row reports 2.
                    holder.itemView.setOnClickListener {
                        itemClickCallback.invoke(position)
                        dismiss()
                    }
                }

                override fun getItemCount(): Int {
                    return items.size
                }
            }
        }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
