/*
 * Provides ApplicationStatus.Natives, whose only method hands the new state int to
 * NativeImpl.applicationStateChanged. getInstance returns mockInstance when NativeImpl.enabled is
 * set and a mock is stored, throws UnsupportedOperationException when enabled and requireMock
 * leave no mock, and otherwise builds a fresh forwarding instance.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.ApplicationStatus;
import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;

import chromium.bridge.NativeBindings.NativeImpl;

public final class ApplicationStatusNatives implements ApplicationStatus.Natives {
  public static ApplicationStatus.Natives mockInstance;

  public static ApplicationStatus.Natives getInstance() {
    ApplicationStatus.Natives instance =
        NativeImpl.enabled
            ? mockInstance
            : null;
    // With enabled false the stored mock is never returned, even when it is set.
    if (NativeImpl.enabled) {
      if (instance != null) {
        return instance;
      }
      if (NativeImpl.requireMock) {
        throw new UnsupportedOperationException(
            "No mock found for the native implementation for"
                + " com.dradenor.org.chromium.base.ApplicationStatus.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(false);
    return new ApplicationStatusNatives();
  }

  @Override
  public void onApplicationStateChange(int newState) {
    NativeImpl.applicationStateChanged(newState);
  }
}
