/*
 * Clock reporting nanoseconds since boot via SystemClock.elapsedRealtimeNanos; it needs API 17, so
 * ClockSelector creates it only on those versions.
 */
package app.clock;

import android.os.SystemClock;

import androidx.annotation.RequiresApi;

@RequiresApi(17)
public class ElapsedRealtimeNanosClock implements Clock {

    public ElapsedRealtimeNanosClock() {
    }

    @Override
    public long now() {
        return SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public String getName() {
        return "";
    }
}
