/*
 * Rebuilds this screen's four navigation arguments from a `Bundle`. Each key must be present and
 * hold a non-null value, or `fromBundle` throws `IllegalArgumentException` naming that argument.
 * The keys are checked in order: hybridInfo, imageUrl, childId, tId. The first failure wins, and
 * the others are not checked. The three strings are not checked for content, so an empty string
 * passes.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

data class WrongBookQuestionDetailWebFragmentArgs(
    val hybridInfo: BaseHybridParamsInfo,
    val imageUrl: String,
    val childId: String,
    val tId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WrongBookQuestionDetailWebFragmentArgs {
            // The bundle's class loader is set to this class's loader before any read, so the
            // parcelable `BaseHybridParamsInfo` can be unmarshalled.
            bundle.classLoader = WrongBookQuestionDetailWebFragmentArgs::class.java.classLoader
            val __hybridInfo : BaseHybridParamsInfo?
            if (bundle.containsKey("hybridInfo")) {
                // Reading `hybridInfo` needs its type to be Parcelable or Serializable. Any other
                // type throws `UnsupportedOperationException` before the value is read.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    // The cast is nullable, so a stored null is caught by the check below and not
                    // by the cast.
                    __hybridInfo = bundle.get("hybridInfo") as BaseHybridParamsInfo?
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__hybridInfo == null) {
                    throw IllegalArgumentException("Argument \"hybridInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hybridInfo\" is missing and does not have an android:defaultValue")
            }
            val __imageUrl : String?
            if (bundle.containsKey("imageUrl")) {
                // `getString` returns null both for a stored null and for a value that is not a
                // String. Either case reaches the null check.
                __imageUrl = bundle.getString("imageUrl")
                if (__imageUrl == null) {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            val __childId : String?
            if (bundle.containsKey("childId")) {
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
            // By here, all four locals are non-null, so the non-null constructor parameters accept
            // them.
            return WrongBookQuestionDetailWebFragmentArgs(__hybridInfo, __imageUrl, __childId, __tId)
        }
    }
}
