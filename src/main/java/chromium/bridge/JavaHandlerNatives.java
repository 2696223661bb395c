/*
 * Provides JavaHandlerThread.Natives, passing long handles straight to NativeImpl's create and
 * destroy calls for a Java handler thread. getInstance prefers a stored mockInstance under
 * NativeImpl.enabled, throws if requireMock is set and none is stored, and otherwise constructs a
 * new forwarding instance.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.JavaHandlerThread;
import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;

import chromium.bridge.NativeBindings.NativeImpl;

public final class JavaHandlerNatives implements JavaHandlerThread.Natives {
  public static JavaHandlerThread.Natives mockInstance;

  /**
   * Nothing is cached, so each call without a mock yields a new object.
   */
  public static JavaHandlerThread.Natives getInstance() {
    JavaHandlerThread.Natives instance =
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
                + " com.dradenor.org.chromium.base.JavaHandlerThread.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new JavaHandlerNatives();
  }

  /**
   * Both longs go through as given; this class neither checks nor keeps them.
   */
  @Override
  public void a(long nativePtr, long eventPtr) {
    NativeImpl.createJavaHandlerThread(nativePtr, eventPtr);
  }

  @Override
  public void b(long nativePtr) {
    NativeImpl.destroyJavaHandlerThread(nativePtr);
  }
}
