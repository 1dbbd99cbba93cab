/*
 * Holds one product-type row with an optional check state and an optional list of nested
 * ProductTwoBean entries, and moves it through an Android Parcel by hand. writeToParcel and
 * createFromParcel must keep the same field order: eight strings, then a presence-flagged Boolean,
 * then a presence-flagged, size-prefixed list.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class ProductOneBean(
    var id : String?,
    var productTypeTitle : String? = "",
    var productTypeParentId : String? = "" ,
    var productTypeSort : String? = "",
    var productId1 : String? = "",
    var productIdState1 : String? = "",
    var productIdState2 : String? = "",
    var productId3 : String? = "",
    var check : Boolean? = false,
    var productInfoList : MutableList<ProductTwoBean>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductOneBean> {
        override fun createFromParcel(parcel: Parcel): ProductOneBean {
            // Arguments are read by position, so each readString matches the string at the same
            // position in writeToParcel, and adding a field means changing both methods together.
            return ProductOneBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // element count followed by the elements themselves
                    val size = parcel.readInt()
                    val list = ArrayList<ProductTwoBean>(size)
                    for (i in 0 until size) {
                        // Each element is rebuilt by the kotlinx.parcelize creator for
                        // ProductTwoBean, which has to consume exactly what
                        // ProductTwoBean.writeToParcel writes below, or every later element reads
                        // from the wrong place.
                        list.add(kotlinx.parcelize.parcelableCreator<ProductTwoBean>().createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<ProductOneBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(productTypeTitle)
        parcel.writeString(productTypeParentId)
        parcel.writeString(productTypeSort)
        parcel.writeString(productId1)
        parcel.writeString(productIdState1)
        parcel.writeString(productIdState2)
        parcel.writeString(productId3)
        // A null check is written as a single 0. true becomes 1 then 1 and false becomes 1 then 0,
        // so the reader's first readInt decides whether a second one follows.
        parcel.writeInt(if (check == null) 0 else 1)
        check?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        // The list follows the same scheme: 0 for null, otherwise 1, then the size, then each
        // element. An empty list writes 1 then 0 and reads back as an empty list, not null.
        parcel.writeInt(if (productInfoList == null) 0 else 1)
        productInfoList?.let {
            parcel.writeInt(it.size)
            it.forEach { it1 ->
                it1.writeToParcel(parcel, flags)
            }
        }
    }
}
