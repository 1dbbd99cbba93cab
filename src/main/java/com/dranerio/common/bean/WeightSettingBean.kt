/*
 * Carries a weight unit string and a decimal setting between Android components through a Parcel;
 * writeToParcel and createFromParcel must handle the two fields in the same order, string first
 * and then int.
 */
package com.dranerio.common.bean

import android.os.Parcel
import android.os.Parcelable

class WeightSettingBean() : Parcelable {
    var commonWeightUnit = ""
    var commonDecimalUnit = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commonWeightUnit)
        parcel.writeInt(commonDecimalUnit)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightSettingBean> {

        override fun createFromParcel(parcel: Parcel): WeightSettingBean {
            return WeightSettingBean().apply {
                // A null string read from the parcel falls back to empty, so the field stays
                // non-null.
                commonWeightUnit = parcel.readString() ?: ""
                commonDecimalUnit = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<WeightSettingBean?> {
            return arrayOfNulls(size)
        }
    }

}
