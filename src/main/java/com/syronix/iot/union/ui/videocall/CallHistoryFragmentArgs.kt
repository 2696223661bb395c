/*
 * Reads the call history screen arguments from a Bundle into an immutable value. childId, sn and
 * childName are required keys. A missing key throws IllegalArgumentException, while a key present
 * with a null value yields null. fromRemoteSupervise may be absent and then defaults to false.
 */
package com.syronix.iot.union.ui.videocall

import android.os.Bundle
import androidx.navigation.NavArgs

data class CallHistoryFragmentArgs(
    val childId: String?,
    val sn: String?,
    val childName: String?,
    val fromRemoteSupervise: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallHistoryFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read
            // from it.
            bundle.classLoader = CallHistoryFragmentArgs::class.java.classLoader
            val __childId : String?
            if (bundle.containsKey("childId")) {
                __childId = bundle.getString("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __sn : String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            val __childName : String?
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __fromRemoteSupervise : Boolean
            if (bundle.containsKey("fromRemoteSupervise")) {
                __fromRemoteSupervise = bundle.getBoolean("fromRemoteSupervise")
            } else {
                __fromRemoteSupervise = false
            }
            // Example: a bundle holding childId "7", sn mapped to null and childName "A", with no
            // fromRemoteSupervise key, gives CallHistoryFragmentArgs("7", null, "A", false).
            return CallHistoryFragmentArgs(__childId, __sn, __childName, __fromRemoteSupervise)
        }
    }
}
