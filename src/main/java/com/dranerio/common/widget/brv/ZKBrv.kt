/*
 * Wraps a PageRefreshLayout and a RecyclerView, both inflated from one layout, in a FrameLayout
 * and offers chainable setup plus paging and state calls. The linear, grid and staggered methods
 * set the layout manager on rv and then run the caller's block on it, while pageSetup runs a block
 * on page. Data comes in through setNewModels, which replaces the whole list and resets paging, or
 * through addData, which hands the next page to page. The show methods only forward state switches
 * to page.
 */
package com.dranerio.common.widget.brv

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.staggered
import com.google.gson.Gson
import com.dranerio.common.R
import com.dranerio.core.http.httpbase.exception.AppException

class ZKBrv @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var page: PageRefreshLayout
    lateinit var rv: RecyclerView

    /**
     * 当前页码
     */
    val index get() = page.index

    /**
     * 列表数量
     */
    val modelsCount get() = rv.bindingAdapter.modelCount

    /**
     * 创建视图
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.module_common_brv_layout, this, true)
        rv = view.findViewById(R.id.rv)
        // Turns off the overscroll glow, so the only feedback at the list edges comes from page's
        // pull gestures.
        rv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        page = view.findViewById(R.id.page)
    }

    /**
     * 布局，设置页面
     */
    fun pageSetup(block: PageRefreshLayout.(adapter: BindingAdapter?) -> Unit): ZKBrv {
        // The adapter passed to block is looked up when pageSetup runs, through the RecyclerView
        // that page reports, and it is null when page reports none.
        page.block(page.rv?.bindingAdapter)
        return this
    }

    fun linear(
        @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false,
        scrollEnabled: Boolean = true,
        stackFromEnd: Boolean = false,
        block: RecyclerView.() -> Unit
    ): ZKBrv {
        // The layout manager is applied before block runs, so block works on an rv that is already
        // configured; returning this lets the call chain on into pageSetup.
        rv.linear(orientation, reverseLayout, scrollEnabled, stackFromEnd).block()
        return this
    }

    fun grid(
        spanCount: Int = 1,
        @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false,
        scrollEnabled: Boolean = true,
        block: RecyclerView.() -> Unit
    ): ZKBrv {
        // With the default spanCount of 1 the grid shows a single column (or row, if horizontal).
        rv.grid(spanCount, orientation, reverseLayout, scrollEnabled).block()
        return this
    }

    fun staggered(
        spanCount: Int,
        @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false,
        scrollEnabled: Boolean = true,
        block: RecyclerView.() -> Unit
    ): ZKBrv {
        rv.staggered(spanCount, orientation, reverseLayout, scrollEnabled).block()
        return this
    }

    fun addData(data: List<Any?>?, hasMore: BindingAdapter.() -> Boolean = { true }) {
        // hasMore is evaluated with the adapter as receiver; the default always answers true, so
        // page keeps offering load-more until the caller supplies a real check.
        page.addData(data, hasMore = hasMore)
    }

    fun setNewModels(models: List<Any>?,hasMore: Boolean = true) {
        // Serializes the whole list to JSON and logs it at error level on every call, which costs
        // time for large lists.
        Log.e("setNewModels",Gson().toJson(models))

        rv.models = models
        // Resetting to startIndex makes later paging count from the first page again, not from the
        // index left by earlier addData calls.
        page.index = PageRefreshLayout.startIndex
        // A null or empty list, for example emptyList(), shows the empty state and ignores
        // hasMore.
        if (models.isNullOrEmpty()) {
            showEmpty()
        } else {
            page.showContent(hasMore)
        }
    }

    fun showContent(hasMore: Boolean = true, tag: Any? = null) {
        page.showContent(hasMore, tag)
    }

    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        page.showLoading(tag, refresh)
    }

    fun showError(tag: Any? = null, force: Boolean = false) {
        page.showError(tag, force)
    }

    fun showEmpty(tag: Any? = null) {
        page.showEmpty(tag)
    }


    /**
     * Holds optional success, failure and loading lambdas; each onX call overwrites the earlier
     * one, so only the last lambda registered per event is kept.
     */
    inner class BrvResultCallBack<T> {
        var success: ((T) -> Unit)? = null
        var failed: ((AppException) -> Unit)? = null
        var loading: ((Boolean) -> Unit)? = null

        fun onSuccess(call: (T) -> Unit) {
            this.success = call
        }

        fun onFailed(call: (AppException) -> Unit) {
            this.failed = call
        }

        fun onLoading(call: (Boolean) -> Unit) {
            loading = call
        }
    }


}
