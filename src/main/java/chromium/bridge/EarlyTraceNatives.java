/*
 * Provides EarlyTraceEvent.Natives, mapping its six single-letter calls one to one onto NativeImpl
 * early-trace methods with every argument passed unchanged. getInstance returns a stored
 * mockInstance when NativeImpl.enabled is set, throws UnsupportedOperationException if requireMock
 * is also set and no mock exists, and otherwise returns a new forwarding instance on each call.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.EarlyTraceEvent;
import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;

import chromium.bridge.NativeBindings.NativeImpl;

public final class EarlyTraceNatives implements EarlyTraceEvent.Natives {
  public static EarlyTraceEvent.Natives mockInstance;

  public static EarlyTraceEvent.Natives getInstance() {
    EarlyTraceEvent.Natives instance =
        NativeImpl.enabled
            ? mockInstance
            : null;
    // Example: enabled true, mockInstance null and requireMock false skip both the return and the
    // throw, so a real instance is built below.
    if (NativeImpl.enabled) {
      if (instance != null) {
        return instance;
      }
      if (NativeImpl.requireMock) {
        throw new UnsupportedOperationException(
            "No mock found for the native implementation for"
                + " com.dradenor.org.chromium.base.EarlyTraceEvent.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new EarlyTraceNatives();
  }

  /**
   * a and f carry no thread id; b through e pass one between time and threadTime.
   */
  @Override
  public void a(String name, long time, long threadTime) {
    NativeImpl.earlyTraceStartTimeline(name, time, threadTime);
  }

  @Override
  public void b(String name, long time, int threadId, long threadTime) {
    NativeImpl.earlyTraceEndTimeline(name, time, threadId, threadTime);
  }

  @Override
  public void c(String name, long time, int threadId, long threadTime) {
    NativeImpl.earlyTraceStartAsync(name, time, threadId, threadTime);
  }

  @Override
  public void d(String name, long time, int threadId, long threadTime) {
    NativeImpl.earlyTraceEndAsync(name, time, threadId, threadTime);
  }

  @Override
  public void e(String name, long time, int threadId, long threadTime) {
    NativeImpl.earlyTraceInstant(name, time, threadId, threadTime);
  }

  @Override
  public void f(String name, long time, long threadTime) {
    NativeImpl.earlyTraceFinish(name, time, threadTime);
  }
}
