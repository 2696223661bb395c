/*
 * Provides TimeUtils$Natives, whose only call returns NativeImpl.getTimeTicksNowUs unchanged.
 * getInstance returns a stored mockInstance under NativeImpl.enabled, throws when requireMock is
 * also set and no mock is stored, and otherwise creates a new forwarding instance.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;
import com.dradenor.org.chromium.base.TimeUtils$Natives;

import chromium.bridge.NativeBindings.NativeImpl;

public final class TimeUtilsNatives implements TimeUtils$Natives {
  public static TimeUtils$Natives mockInstance;

  public static TimeUtils$Natives getInstance() {
    TimeUtils$Natives instance =
        NativeImpl.enabled
            ? mockInstance
            : null;
    if (NativeImpl.enabled) {
      if (instance != null) {
        return instance;
      }
      if (NativeImpl.requireMock) {
        throw new UnsupportedOperationException(
            "No mock found for the native implementation for"
                + " com.dradenor.org.chromium.base.TimeUtils.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new TimeUtilsNatives();
  }

  /**
   * The long is returned as NativeImpl gives it; no unit conversion happens here.
   */
  @Override
  public long getTimeTicksNowUs() {
    return NativeImpl.getTimeTicksNowUs();
  }
}
