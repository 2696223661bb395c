/*
 * A header list entry with no data of its own: all instances are equal and share one hash, and
 * parceling writes a single placeholder int.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.os.Parcel
import android.os.Parcelable

class HeaderItem : BleItem, Parcelable {
    override fun getType(): Int = BleItem.TYPE_SCAN_HEADER

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The placeholder is read and discarded by createFromParcel, keeping writes and reads
        // aligned.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other != null && this.hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        // Hashing the simple class name gives every HeaderItem the same hash, which equals then
        // treats as equality.
        return HeaderItem::class.java.simpleName.hashCode()
    }

    override fun toString(): String {
        return StringBuffer().apply {
            append("${HeaderItem::class.java.simpleName}(type=${getType()})")
        }.toString()
    }

    companion object CREATOR : Parcelable.Creator<HeaderItem> {
        override fun createFromParcel(parcel: Parcel): HeaderItem {
            parcel.readInt()
            return HeaderItem()
        }

        override fun newArray(size: Int): Array<HeaderItem?> {
            return arrayOfNulls(size)
        }
    }
}
