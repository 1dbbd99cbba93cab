/*
 * Configures the print-tag list adapter: it registers one item layout for String models, binds
 * rows with PrintTagBind, and wires the add button and the etTotal field to their click handlers.
 * The Ref holders are passed on, not their contents, so writes made by the handlers are seen by
 * everything that holds the same Ref.
 */
package com.cylevik.sort.utils

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.ProductClientBean
import java.lang.reflect.Modifier
import kotlin.jvm.internal.Ref

internal class PrintTagSetup(
  private val esUntit: String,
  private val addIndex: Ref.IntRef,
  private val dataBeanTemp: Ref.ObjectRef<ProductClientBean>,
  private val block: (ProductClientBean) -> Unit,
  private val context: Context,
  private val listInit: Ref.ObjectRef<MutableList<String>>,
  private val list: Ref.ObjectRef<MutableList<String>>,
  private val recyclerView: RecyclerView,
  private val ettvRealOrder: Ref.ObjectRef<TextView>,
) : (BindingAdapter, RecyclerView) -> Unit {
  override fun invoke(
    setup: BindingAdapter,
    view: RecyclerView,
  ) {
    // Register the item layout for String models: interface types go through addInterfaceType, others into typePool
    val findViewType = R.layout.dialog_more_prints_item
    if (Modifier.isInterface(String::class.java.modifiers)) {
      setup.addInterfaceType(
        String::class.java,
        PrintTagLayoutInterface(
          findViewType,
        ),
      )
    } else {
      setup.typePool[String::class.java] =
        PrintTagLayoutPool(
          findViewType,
        )
    }

    setup.onBind(PrintTagBind(esUntit))
    // The add button reports the tapped row through addIndex and dataBeanTemp before it calls
    // block.
    setup.onClick(
      R.id.tvAddGoods,
      block = PrintTagAddClick(
        addIndex,
        dataBeanTemp,
        block,
      ),
    )
    // Tapping a row's total opens input, and its result updates listInit, list and ettvRealOrder
    // for that row.
    setup.onClick(
      R.id.etTotal,
      block = PrintTagTotalClick(
        context,
        dataBeanTemp,
        listInit,
        list,
        recyclerView,
        ettvRealOrder,
      ),
    )
  }
}
