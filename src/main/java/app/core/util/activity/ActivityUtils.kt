package app.core.util.activity

import android.app.Activity

object ActivityUtils {
    /** An activity that is gone or going (null, finishing or destroyed) shows nothing more. */
    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed
}
