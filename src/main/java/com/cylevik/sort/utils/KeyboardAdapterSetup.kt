/*
 * Configures a BindingAdapter as an on-screen keypad whose String models are key labels. Each tap
 * on a key updates the shared input list, then rewrites the shared number TextView with the whole
 * list joined together. Both are reached through Ref holders, so the target objects are looked up
 * again on each tap rather than fixed when the adapter is set up.
 */
package com.cylevik.sort.utils

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.cylevik.sort.R

import kotlin.jvm.internal.Ref

class KeyboardAdapterSetup(
    private val strList: Ref.ObjectRef<MutableList<String>>,
    private val tvNumber: Ref.ObjectRef<TextView>
) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        // String is the only model type registered, and it is bound to the key item layout.
        p1.addType<String>(R.layout.item_keyboar)
        p1.onBind {
            val tvKey = findView<TextView>(R.id.tvKey)
            tvKey.setText(getModel<CharSequence>())
            // Keys with null or empty text are hidden, so blank grid cells show nothing; a recycled
            // cell bound to a real key shows again.
            if (getModel<CharSequence>().isNullOrEmpty()) {
                findView<ConstraintLayout>(R.id.item).visibility = View.GONE
            } else {
                findView<ConstraintLayout>(R.id.item).visibility = View.VISIBLE
            }
            // The listener is set inside onBind, so each rebind replaces it and getModel returns
            // the key currently bound to this holder.
            findView<TextView>(R.id.tvKey).setOnClickListener {
                val item = getModel<String>()
                // At most one "." enters the list; for example, tapping 1 . 5 . gives "1.5". Every
                // other key is always appended.
                if (item == ".") {
                    if (!strList.element.contains(item)) {
                        strList.element.add(item)
                    }
                } else {
                    strList.element.add(item)
                }
                // The display is rebuilt from the full list on each tap, not appended to.
                tvNumber.element.setText(TextUtils.join("", strList.element))
            }
        }
    }


}
