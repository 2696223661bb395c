/*
 * Holds the navigation arguments for the install app list page and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException at the first required
 * value that is missing or, for strings, stored as null; only showHengTu may be absent. equals and
 * hashCode cover all seven properties in declaration order.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The constructor declares no defaults, so callers building it directly must pass showHengTu even
 * though fromBundle falls back to false.
 */
data class MachineInstallAppListFragmentArgs(
    val id: Long,
    val name: String,
    val deviceId: Long,
    val childId: Long,
    val sn: String,
    val pid: String,
    val showHengTu: Boolean
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MachineInstallAppListFragmentArgs

        if (id != other.id) return false
        if (name != other.name) return false
        if (deviceId != other.deviceId) return false
        if (childId != other.childId) return false
        if (sn != other.sn) return false
        if (pid != other.pid) return false
        if (showHengTu != other.showHengTu) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next property's hash, with
     * showHengTu adding 1 for true and 0 for false, so instances equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + sn.hashCode()
        result = 31 * result + pid.hashCode()
        result = 31 * result + if (showHengTu) 1 else 0
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineInstallAppListFragmentArgs {
            bundle.classLoader =
                MachineInstallAppListFragmentArgs::class.java.classLoader
            val __id: Long
            // Presence is checked first because Bundle.getLong returns 0 for an absent key, so a
            // missing id would otherwise pass silently as 0.
            if (bundle.containsKey("id")) {
                __id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __name: String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __deviceId: Long
            // deviceId and childId follow the same present-or-throw rule as id.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId: Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __sn: String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            val __pid: String?
            if (bundle.containsKey("pid")) {
                __pid = bundle.getString("pid")
                if (__pid == null) {
                    throw IllegalArgumentException("Argument \"pid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pid\" is missing and does not have an android:defaultValue")
            }
            val __showHengTu: Boolean
            // This flag is stored under the key show_heng_tu, not its property name, and reads as
            // false when absent.
            if (bundle.containsKey("show_heng_tu")) {
                __showHengTu = bundle.getBoolean("show_heng_tu")
            } else {
                __showHengTu = false
            }
            // Named arguments tie each checked local to its property; the String? locals pass as
            // String because every null case has already thrown.
            return MachineInstallAppListFragmentArgs(
                id = __id,
                name = __name,
                deviceId = __deviceId,
                childId = __childId,
                sn = __sn,
                pid = __pid,
                showHengTu = __showHengTu
            )
        }
    }
}
