/*
 * Reports only the first created activity, with a 500 ms delay. A state callback registered
 * through ApplicationStatus.r clears the flag, so the next created activity is reported again.
 */
package app.tracker.lifecycle

import android.app.Activity
import android.content.Context
import app.launcher.ActivityReportHub
import com.dradenor.base.ApplicationStatus
import com.dradenor.doraemon.tracker.lifecycle.LUDotReporter

/**
 * 第一个Activity的上报器
 */
class FirstActivityReporter(ctx: Context) : LUDotReporter {

    private val reporter = ActivityReportHub(ctx)
    private var reported = false

    init {
        registerStateListener()
    }

    private fun registerStateListener() {
        ApplicationStatus.r { activity, state ->

            if (state == 6 && ApplicationStatus.m()) {
                // State 6 together with ApplicationStatus.m() returning true re-arms reporting.
                reported = false
            }
        }
    }

    override fun onActivityCreate(activity: Activity) {
        if (reported) {
            return
        }
        reported = true

        reporter.report(activity, 500)
    }

    override fun onActivityDestroy(activity: Activity) {
        // Release is called for every destroyed activity, including those never reported.
        reporter.release(activity)
    }
}
