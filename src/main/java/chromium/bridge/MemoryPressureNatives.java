/*
 * Provides MemoryPressureListener.Natives, handing each pressure int to
 * NativeImpl.onMemoryPressure. getInstance returns mockInstance when NativeImpl.enabled is set and
 * one is stored, throws UnsupportedOperationException when enabled and requireMock find none, and
 * otherwise returns a new forwarding instance.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.MemoryPressureListener;
import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;

import chromium.bridge.NativeBindings.NativeImpl;

public final class MemoryPressureNatives implements MemoryPressureListener.Natives {
  public static MemoryPressureListener.Natives mockInstance;

  public static MemoryPressureListener.Natives getInstance() {
    MemoryPressureListener.Natives instance =
        NativeImpl.enabled
            ? mockInstance
            : null;
    // Example: enabled true, no mock and requireMock false reach the constructor below.
    if (NativeImpl.enabled) {
      if (instance != null) {
        return instance;
      }
      if (NativeImpl.requireMock) {
        throw new UnsupportedOperationException(
            "No mock found for the native implementation for"
                + " com.dradenor.org.chromium.base.MemoryPressureListener.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new MemoryPressureNatives();
  }

  /**
   * The pressure value is passed through with no range check.
   */
  @Override
  public void a(int pressure) {
    NativeImpl.onMemoryPressure(pressure);
  }
}
