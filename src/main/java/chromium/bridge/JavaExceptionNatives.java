/*
 * Provides JavaExceptionReporter.Natives, forwarding the flag and throwable unchanged to
 * NativeImpl.reportJavaException. getInstance hands back mockInstance only when NativeImpl.enabled
 * is set and a mock is stored, throws when requireMock demands one that is missing, and otherwise
 * returns a new instance on each call.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.JavaExceptionReporter;
import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;

import chromium.bridge.NativeBindings.NativeImpl;

public final class JavaExceptionNatives implements JavaExceptionReporter.Natives {
  public static JavaExceptionReporter.Natives mockInstance;

  public static JavaExceptionReporter.Natives getInstance() {
    JavaExceptionReporter.Natives instance =
        NativeImpl.enabled
            ? mockInstance
            : null;
    if (NativeImpl.enabled) {
      if (instance != null) {
        return instance;
      }
      // Without requireMock, a missing mock falls through to the forwarding instance.
      if (NativeImpl.requireMock) {
        throw new UnsupportedOperationException(
            "No mock found for the native implementation for"
                + " com.dradenor.org.chromium.base.JavaExceptionReporter.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new JavaExceptionNatives();
  }

  @Override
  public void a(boolean flag, Throwable throwable) {
    NativeImpl.reportJavaException(flag, throwable);
  }
}
