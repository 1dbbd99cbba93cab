/*
 * Carries a frame's id, name, optional weight, value and unit through a Parcel.
 * Creator.createFromParcel reads the fields in the same order writeToParcel writes them, so both
 * must change together.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class FrameBean (
    var id:String?,
    var frameName:String?,
    var weight: Double?,
    var value:Double,
    var unit:String,
    ):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(frameName)
        // The 0/1 flag before weight lets a null weight round-trip; the double follows only when
        // the flag is 1.
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            weight?.let { parcel.writeDouble(it) }
        }
        parcel.writeDouble(value)
        parcel.writeString(unit)
    }

    class Creator : Parcelable.Creator<FrameBean> {
        /**
         * Argument order matches the write order exactly.
         */
        override fun createFromParcel(source: Parcel): FrameBean = FrameBean(
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readDouble(),
            source.readDouble(),
            source.readString()!!,
        )

        override fun newArray(size: Int): Array<FrameBean?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameBean> = Creator()
    }
}
