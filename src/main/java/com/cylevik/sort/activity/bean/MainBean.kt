/*
 * Holds a named, indexed item with an int image and three optional flags, and lets Android pass it
 * through a Parcel. Fields are written and read back in one fixed order, so both sides must change
 * together.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class MainBean(var name:String?,var image:Int,var check:Boolean?=false,var index:Int,var isPermanent:Boolean?=false,var isSpecialSupply: Boolean? = false):Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(image)
        // Each nullable flag takes one int when null (0), or two ints when set: true is written as
        // 1,1 and false as 1,0.
        if (check == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (check!!) 1 else 0)
        }
        out.writeInt(index)
        if (isPermanent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPermanent!!) 1 else 0)
        }
        if (isSpecialSupply == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSpecialSupply!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MainBean> {
        override fun createFromParcel(parcel: Parcel): MainBean {
            // Arguments are read left to right in write order, and each flag reads its value only
            // when its marker is nonzero.
            return MainBean(parcel.readString(),parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt() != 0,parcel.readInt(),if (parcel.readInt() == 0) null else parcel.readInt() != 0,if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MainBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainBean> = Creator()
    }

}
