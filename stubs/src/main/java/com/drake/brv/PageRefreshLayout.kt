// Stand-in for BRV's PageRefreshLayout (com.github.liangjingkanji:BRV, not served), built on the real
// SmartRefreshLayout: paged loading into its RecyclerView's BindingAdapter, with the content wrapped in
// a StateLayout for the loading, empty and error pages.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.statelayout.StateLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** The page to load: startIndex on refresh, one more on each load-more. */
    var index = startIndex
    var rv: RecyclerView? = null
    var stateLayout: StateLayout? = null
        private set
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = refresh()

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                index += 1
                onRefresh?.invoke(this@PageRefreshLayout)
            }
        })
    }

    override fun onFinishInflate() {
        val content = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !is RefreshComponent }
        if (content != null) {
            rv = findRecyclerView(content)
            val index = indexOfChild(content)
            val params = content.layoutParams
            removeViewAt(index)
            stateLayout = StateLayout(context).also {
                it.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                it.onRefresh { refresh() }
                addView(it, index, params)
            }
        }
        super.onFinishInflate()
    }

    private fun findRecyclerView(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecyclerView(view.getChildAt(it)) }
        else -> null
    }

    private fun refresh() {
        index = startIndex
        onRefresh?.invoke(this)
    }

    /** The block loads page [index]; it runs on refresh and, unless load-more is off, on load-more. */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /**
     * Shows a loaded page: on the first page [data] replaces the models (empty shows the empty page),
     * on a later page it is appended. Load-more stays on while [hasMore] is true.
     */
    fun addData(data: List<Any?>?, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val adapter = rv?.bindingAdapter ?: throw NullPointerException("PageRefreshLayout holds no RecyclerView")
        if (index == startIndex) {
            adapter.models = data
            if (data.isNullOrEmpty()) {
                showEmpty()
                return
            }
        } else {
            adapter.addModels(data)
        }
        showContent(adapter.hasMore())
    }

    fun showContent(hasMore: Boolean = true, tag: Any? = null) {
        stateLayout?.showContent(tag)
        finish(true, hasMore)
    }

    /** Shows the loading page; with [refresh] the onRefresh block loads the first page. */
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        val state = stateLayout
        if (state != null) state.showLoading(tag, refresh) else if (refresh) refresh()
    }

    /**
     * A failed first page (or [force]) shows the error page; a failed load-more keeps the rows shown
     * and loads the same page again next time.
     */
    fun showError(tag: Any? = null, force: Boolean = false) {
        if (force || index == startIndex) stateLayout?.showError(tag) else index -= 1
        finish(false)
    }

    fun showEmpty(tag: Any? = null) {
        stateLayout?.showEmpty(tag)
        finish(true)
    }

    private fun finish(success: Boolean, hasMore: Boolean = true) {
        finishRefresh(success)
        if (hasMore) {
            finishLoadMore(success)
            setNoMoreData(false)
        } else {
            finishLoadMoreWithNoMoreData()
        }
    }

    companion object {
        /** The first page's index. */
        var startIndex = 1
    }
}
