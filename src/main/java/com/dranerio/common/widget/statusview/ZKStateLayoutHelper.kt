/*
 * Creates a StateLayout around a view or fragment and switches it between loading, empty, error
 * and content. Loading and empty can also write the message into a TextView found by id inside the
 * layout. Error can first register retry view ids.
 */
package com.dranerio.common.widget.statusview

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status
import com.drake.statelayout.stateCreate

class ZKStateLayoutHelper {
    private val stateLayout: StateLayout

    constructor(view: View) {
        stateLayout = view.stateCreate()
    }

    constructor(fragment: Fragment) {
        stateLayout = fragment.stateCreate()
    }

    fun getCurrentStatus(): Status = stateLayout.status

    fun showLoading(@IdRes textId: Int?, msg: String?) {
        stateLayout.showLoading(msg)
        // A null textId skips the text update. An id that matches no view in the layout also
        // changes nothing.
        textId?.let {
            val textView = stateLayout.findViewById<TextView>(it)
            textView?.text = msg
        }
    }

    fun showEmpty(@IdRes textId: Int?, msg: String?) {
        stateLayout.showEmpty(msg)
        textId?.let {
            val textView = stateLayout.findViewById<TextView>(it)
            textView?.text = msg
        }
    }

    fun showError(@IdRes clickRes: Int? = null, tag: Any? = null) {
        // A null clickRes registers no retry ids here before the error state is shown.
        clickRes?.let {
            stateLayout.setRetryIds(it)
        }
        stateLayout.showError(tag)
    }

    fun showContent(tag: Any? = null) {
        stateLayout.showContent(tag)
    }

    /**
     * Runs the lambda with the StateLayout as receiver, so callers can configure it directly, for
     * example stateConfig { ... }.
     */
    fun stateConfig(listener: (StateLayout.() -> Unit)) {
        stateLayout.listener()

    }

}
