/*
 * Builds a DeskManagerFragmentArgs from a navigation Bundle, or throws instead of returning
 * partial arguments. fromBundle needs both the "device" and "childId" keys, checks that Device can
 * be stored in a Bundle, and throws IllegalArgumentException for a missing key or a null device.
 */
package com.syronix.iot.union.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class DeskManagerFragmentArgs(val device:Device, val childId:Long):NavArgs{
    companion object ArgsFactory{
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeskManagerFragmentArgs {
            // Set before any read so that the Device value is unparceled with this app's class
            // loader.
            bundle.classLoader= DeskManagerFragmentArgs::class.java.classLoader
            if(!bundle.containsKey("device")){
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(
                    Device::class.java)) {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If a value of another type is present, this cast throws ClassCastException.
            val device=bundle.get("device") as Device?
            if(device==null){
                throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
            }

            if(!bundle.containsKey("childId")){
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getLong returns 0 when the stored value is not a Long, so a childId of the
            // wrong type is not caught here.
            val childId=bundle.getLong("childId")
            return DeskManagerFragmentArgs(device,childId)
        }
    }
}
