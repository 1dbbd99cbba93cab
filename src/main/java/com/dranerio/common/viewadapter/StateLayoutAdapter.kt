/*
 * Maps a bound Status value onto the matching StateLayout show call, so a view model can switch
 * pages by changing one observable field.
 */
package com.dranerio.common.viewadapter

import androidx.databinding.BindingAdapter
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status

object StateLayoutAdapter {
    @BindingAdapter(value = ["state"], requireAll = false)
    @JvmStatic
    fun updateState(stateLayout: StateLayout, state: Status) {
        // Each of the four statuses calls exactly one show method, and no state is kept here.
        when (state) {
            Status.LOADING -> {
                stateLayout.showLoading()
            }

            Status.EMPTY -> {
                stateLayout.showEmpty()
            }

            Status.ERROR -> {
                stateLayout.showError()
            }

            Status.CONTENT -> {
                stateLayout.showContent()
            }
        }
    }
}
