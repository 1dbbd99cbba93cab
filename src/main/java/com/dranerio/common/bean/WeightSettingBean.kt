package com.dranerio.common.bean

import android.os.Parcel
import android.os.Parcelable

class WeightSettingBean() : Parcelable {
    var commonWeightUnit = ""
    var commonDecimalUnit = 0

    // Only a marker value is written; the properties are not parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightSettingBean> {

        override fun createFromParcel(parcel: Parcel): WeightSettingBean {
            // Consumes the single int from writeToParcel so reads match writes; the result always
            // holds the default units.
            parcel.readInt()
            return WeightSettingBean()
        }

        override fun newArray(size: Int): Array<WeightSettingBean?> {
            return arrayOfNulls(size)
        }
    }

}
