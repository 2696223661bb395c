/*
 * Holds the two required string navigation arguments for the answer detail screen and rebuilds
 * them from a Bundle. fromBundle checks childId and then tId, throwing IllegalArgumentException
 * when a key is absent or mapped to null, so every instance it returns has both values. Equality,
 * hashing and toString all use both fields.
 */
package com.syronix.iot.union.ui.answer.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class AnswerQustionDetailFragmentArgs(
    val childId: String,
    val tId: String
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnswerQustionDetailFragmentArgs {
            bundle.setClassLoader(AnswerQustionDetailFragmentArgs::class.java.classLoader)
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
            return AnswerQustionDetailFragmentArgs(__childId, __tId)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance is never equal to this one.
        if (other == null || this::class.java != other::class.java) return false
        
        other as AnswerQustionDetailFragmentArgs
        
        if (childId != other.childId) return false
        if (tId != other.tId) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = childId.hashCode()
        // Combines the two hashes in order, e.g. childId "a" (97) and tId "b" (98) give 31 * 97 +
        // 98 = 3105.
        result = 31 * result + tId.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "AnswerQustionDetailFragmentArgs(childId=$childId, tId=$tId)"
    }
}
