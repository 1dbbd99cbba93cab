/*
 * Holds one app version record and lets Android carry it between components by flattening it into
 * a Parcel. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so the two must change together. The static CREATOR field is where
 * the framework finds the Creator when it rebuilds instances.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class VersionInfoBean(
    var id: Long = 0,
    var createdTime: String = "",
    var projectCode: String = "",
    var verNumber: Int = 0,
    var verAlias: String = "",
    var description: String = "",
    var upgradeMode: Int = 0,
    var url: String = "",
    var isDeleted: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(createdTime)
        parcel.writeString(projectCode)
        parcel.writeInt(verNumber)
        parcel.writeString(verAlias)
        parcel.writeString(description)
        parcel.writeInt(upgradeMode)
        parcel.writeString(url)
        // The Boolean goes in as an int, 1 for true and 0 for false, and reading treats any
        // non-zero value as true.
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VersionInfoBean> {
        override fun createFromParcel(parcel: Parcel): VersionInfoBean {
            // Arguments are positional and must follow the write order exactly. Each !! makes a
            // null string in the parcel throw instead of falling back to the empty default.
            return VersionInfoBean(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Gives the framework an array of nulls of the requested size to fill.
         */
        override fun newArray(size: Int): Array<VersionInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionInfoBean> = Creator()
    }
}
