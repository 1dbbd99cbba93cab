// Stand-in for StateLayout's StateConfig (com.github.liangjingkanji:StateLayout, not served): the
// app-wide loading, empty and error layouts, retry ids and loading handler of every StateLayout.
package com.drake.statelayout

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes
    var emptyLayout = View.NO_ID
    @LayoutRes
    var errorLayout = View.NO_ID
    @LayoutRes
    var loadingLayout = View.NO_ID
    internal var retryIds: IntArray? = null
    internal var loadingHandler: (View.(tag: Any?) -> Unit)? = null

    /** Views with these ids on the empty and error pages show the loading page when clicked. */
    fun setRetryIds(@IdRes vararg ids: Int) {
        retryIds = ids
    }

    /** Runs on the loading page's view each time it is shown. */
    fun onLoading(block: View.(tag: Any?) -> Unit) {
        loadingHandler = block
    }
}
