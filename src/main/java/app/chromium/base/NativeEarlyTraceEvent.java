/*
 * Forwards early trace-event calls to static native methods on NativeBridge. getInstance returns
 * the static mock when testing is enabled and a mock is set. It throws if testing requires mocks
 * and none is set. Otherwise it checks main-thread native readiness and creates a new forwarding
 * instance.
 */
package app.chromium.base;

import com.dradenor.org.chromium.base.EarlyTraceEvent;

import app.chromium.base.natives.NativeBridge;

public final class NativeEarlyTraceEvent implements EarlyTraceEvent.c {

    public static EarlyTraceEvent.c instance;


    public static EarlyTraceEvent.c getInstance() {
        // The static instance is consulted only in testing mode; outside it, it is ignored.
        if (NativeBridge.testingEnabled) {
            if (NativeEarlyTraceEvent.instance != null) {
                return NativeEarlyTraceEvent.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.EarlyTraceEvent.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        // Throws JniException when checks are enabled and main-thread natives are not ready.
        NativeGuard.assertReady(/*mainThread=*/true);
        return new NativeEarlyTraceEvent();
    }


    @Override
    public void a(String str, long j2, long j3) {
        NativeBridge.b(str, j2, j3);
    }

    @Override
    public void b(String str, long j2, int i, long j3) {
        NativeBridge.d(str, j2, i, j3);
    }

    @Override
    public void c(String str, long j2, int i, long j3) {
        NativeBridge.e(str, j2, i, j3);
    }

    @Override
    public void d(String str, long j2, int i, long j3) {
        NativeBridge.c(str, j2, i, j3);
    }

    @Override
    public void e(String str, long j2, long j3) {
        NativeBridge.a(str, j2, j3);
    }

    @Override
    public void f(String str, long j2, int i, long j3) {
        NativeBridge.f(str, j2, i, j3);
    }

}
