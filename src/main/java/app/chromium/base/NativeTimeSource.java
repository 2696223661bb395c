/*
 * Supplies monotonic time from NativeBridge.k. getInstance returns a test mock when testing is
 * enabled and one is set, throws if mocks are required, and otherwise checks main-thread
 * readiness.
 */
package app.chromium.base;

import app.chromium.base.natives.NativeBridge;

public final class NativeTimeSource implements TimeSource {


    public static TimeSource instance;

    public static TimeSource getInstance() {
        if (NativeBridge.testingEnabled) {
            if (NativeTimeSource.instance != null) {
                return NativeTimeSource.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.TimeUtils.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        NativeGuard.assertReady(/*mainThread=*/true);
        return new NativeTimeSource();
    }

    @Override
    public long getMonotonicMicros() {
        // Returns whatever monotonic microsecond value the native side reports.
        return NativeBridge.k();
    }
}
