/*
 * Provides TraceEvent.Natives, mapping its two calls onto NativeImpl.traceBegin and traceEnd with
 * the name and argument unchanged. getInstance prefers a stored mockInstance when
 * NativeImpl.enabled is set, throws if requireMock is set and none is stored, and otherwise
 * returns a new forwarding instance.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;
import com.dradenor.org.chromium.base.TraceEvent;

import chromium.bridge.NativeBindings.NativeImpl;

public final class TraceEventNatives implements TraceEvent.Natives {
  public static TraceEvent.Natives mockInstance;

  public static TraceEvent.Natives getInstance() {
    TraceEvent.Natives instance =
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
                + " com.dradenor.org.chromium.base.TraceEvent.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new TraceEventNatives();
  }

  /**
   * a forwards to traceBegin and b to traceEnd, both with the same two strings.
   */
  @Override
  public void a(String name, String arg) {
    NativeImpl.traceBegin(name, arg);
  }

  @Override
  public void b(String name, String arg) {
    NativeImpl.traceEnd(name, arg);
  }
}
