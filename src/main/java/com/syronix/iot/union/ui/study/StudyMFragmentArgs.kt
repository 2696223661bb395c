/*
 * Holds one integer navigation argument, audioId, which fromBundle rebuilds from a Bundle and
 * which alone decides equality and hashing, so two instances with the same audioId compare equal.
 */
package com.syronix.iot.union.ui.study

import android.os.Bundle
import androidx.navigation.NavArgs

class StudyMFragmentArgs(val audioId: Int) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as StudyMFragmentArgs

        if (audioId != other.audioId) return false

        return true
    }

    override fun hashCode(): Int {
        // Returning the integer itself keeps hashes consistent with equals, since equal audioId
        // values give equal hashes.
        return audioId
    }

    override fun toString(): String {
        return "StudyMFragmentArgs(audioId=$audioId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StudyMFragmentArgs {
            bundle.classLoader = StudyMFragmentArgs::class.java.classLoader
            val __audioId : Int
            // Any int stored under the key is accepted, zero included; a missing key throws
            // instead of falling back to a default.
            if (bundle.containsKey("audioId")) {
                __audioId = bundle.getInt("audioId")
            } else {
                throw IllegalArgumentException("Required argument \"audioId\" is missing and does not have an android:defaultValue")
            }
            return StudyMFragmentArgs(__audioId)
        }
    }
}
