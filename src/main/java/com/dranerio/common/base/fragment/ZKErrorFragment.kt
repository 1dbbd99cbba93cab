/*
 * Shows a message in a plain centered TextView built in code, with no layout file. The text
 * travels in the fragment arguments, so the system restores it when it recreates the fragment.
 */
package com.dranerio.common.base.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * 找不到页面时的占位页，居中显示 message。
 */
class ZKErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // Null when the fragment was created without newInstance, which leaves the TextView
            // empty.
            text = arguments?.getString(MESSAGE)
        }
    }

    companion object {
        private const val MESSAGE = "message"

        fun newInstance(message: String): ZKErrorFragment {
            return ZKErrorFragment().apply { arguments = bundleOf(MESSAGE to message) }
        }
    }
}
