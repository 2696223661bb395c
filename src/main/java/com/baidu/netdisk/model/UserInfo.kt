/*
 * Describes a user profile as a Parcelable. It writes three strings, then the nullable vipType and
 * uk, each behind an int presence flag, because a primitive write cannot encode null.
 */
package com.baidu.netdisk.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserInfo(
  val baiduName: String?,
  val netdiskName: String?,
  val avatarUrl: String?,
  val vipType: Int?,
  val uk: Long?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(baiduName)
      writeString(netdiskName)
      writeString(avatarUrl)
      //自定义parcelable vip可能为null,这里custom处理
      val vip = vipType
      // Example: with vipType null and uk 42, the code writes int 0, then int 1 and long 42, and
      // the reader consumes the same sequence.
      if (vip != null) {
        writeInt(1)
        writeInt(vip)
      } else {
        writeInt(0)
      }
      //自定义parcelable uk可能为null,这里custom处理
      val ukValue = uk
      if (ukValue != null) {
        writeInt(1)
        writeLong(ukValue)
      } else {
        writeInt(0)
      }
    }
  }

  class UserInfoCreator : Parcelable.Creator<UserInfo> {
    override fun createFromParcel(source: Parcel): UserInfo? {
      return UserInfo(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) source.readInt() else null,
        if (source.readInt() != 0) source.readLong() else null
      )
    }

    override fun newArray(size: Int): Array<UserInfo?> {
      return kotlin.arrayOfNulls(size)
    }
  }


  companion object {
    @JvmField
    val CREATOR = UserInfoCreator()
  }
}
