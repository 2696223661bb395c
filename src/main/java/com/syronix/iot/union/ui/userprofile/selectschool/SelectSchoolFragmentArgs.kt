/*
 * Holds the grade argument passed to the school selection screen through navigation. It reads the
 * grade from a Bundle and uses -1 when the key is absent.
 */
package com.syronix.iot.union.ui.userprofile.selectschool

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectSchoolFragmentArgs(val grade: Int = -1) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectSchoolFragmentArgs {
            bundle.classLoader = SelectSchoolFragmentArgs::class.java.classLoader
            val __grade : Int
            if (bundle.containsKey("grade")) {
                __grade = bundle.getInt("grade")
            } else {
                __grade = -1
            }
            return SelectSchoolFragmentArgs(__grade)
        }
    }
}
