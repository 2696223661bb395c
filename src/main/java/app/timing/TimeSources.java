/*
 * Chooses the process-wide TimeSource once at class load: elapsed realtime on API 17 and above,
 * System.nanoTime below that.
 */
package app.timing;

import android.os.Build;

public class TimeSources {

  public static final TimeSource source;

  public TimeSources() {}

  static {
    if (Build.VERSION.SDK_INT >= 17) {
      source = new ElapsedRealtimeTimeSource();
    } else {
      source = new NanoTimeSource();
    }
  }
}
