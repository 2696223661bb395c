/*
 * Reads time from SystemClock.elapsedRealtimeNanos, available from API 17, which keeps counting
 * through deep sleep and reports nanoseconds.
 */
package app.timing;

import android.os.SystemClock;

import androidx.annotation.RequiresApi;

@RequiresApi(17)
public class ElapsedRealtimeTimeSource implements TimeSource {

  @Override
  public long nanoTime() {
    return SystemClock.elapsedRealtimeNanos();
  }

  @Override
  public String getUnit() {
    return "ns";
  }
}
