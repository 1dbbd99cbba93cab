/*
 * Compound search bar that inflates layout_search into itself and wires up its text field, clear
 * icon and search icon. A text watcher keeps content as the trimmed text, shows the clear icon
 * only while content is non-empty, and reports every change to the one registered listener. A
 * search request comes from either the keyboard's search action or the search icon, and both send
 * the trimmed text to the listener.
 */
package com.dranerio.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.dranerio.common.R
import com.dranerio.common.utils.ZKKeyboardUtils

class SearchHeaderView : LinearLayout {

    private lateinit var editText: EditText

    /**
     * Only the text watcher writes this field, so setText and the clear icon also update it
     * through the watcher.
     */
    var content: String = ""
        private set

    /**
     * There is a single listener slot: a new listener replaces the old one, and null turns
     * callbacks off.
     */
    private var inputListener: InputListener? = null

    /**
     * Every other constructor chains here, so initView runs once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)


    constructor(context: Context) : this(context, null)


    private fun initView(context: Context) {
        // Using this as the root attaches the layout's children to this view, which must happen
        // before the findViewById calls.
        inflate(context, R.layout.layout_search, this)
        editText = findViewById<EditText>(R.id.et)
        val ivSearch = findViewById<ImageView>(R.id.ivSearch)
        val ivClear = findViewById<ImageView>(R.id.ivClear)
        // The field starts empty and the watcher has not fired yet, so the icon starts hidden.
        ivClear.visibility = View.GONE
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The trim predicate strips spaces and control characters from both ends, so "
                // abc \n" becomes "abc", and text of only spaces leaves content "".
                content = editable.toString().trim { it <= ' ' }
                ivClear.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
                // This runs for programmatic changes too, such as setText or clearing the field.
                inputListener?.onSearchViewTextChanged(content)
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        ivClear.setOnClickListener {
            // The watcher then hides this icon and reports "" to the listener.
            editText.setText("")
        }
        // Only the IME search action is handled. Returning false for other actions leaves them to
        // the default handling, and the keyboard is hidden before the listener runs.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ZKKeyboardUtils.hideSoftInput(editText)
                inputListener?.onSearchViewActionSearch(editText.text.toString().trim { it <= ' ' })
                true
            } else {
                false
            }
        }
        // Unlike the keyboard action, a tap on the icon does not hide the soft keyboard.
        ivSearch.setOnClickListener {
            inputListener?.onSearchViewActionSearch(editText.text.toString().trim { it <= ' ' })
        }
    }

    /**
     * A null value clears the field, and the watcher fires either way.
     */
    fun setText(content: String?) {
        editText.setText(content)
    }

    fun setHint(hint: String?) {
        editText.hint = hint
    }

    interface InputListener {
        fun onSearchViewTextChanged(content: String)
        fun onSearchViewActionSearch(content: String)
    }

    fun setInputListener(inputListener: InputListener?) {
        this.inputListener = inputListener
    }
}
