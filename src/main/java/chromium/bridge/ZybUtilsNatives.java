/*
 * Provides ZybUtils.Natives, whose single no-argument call goes to NativeImpl.zybUtilsInvoke.
 * getInstance returns mockInstance when NativeImpl.enabled is set and one is stored, throws when
 * requireMock is set and none is, and otherwise builds a new forwarding instance.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;
import com.dradenor.org.chromium.base.ZybUtils;

import chromium.bridge.NativeBindings.NativeImpl;

public final class ZybUtilsNatives implements ZybUtils.Natives {
  public static ZybUtils.Natives mockInstance;

  public static ZybUtils.Natives getInstance() {
    ZybUtils.Natives instance =
        NativeImpl.enabled
            ? mockInstance
            : null;
    // When enabled is false the mock field is not consulted at all.
    if (NativeImpl.enabled) {
      if (instance != null) {
        return instance;
      }
      if (NativeImpl.requireMock) {
        throw new UnsupportedOperationException(
            "No mock found for the native implementation for"
                + " com.dradenor.org.chromium.base.ZybUtils.Natives. The current"
                + " configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.a(true);
    return new ZybUtilsNatives();
  }

  @Override
  public void a() {
    NativeImpl.zybUtilsInvoke();
  }
}
