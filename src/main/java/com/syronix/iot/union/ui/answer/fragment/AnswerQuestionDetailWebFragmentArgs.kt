/*
 * Reads three required navigation arguments from a Bundle into an immutable data class. fromBundle
 * checks hybridInfo, then childId, then tId. It throws IllegalArgumentException as soon as one is
 * absent or maps to null. A returned instance therefore always holds three non-null values. The
 * detail fragment reads it through navArgs.
 */
package com.syronix.iot.union.ui.answer.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

data class AnswerQuestionDetailWebFragmentArgs(
    val hybridInfo: BaseHybridParamsInfo,
    val childId: String,
    val tId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnswerQuestionDetailWebFragmentArgs {
            // The class loader must be set before reading so that the stored hybridInfo object can
            // be unmarshalled with the app's classes.
            bundle.setClassLoader(AnswerQuestionDetailWebFragmentArgs::class.java.classLoader)
            val __hybridInfo : BaseHybridParamsInfo?
            if (bundle.containsKey("hybridInfo")) {
                // This checks the declared class, not the stored value. If BaseHybridParamsInfo
                // were neither Parcelable nor Serializable, the read would fail with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)
                        || Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    // The nullable cast lets a stored null through to the check below, but a value
                    // of another type fails with ClassCastException.
                    __hybridInfo = bundle.get("hybridInfo") as BaseHybridParamsInfo?
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true even for a key stored with null, so this separate check is
                // needed.
                if (__hybridInfo == null) {
                    throw IllegalArgumentException("Argument \"hybridInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hybridInfo\" is missing and does not have an android:defaultValue")
            }
            val __childId : String?
            if (bundle.containsKey("childId")) {
                // getString yields null both for a stored null and for a non-String value, and
                // either case ends in the exception below.
                __childId = bundle.getString("childId")
                if (__childId == null) {
                    throw IllegalArgumentException("Argument \"childId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __tId : String?
            if (bundle.containsKey("tId")) {
                __tId = bundle.getString("tId")
                if (__tId == null) {
                    throw IllegalArgumentException("Argument \"tId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tId\" is missing and does not have an android:defaultValue")
            }
            // The checks run in a fixed order, so the first failing argument decides the error. A
            // bundle missing both childId and tId reports childId.
            return AnswerQuestionDetailWebFragmentArgs(__hybridInfo, __childId, __tId)
        }
    }
}
