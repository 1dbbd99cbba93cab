// Stand-in for StateLayout (com.github.liangjingkanji:StateLayout, not served): a FrameLayout that shows
// either its content or one of the loading, empty and error pages of StateConfig.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var status = Status.CONTENT
        private set
    private val pages = mutableMapOf<Status, View>()
    private var retryIds: IntArray? = null
    private var onRefresh: (StateLayout.(tag: Any?) -> Unit)? = null

    fun setRetryIds(@IdRes vararg ids: Int): StateLayout {
        retryIds = ids
        return this
    }

    /** Runs when the loading page is shown with refresh, e.g. after a retry click. */
    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        onRefresh = block
        return this
    }

    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        show(Status.LOADING, tag)
        if (refresh) onRefresh?.invoke(this, tag)
    }

    fun showEmpty(tag: Any? = null) = show(Status.EMPTY, tag)

    fun showError(tag: Any? = null) = show(Status.ERROR, tag)

    fun showContent(tag: Any? = null) = show(Status.CONTENT, tag)

    private fun show(status: Status, tag: Any?) {
        this.status = status
        // Without a layout for the status the content stays shown.
        val page = page(status)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child == page || page == null && child !in pages.values) VISIBLE else GONE
        }
        if (page == null) return
        if (status == Status.LOADING) StateConfig.loadingHandler?.invoke(page, tag)
        if (status == Status.EMPTY || status == Status.ERROR) {
            for (id in retryIds ?: StateConfig.retryIds ?: IntArray(0)) {
                page.findViewById<View>(id)?.setOnClickListener { showLoading() }
            }
        }
    }

    private fun page(status: Status): View? {
        val layout = when (status) {
            Status.LOADING -> StateConfig.loadingLayout
            Status.EMPTY -> StateConfig.emptyLayout
            Status.ERROR -> StateConfig.errorLayout
            Status.CONTENT -> return null
        }
        if (layout == View.NO_ID) return null
        return pages.getOrPut(status) {
            LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        }
    }
}

/** Puts this view into a new StateLayout that takes its place, id and layout params in the parent. */
fun View.stateCreate(): StateLayout {
    val state = StateLayout(context)
    state.id = id
    val parent = parent as? ViewGroup
    if (parent != null) {
        val index = parent.indexOfChild(this)
        val params = layoutParams
        parent.removeViewAt(index)
        parent.addView(state, index, params)
    }
    state.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return state
}

fun Fragment.stateCreate(): StateLayout = requireView().stateCreate()
