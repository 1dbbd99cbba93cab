// Stand-in for BRV's BindingAdapter (com.github.liangjingkanji:BRV, not served): a RecyclerView adapter
// whose item layouts are chosen by the model's class, with bind and click handlers run on its holders.
package com.drake.brv

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.item.ItemPosition
import java.lang.reflect.Modifier

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** The RecyclerView this adapter is attached to. */
    var rv: RecyclerView? = null

    /** Layout of each model class: the block gets the model and its position and returns a layout. */
    val typePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    private val interfacePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, Pair<BindingViewHolder.(Int) -> Unit, Boolean>>()
    private var lastClickTime = 0L

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        if (Modifier.isInterface(M::class.java.modifiers)) addInterfaceType(M::class.java) { layout }
        else typePool[M::class.java] = { layout }
    }

    /** Layout of every model that implements the interface [clazz]. */
    fun addInterfaceType(clazz: Class<*>, block: Any.(Int) -> Int) {
        interfacePool[clazz] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block to false
    }

    /** Like onClick, but a click within [CLICK_INTERVAL] ms of the last one is ignored. */
    fun onFastClick(@IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block to true
    }

    @JvmName("onIdClick")
    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) = this@BindingAdapter.onClick(this, block)

    /** The models shown. A java.util.ArrayList is kept as given, so changes to it show on the next notify. */
    var models: List<Any?>? = null
        set(value) {
            field = if (value == null || value is ArrayList<*>) value else ArrayList(value)
            notifyDataSetChanged()
        }

    @Suppress("UNCHECKED_CAST")
    val mutable: MutableList<Any?>
        get() = models as? ArrayList<Any?> ?: ArrayList<Any?>().also { models = it }

    val modelCount: Int get() = models?.size ?: 0

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    /** Appends [list] to the models and shows the new rows. */
    fun addModels(list: List<Any?>?) {
        if (list.isNullOrEmpty()) return
        val start = modelCount
        mutable.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = modelCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any>(position)
        val type = typePool[model.javaClass]
            ?: interfacePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("No layout added for ${model.javaClass.name} (addType)")
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val tag = view.tag
        val binding = if (tag is String && tag.startsWith("layout/")) DataBindingUtil.bind<ViewDataBinding>(view) else null
        val holder = BindingViewHolder(view, binding)
        for ((id, listener) in clickListeners) {
            view.findViewById<View>(id)?.setOnClickListener {
                if (listener.second) {
                    val now = SystemClock.elapsedRealtime()
                    if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL) return@setOnClickListener
                    lastClickTime = now
                }
                listener.first(holder, id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = models!![position]
        holder._data = model
        if (model is ItemPosition) model.itemPosition = position
        holder.binding?.executePendingBindings()
        onBind?.invoke(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
    }

    inner class BindingViewHolder(itemView: View, internal val binding: ViewDataBinding?) :
        RecyclerView.ViewHolder(itemView) {
        /** The model this holder shows. */
        var _data: Any? = null
            internal set

        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById<V>(id)!!
    }

    companion object {
        const val CLICK_INTERVAL = 500L
    }
}
