/*
 * Forwards exception reports to NativeBridge.g. getInstance picks a test mock when one is set,
 * fails when mocks are required but absent, and otherwise checks main-thread readiness before
 * returning a new forwarder.
 */
package app.chromium.base;

import com.dradenor.org.chromium.base.JavaExceptionReporter;

import app.chromium.base.natives.NativeBridge;

public final class NativeExceptionReporter implements JavaExceptionReporter.a {
    public static JavaExceptionReporter.a instance;

    public static JavaExceptionReporter.a getInstance() {
        if (NativeBridge.testingEnabled) {
            if (NativeExceptionReporter.instance != null) {
                return NativeExceptionReporter.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.JavaExceptionReporter.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        // Every non-mock call returns a fresh instance; nothing is cached.
        NativeGuard.assertReady(/*mainThread=*/true);
        return new NativeExceptionReporter();
    }
    @Override
    public void a(boolean b, Throwable throwable) {
        NativeBridge.g(b, throwable);
    }
}
