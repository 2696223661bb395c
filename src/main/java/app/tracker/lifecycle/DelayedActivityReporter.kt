/*
 * Reports activities whose class carries the Delayed2 annotation through an ActivityReportHub. It
 * uses the annotation's delayMillis on creation and releases those activities on destruction. On
 * construction it also reports an already-running annotated activity with no delay.
 */
package app.tracker.lifecycle

import android.app.Activity
import android.content.Context
import app.launcher.ActivityReportHub
import app.support.delay.Delayed2
import com.dradenor.base.ApplicationStatus
import com.dradenor.doraemon.tracker.lifecycle.LUDotReporter

class DelayedActivityReporter(ctx: Context) : LUDotReporter {

    private val reporter = ActivityReportHub(ctx)

    init {
        reportRunningActivity()
    }

    private fun reportRunningActivity() {
        // Only the first annotated activity from ApplicationStatus.h() is checked, and if there is
        // none nothing is reported.
        val running = ApplicationStatus.h().firstOrNull { activity ->
            activity.javaClass.getAnnotation(Delayed2::class.java) != null
        } ?: return

        if (ApplicationStatus.i(running) == 6) {
            return
        }

        reporter.report(running, 0)
    }

    override fun onActivityCreate(activity: Activity) {
        val annotation = activity.javaClass.getAnnotation(Delayed2::class.java) ?: return
        reporter.report(activity, annotation.delayMillis)
    }

    /**
     * Activities without the annotation were never reported, so they are not released.
     */
    override fun onActivityDestroy(activity: Activity) {
        activity.javaClass.getAnnotation(Delayed2::class.java) ?: return

        reporter.release(activity)
    }
}
