/*
 * Holds three navigation arguments for a fragment screen, compares them by value, and rebuilds
 * them from a Bundle. fromBundle checks that each key is present before reading it, so a missing
 * key fails at once instead of falling back to a Bundle default.
 */
package com.syronix.iot.union.ui.audiocall.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class ChildDeviceAndCallLogListFragmentArgs(
    val parentId: Long,
    val childId: Long,
    val childName: String?
) : NavArgs {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never compares equal.
        if (other == null || javaClass != other.javaClass) return false
        val args = other as ChildDeviceAndCallLogListFragmentArgs
        if (parentId != args.parentId) return false
        return if (childId != args.childId) false else childName == args.childName
    }

    override fun hashCode(): Int {
        var result: Int
        result = parentId.hashCode()
        result = 31 * result + childId.hashCode()
        // A null childName adds 0, so two instances with null names hash alike when their ids
        // match.
        return 31 * result + (childName?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ChildDeviceAndCallLogListFragmentArgs(parentId=$parentId, childId=$childId, childName=$childName)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChildDeviceAndCallLogListFragmentArgs {
            val parentId: Long
            val childId: Long
            val childName: String?
            bundle.setClassLoader(ChildDeviceAndCallLogListFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("parentId")) {
                throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
            }
            // getLong returns 0 for an absent key, which is why presence is checked first.
            parentId = bundle.getLong("parentId")
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            childId = bundle.getLong("childId")
            // The key must exist, but it may map to null, and then childName becomes null.
            if (!bundle.containsKey("childName")) {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            childName = bundle.getString("childName")
            return ChildDeviceAndCallLogListFragmentArgs(parentId, childId, childName)
        }
    }
}
