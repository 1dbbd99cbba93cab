/*
 * Gives Context, View, Fragment and RecyclerView.ViewHolder the same five resource lookups by id:
 * color, string, string array, drawable and pixel dimension. Only the Context versions read
 * resources directly. The View versions call them through the view's context, the Fragment
 * versions through the fragment's context, and the ViewHolder versions through itemView. All four
 * receivers therefore resolve a given id the same way for the same context.
 */
package com.dranerio.common.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

fun Context.color(id: Int): Int {
    // A null theme resolves the color without theme attributes; this two-argument overload needs
    // API 23 or later.
    return resources.getColor(id, null)
}

fun Context.string(id: Int): String {
    return resources.getString(id)
}

fun Context.stringArray(id: Int): Array<String> {
    return resources.getStringArray(id)
}

fun Context.drawable(id: Int): Drawable? {
    return resources.getDrawable(id, null)
}

fun Context.dimenPx(id: Int): Int {
    // The size is rounded to whole pixels, and any non-zero dimension yields at least 1 pixel.
    return resources.getDimensionPixelSize(id)
}

fun View.color(id: Int): Int {
    return context.color(id)
}

fun View.string(id: Int): String {
    return context.string(id)
}

fun View.stringArray(id: Int): Array<String> {
    return context.stringArray(id)
}

fun View.drawable(id: Int): Drawable? {
    return context.drawable(id)
}

fun View.dimenPx(id: Int): Int {
    return context.dimenPx(id)
}

fun Fragment.color(id: Int): Int {
    // context!! throws when the fragment is not attached, so these calls are valid only while it
    // is attached.
    return context!!.color(id)
}

fun Fragment.string(id: Int): String {
    return context!!.string(id)
}

fun Fragment.stringArray(id: Int): Array<String> {
    return context!!.stringArray(id)
}

fun Fragment.drawable(id: Int): Drawable? {
    return context!!.drawable(id)
}

fun Fragment.dimenPx(id: Int): Int {
    return context!!.dimenPx(id)
}

fun RecyclerView.ViewHolder.color(id: Int): Int {
    // Resolves through the item view's context, so the result follows the context that inflated
    // the row.
    return itemView.color(id)
}

fun RecyclerView.ViewHolder.string(id: Int): String {
    return itemView.string(id)
}

fun RecyclerView.ViewHolder.stringArray(id: Int): Array<String> {
    return itemView.stringArray(id)
}

fun RecyclerView.ViewHolder.drawable(id: Int): Drawable? {
    return itemView.drawable(id)
}

fun RecyclerView.ViewHolder.dimenPx(id: Int): Int {
    return itemView.dimenPx(id)
}
