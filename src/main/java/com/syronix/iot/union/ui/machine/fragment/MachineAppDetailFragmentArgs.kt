/*
 * Builds MachineAppDetailFragmentArgs from a navigation Bundle that holds an app id and name, a
 * device id, a child id, and the two strings sn and pid. fromBundle needs all six keys. It reads
 * them in order and throws IllegalArgumentException at the first one that is absent or, for the
 * four strings, null. Only typed getters are used, so no cast of a custom object is done.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Each property is read from the Bundle key of the same name, and none has a default.
 */
data class MachineAppDetailFragmentArgs(
    val id: Long,
    val name: String,
    val deviceId: Long,
    val childId: Long,
    val sn: String,
    val pid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineAppDetailFragmentArgs {
            // Set before any key is read, so any parcelled bundle contents are unpacked with this
            // class's loader.
            bundle.setClassLoader(MachineAppDetailFragmentArgs::class.java.classLoader)
            val __id : Long
            if (bundle.containsKey("id")) {
                // An id stored as an Int rather than a Long passes containsKey but reads as 0.
                __id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                // Rejects a key that was put with a null String, or with a value that is not a
                // String.
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __sn : String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                // An empty sn passes; only null is refused.
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            val __pid : String?
            if (bundle.containsKey("pid")) {
                __pid = bundle.getString("pid")
                if (__pid == null) {
                    throw IllegalArgumentException("Argument \"pid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pid\" is missing and does not have an android:defaultValue")
            }
            // id, deviceId and childId are all Long, and the other three are String, so a change
            // in argument order would compile and assign values to the wrong fields.
            return MachineAppDetailFragmentArgs(__id, __name, __deviceId, __childId, __sn, __pid)
        }
    }
}
