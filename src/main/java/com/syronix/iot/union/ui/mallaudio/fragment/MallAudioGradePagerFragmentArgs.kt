/*
 * Holds the five navigation arguments of the grade pager screen and rebuilds them from a Bundle.
 * fromBundle sets the class loader, then reads each key in turn. childId, childName and
 * device_info are required and throw IllegalArgumentException when absent, while childGrade falls
 * back to -1 and firstBind to false. equals, hashCode and toString cover all five fields, so
 * instances with equal fields compare equal and hash alike.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

/**
 * Typed navigation arguments of [MallAudioGradePagerFragment]; call fromBundle() to read
 * them from a destination's Bundle.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class MallAudioGradePagerFragmentArgs(
  val childId: Long,
  val childName: String?,
  val childGrade: Int,
  val deviceInfo: Device,
  val firstBind: Boolean
) : NavArgs {

   override fun equals(other: Any?): Boolean {
       if (this === other) return true
       // An exact class match is required, so an instance of a subclass never equals this one.
       if (other == null || javaClass != other.javaClass) return false
       other as MallAudioGradePagerFragmentArgs
       if (this.childId != other.childId) {
           return false
       }
       if (this.childName != other.childName) {
           return false
       }
       if (this.childGrade != other.childGrade) {
           return false
       }
       // Device equality rests on Device's own equals.
       if (this.deviceInfo != other.deviceInfo) {
           return false
       }
       if (this.firstBind != other.firstBind) {
           return false
       }
       return true
   }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field. For example, childId 5 with a null
        // childName gives 5 * 31 + 0 = 155 before childGrade is mixed in.
        var result = childId.hashCode()
        result = 31 * result + (childName?.hashCode() ?: 0)
        result = 31 * result + childGrade
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + (if (firstBind) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MallAudioGradePagerFragmentArgs(childId=$childId, childName=$childName, childGrade=$childGrade, " +
                "deviceInfo=$deviceInfo" +
                ", firstBind=$firstBind)"
    }
    companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MallAudioGradePagerFragmentArgs {
      // Set before any read so the Bundle can unmarshal the Device value with this app's class
      // loader.
      bundle.setClassLoader(MallAudioGradePagerFragmentArgs::class.java.classLoader)
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      // The key must be present, but the value it holds may be null.
      val __childName : String?
      if (bundle.containsKey("childName")) {
        __childName = bundle.getString("childName")
      } else {
        throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
      }
      val __childGrade : Int
      if (bundle.containsKey("childGrade")) {
        __childGrade = bundle.getInt("childGrade")
      }else{
          __childGrade = -1
      }
        val __deviceInfo : Device?
        if (bundle.containsKey("device_info")) {
            // This check depends only on the Device type, so for a given build it gives the same
            // answer every time.
            if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                Serializable::class.java.isAssignableFrom(Device::class.java)) {
                __deviceInfo = bundle.get("device_info") as Device?
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A present key that holds null is still rejected, because deviceInfo is non-null.
            if (__deviceInfo == null) {
                throw IllegalArgumentException("Argument \"device_info\" is marked as non-null but was passed a null value.")
            }
        } else {
            throw IllegalArgumentException("Required argument \"device_info\" is missing and does not have an android:defaultValue")
        }
      val __firstBind : Boolean
      if (bundle.containsKey("firstBind")) {
        __firstBind = bundle.getBoolean("firstBind")
      } else {
        __firstBind = false
      }
      return MallAudioGradePagerFragmentArgs(__childId, __childName, __childGrade, __deviceInfo, __firstBind)
    }
  }
}
