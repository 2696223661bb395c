/*
 * Carries the page's four navigation arguments and rebuilds them from a Bundle, failing fast on
 * missing required values.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class MachineSupervisedLearningControlPageFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val showDingXueCtrl: Boolean
) : NavArgs {

    companion object {
        /**
         * Reads the keys in order. A missing deviceId, childId or childName throws
         * IllegalArgumentException naming the key, while a missing showDingXueCtrl becomes false.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineSupervisedLearningControlPageFragmentArgs {
            bundle.classLoader = MachineSupervisedLearningControlPageFragmentArgs::class.java.classLoader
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
            val __childName : String? = if (bundle.containsKey("childName")) {
                bundle.getString("childName")
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            // A childName key that is present but holds null is rejected separately, so the
            // non-null childName property always gets a real string.
            if (__childName == null) {
                throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
            }
            // An absent flag yields false, which gives the page its single-tab layout with the tab
            // bar hidden.
            val __showDingXueCtrl : Boolean = if (bundle.containsKey("showDingXueCtrl")) {
                bundle.getBoolean("showDingXueCtrl")
            } else {
                false
            }
            return MachineSupervisedLearningControlPageFragmentArgs(__deviceId, __childId, __childName, __showDingXueCtrl)
        }
    }
}
