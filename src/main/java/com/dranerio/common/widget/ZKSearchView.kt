/*
 * A search bar widget that inflates a layout holding an input field, a search label and a back
 * icon. It exposes typed text as a Flow and sends search taps, keyboard search actions and back
 * taps to callbacks set through a small builder. Both init blocks run in source order during
 * construction, so the layout exists before any view lookup.
 */
package com.dranerio.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dranerio.common.R
import com.dranerio.common.utils.singleClick
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ZKSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var etSearch: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, true)
        etSearch = findViewById(R.id.etSearch)
    }

    /**
     * Each collection adds its own watcher, and awaitClose removes it when collection stops.
     */
    fun searchTextFlow(): Flow<String> = callbackFlow<String> {
        val watcher = object: TextWatcher{
            private var isUserInput = true
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Focus is checked during the change and read in afterTextChanged. Programmatic
                // setText on an unfocused field therefore emits nothing.
                isUserInput = etSearch.hasFocus()
            }
            override fun afterTextChanged(s: Editable?) {
                if (isUserInput) {
                    trySend(s?.toString()?:"")
                }
            }
        }
        etSearch.addTextChangedListener(watcher)
        awaitClose { etSearch.removeTextChangedListener(watcher) }
    }

    inner class SearchListener {
        var searchClick: ((String) -> Unit)? = null
        var back: (() -> Unit)? = null

        fun onSearchButtonClick(onSearchButtonClick: (String) -> Unit) {
            searchClick = {
                onSearchButtonClick(it)
            }
        }
        fun onBack (onBackClick: () -> Unit) {
            back = onBackClick
        }
    }

    var ivBack: ImageView
    var tvSearch: TextView
    /**
     * Each call replaces all three listeners. The block runs first, so the callbacks are already
     * set before the views are wired.
     */
    fun setSearchListener(block: SearchListener.() -> Unit) {
        val listener = SearchListener()
        block(listener)
        tvSearch.singleClick {
            listener.searchClick?.invoke(etSearch.text.toString())
        }

        ivBack.singleClick {
            listener.back?.invoke()
        }

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 输入键回调（点击了“Enter”或“搜索/search”按钮）
                val content = etSearch.getText().toString()
                // An empty query still returns true, which consumes the action, but does not call
                // the callback. A tvSearch tap, by contrast, passes empty text through.
                if (content.isNotEmpty()) {
                    listener.searchClick?.invoke(content)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    /**
     * This runs after the first init block, so findViewById already sees the inflated layout.
     */
    init {
        tvSearch = findViewById(R.id.tvSearch)
        ivBack = findViewById(R.id.ivBack)
    }
}
