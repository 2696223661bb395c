/*
 * Rebuilds the fragment's navigation arguments from a Bundle. child is optional and becomes null
 * when absent, relationship is required and must be non-null, and type falls back to -1.
 */
package com.syronix.iot.union.ui.userprofile.selectrelationship

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Child
import java.io.Serializable

data class SelectRelationshipFragmentArgs(
    val child: Child?,
    val relationship: String,
    val type: Int
) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectRelationshipFragmentArgs {
            // Needed so a parcelled Child can be unmarshalled with this class's loader.
            bundle.classLoader = SelectRelationshipFragmentArgs::class.java.classLoader
            val child: Child?
            if (bundle.containsKey("child")) {
                // Only a Parcelable or Serializable Child can come out of a Bundle; anything else
                // is rejected rather than cast.
                if (Parcelable::class.java.isAssignableFrom(Child::class.java) || Serializable::class.java.isAssignableFrom(
                        Child::class.java
                    )
                ) {
                    child = bundle.get("child") as Child?
                } else {
                    throw UnsupportedOperationException(
                        Child::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                child = null
            }
            val relationship: String
            // A missing key and a null value both throw, because the field is non-null.
            if (bundle.containsKey("relationship")) {
                relationship = bundle.getString("relationship")
                    ?: throw IllegalArgumentException("Argument \"relationship\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"relationship\" is missing and does not have an android:defaultValue")
            }
            // -1 is the value the adapter checks to skip caching the chosen name.
            val type = if (bundle.containsKey("type")) bundle.getInt("type") else -1
            return SelectRelationshipFragmentArgs(child, relationship, type)
        }
    }
}
