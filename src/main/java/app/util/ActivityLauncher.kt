/*
 * Starts activities, returning false instead of throwing when no activity handles the intent;
 * startActivitySafely is the same call without launch options.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityLauncher {

    fun startActivitySafely(context: Context, intent: Intent?): Boolean {
        return startActivityWithOptions(context, intent, null)
    }

    fun startActivityWithOptions(context: Context, intent: Intent?, options: Bundle?): Boolean {
        // Only ActivityNotFoundException becomes false; other exceptions propagate.
        return try {
            context.startActivity(intent, options)
            true
        } catch (ignored: ActivityNotFoundException) {
            false
        }
    }
}
