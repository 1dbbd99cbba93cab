/*
 * Stores one product's inventory type, manufacture date, id, quantity and price, and flattens them
 * into an Android Parcel by hand. writeToParcel emits the fields in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so adding or moving a field needs
 * the same change in both.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class ProductCount(
    val inventoryType: Long? = null,
    val manufactureDate: String? = null,
    val productId: Long? = null,
    val quantity: Double? = null,
    var price: Double? = 0.0,
) : Parcelable {

    // Each nullable number is written as a presence flag (0/1) followed by its value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val inventoryType = this.inventoryType
        if (inventoryType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(inventoryType)
        }
        // Strings need no flag, since writeString already encodes null.
        parcel.writeString(manufactureDate)
        val productId = this.productId
        if (productId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(productId)
        }
        val quantity = this.quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(quantity)
        }
        // price defaults to 0.0 but can still be set to null, so it keeps the flag.
        val price = this.price
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductCount> {
        override fun createFromParcel(parcel: Parcel): ProductCount {
            // Arguments are evaluated left to right, so each readInt consumes its presence flag in
            // write order.
            return ProductCount(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ProductCount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCount> = Creator()
    }
}
