/*
 * Picks the lifecycle reporter implementation from a single flag.
 */
package app.tracker.lifecycle

import android.content.Context
import com.dradenor.doraemon.tracker.lifecycle.LUDotReporter

class ReporterFactory {

    companion object {

        /**
         * 如果是第一个，那么就是用[FirstActivityReporter]，
         * @see FirstActivityReporter
         * 如果不是第一个，那么使用[DelayedActivityReporter]，
         * 它只对带有注解[app.support.delay.Delayed2]的Activity做上报。
         * @see DelayedActivityReporter
         */
        fun create(ctx: Context, first: Boolean): LUDotReporter {
            // Each call builds a new reporter whose constructor acts at once. The first kind
            // registers another state listener, and the other may report a running annotated
            // activity.
            return if (first) {
                FirstActivityReporter(ctx)
            } else {
                DelayedActivityReporter(ctx)
            }
        }
    }
}
