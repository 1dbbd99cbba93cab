/*
 * Describes a menu node with six string fields and an optional list of child nodes, forming a tree
 * that can pass through a Parcel. writeToParcel writes the strings, then the children recursively,
 * and Creator reads in the same order, calling CREATOR for each child.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcel
import android.os.Parcelable

data class MenuBean(var id:String?,var pid:String?,var title:String?,var type:String?,var href:String?,var icon:String?,var children:List<MenuBean>?):Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(pid)
        out.writeString(title)
        out.writeString(type)
        out.writeString(href)
        out.writeString(icon)
        // A null list is written as 0, so it stays distinct from an empty list, which is written
        // as 1,0.
        if (children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(children!!.size)
            for (t in children!!) {
                t.writeToParcel(out,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MenuBean> {
        override fun createFromParcel(parcel: Parcel): MenuBean {
            return MenuBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<MenuBean>().apply {
                    // The child count is read once when the range is built, before any child is
                    // read.
                    for (i in 0 until parcel.readInt()) {
                        add(CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MenuBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuBean> = Creator()
    }
}
