/*
 * A footer list entry whose only data is an integer scan state, which is also its whole parcel
 * content and its hash.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.os.Parcel
import android.os.Parcelable

class FooterItem(val scanState: Int) : BleItem, Parcelable {
    override fun getType(): Int = BleItem.TYPE_SCAN_FOOTER

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(scanState)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality reduces to comparing hashCode, so two footers with the same scanState are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && this.hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        return scanState
    }


    override fun toString(): String {
        return "FooterItem(scanState=$scanState)"
    }

    companion object CREATOR : Parcelable.Creator<FooterItem> {
        override fun createFromParcel(parcel: Parcel): FooterItem {
            // Reads back the single int that writeToParcel wrote.
            return FooterItem(parcel.readInt())
        }

        override fun newArray(size: Int): Array<FooterItem?> {
            return arrayOfNulls(size)
        }
    }
}
