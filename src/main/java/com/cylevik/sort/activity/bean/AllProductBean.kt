/*
 * Carries a nullable list of ProductOneBean through a Parcel. Writing and Creator.createFromParcel
 * share one layout: a presence flag, then the count, then each item in order.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class AllProductBean(
    var items: ArrayList<ProductOneBean>?,

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val items = items
        if (items == null) {
            // Flag 0 means null. An empty list writes flag 1 and size 0, so it reads back as
            // empty, not null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { (it.writeToParcel(parcel, flags)) }
        }
    }
    class Creator : Parcelable.Creator<AllProductBean> {
        override fun createFromParcel(parcel: Parcel): AllProductBean {
            val items = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<ProductOneBean>(size).apply {
                    (0 until size).forEach {
                        // Relies on ProductOneBean's CREATOR reading exactly what that item's
                        // writeToParcel wrote.
                        add(ProductOneBean.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return AllProductBean(
                items = items
            )
        }

        override fun newArray(size: Int): Array<AllProductBean?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllProductBean> = Creator()
    }

}
