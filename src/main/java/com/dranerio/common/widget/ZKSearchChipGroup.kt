/*
 * Keeps one removable chip per distinct string and tags each chip with its string. Adding a string
 * that already has a chip moves that chip to the front or the end and does not create a second
 * one. New chips get a close icon, end ellipsizing and chipConfig.
 */
package com.dranerio.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dranerio.common.R
import com.dranerio.common.widget.rlv.adapter.util.getItemView

class ZKSearchChipGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChipGroup(context, attrs) {

    fun addItems(items: List<String>) {
        for (i in items) {
            findThenAddChip(i, false)
        }
    }

    /**
     * head defaults to true, so repeated addItem calls put the newest string first, while addItems
     * appends in list order.
     */
    fun addItem(string: String, head: Boolean = true) {
        findThenAddChip(string, head)
    }

    var chipConfig: ((chip: Chip) -> Unit)? = null
    private fun findThenAddChip(it: String, head: Boolean) {
        // 去查找有无chip，若有，就先删除再重新添加
        (findViewWithTag<Chip>(it)?.also { have ->
            removeView(have)
        } ?: createChip(it).apply {
            tag = it
        }).also { chip ->
            if (head) {
                this.addView(chip, 0)
            } else
                this.addView(chip)
        }
    }

    private fun createChip(it: String) =
        (getItemView(R.layout.chip_group_item_filter) as Chip).apply {
            isCloseIconVisible = true
            ellipsize = TextUtils.TruncateAt.END
            text = it
            setOnCloseIconClickListener {
                removeView(this)
            }
            setEnsureMinTouchTargetSize(true)
            if (chipConfig != null) {
                chipConfig!!.invoke(this)
            }
        }

    /**
     * chipConfig is applied only when a chip is created, so chips added before this call keep
     * their look.
     */
    fun chipConfig(config: (chip: Chip) -> Unit) {
        chipConfig = config
    }
}
