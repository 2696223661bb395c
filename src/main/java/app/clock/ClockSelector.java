/*
 * Holds one shared Clock fixed at class initialization; either choice reports nanoseconds, so
 * callers always get the same unit.
 */
package app.clock;

import android.os.Build;

public class ClockSelector {

    /*选择:SystemClock.elapsedRealtimeNanos() in API version >= 17 , */
    /*else System.nanoTime()*/
    public static final Clock clock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
            new ElapsedRealtimeNanosClock() : new NanoClock();
}
