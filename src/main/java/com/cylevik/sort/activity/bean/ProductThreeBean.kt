/*
 * Carries one product row with its ids, states and an optional check flag, and writes it to an
 * Android Parcel by hand. createFromParcel reads nine strings and then the Boolean in the order
 * writeToParcel writes them, so the two must change together.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class ProductThreeBean(
    var id : String?,
    var productTitle : String?,
    var productTypeParentId : String?,
    var productTypeSort : String?,
    var productId1 : String?,
    var productId2 : String?,
    var productIdState1: String?,
    var productIdState2 : String?,
    var productId3 : String?,
    var check : Boolean?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductThreeBean> {
        override fun createFromParcel(parcel: Parcel): ProductThreeBean {
            // Values are taken by position, so the nine readString calls line up with the nine
            // writeString calls in writeToParcel.
            return ProductThreeBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProductThreeBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(productTitle)
        parcel.writeString(productTypeParentId)
        parcel.writeString(productTypeSort)
        parcel.writeString(productId1)
        parcel.writeString(productId2)
        parcel.writeString(productIdState1)
        parcel.writeString(productIdState2)
        parcel.writeString(productId3)
        // Null is written as a lone 0. Otherwise a 1 comes before the value, so false writes 1
        // then 0, and createFromParcel's two readInt calls turn that back into false.
        parcel.writeInt(if (check == null) 0 else 1)
        check?.let { parcel.writeInt(if (it) 1 else 0) }
    }
}
