/*
 * Forwards a single call to NativeBridge.n. getInstance returns a test mock in testing mode when
 * one is set, throws when mocks are required but missing, and otherwise checks main-thread
 * readiness.
 */
package app.chromium.base;

import com.dradenor.org.chromium.base.ZybUtils;

import app.chromium.base.natives.NativeBridge;

public final class NativeZybUtils implements ZybUtils.c {



    public static ZybUtils.c instance;

    public static ZybUtils.c getInstance() {
        if (NativeBridge.testingEnabled) {
            if (NativeZybUtils.instance != null) {
                return NativeZybUtils.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.ZybUtils.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        // Each non-mock call creates a new instance; none is cached.
        NativeGuard.assertReady(/*mainThread=*/true);
        return new NativeZybUtils();
    }

    @Override
    public void a() {
        NativeBridge.n();
    }
}
