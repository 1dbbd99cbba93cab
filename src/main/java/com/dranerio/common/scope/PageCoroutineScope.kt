package com.dranerio.common.scope

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs [block] on the main thread in the scope of the layout's lifecycle owner (its activity), so it
 * is cancelled when that is destroyed. A failure shows the layout's error (see
 * PageRefreshLayout.showError) and goes to catch; a success ends a refresh or load-more still running.
 */
fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit) = PageCoroutineScope(this, block)

class PageCoroutineScope(page: PageRefreshLayout, block: suspend CoroutineScope.() -> Unit) {
    private var onCatch: ((Throwable) -> Unit)? = null
    private var onFinally: ((Throwable?) -> Unit)? = null

    init {
        var context: Context = page.context
        while (context !is LifecycleOwner && context is ContextWrapper) context = context.baseContext
        val owner = page.findViewTreeLifecycleOwner() ?: context as? LifecycleOwner
        // Dispatchers.Main (not immediate) starts the block after catch and finally are set.
        (owner?.lifecycleScope ?: MainScope()).launch(Dispatchers.Main) {
            var error: Throwable? = null
            try {
                block()
                if (page.isRefreshing) page.finishRefresh()
                if (page.isLoading) page.finishLoadMore()
            } catch (e: Throwable) {
                error = e
                if (e !is CancellationException) page.showError()
                onCatch?.invoke(e)
            } finally {
                onFinally?.invoke(error)
            }
        }
    }

    fun catch(block: (Throwable) -> Unit) = apply { onCatch = block }

    fun finally(block: (Throwable?) -> Unit) = apply { onFinally = block }
}
