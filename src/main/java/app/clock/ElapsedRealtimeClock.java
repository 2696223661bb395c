/*
 * Clock reporting milliseconds since boot via SystemClock.elapsedRealtime; getName returns an
 * empty string.
 */
package app.clock;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {
    public ElapsedRealtimeClock() {
    }

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String getName() {
        return "";
    }
}
