/*
 * Forwards handler-thread calls to NativeBridge.h and NativeBridge.i. getInstance returns a test
 * mock when one is set, throws when mocks are required but missing, and otherwise checks
 * main-thread readiness.
 */
package app.chromium.base;

import com.dradenor.org.chromium.base.JavaHandlerThread;

import app.chromium.base.natives.NativeBridge;

public final class NativeJavaHandlerThread implements JavaHandlerThread.d{

    public static JavaHandlerThread.d instance;

    public static JavaHandlerThread.d getInstance() {
        if (NativeBridge.testingEnabled) {
            if (NativeJavaHandlerThread.instance != null) {
                return NativeJavaHandlerThread.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.JavaHandlerThread.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        // Each non-mock call builds a new instance after this check; none is cached.
        NativeGuard.assertReady(/*mainThread=*/true);
        return new NativeJavaHandlerThread();
    }

    @Override
    public void a(long j2, long j3) {
        NativeBridge.h(j2, j3);
    }

    @Override
    public void b(long j2) {
        NativeBridge.i(j2);
    }

}
