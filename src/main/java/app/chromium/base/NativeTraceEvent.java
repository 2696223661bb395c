/*
 * Forwards trace-event calls taking two strings to NativeBridge. getInstance returns a test mock
 * when testing is enabled and one is set, throws when mocks are required but absent, and otherwise
 * checks main-thread readiness before creating a new instance.
 */
package app.chromium.base;

import com.dradenor.org.chromium.base.TraceEvent;

import app.chromium.base.natives.NativeBridge;

public final class NativeTraceEvent implements TraceEvent.b {


    public static TraceEvent.b instance;

    public static TraceEvent.b getInstance() {
        if (NativeBridge.testingEnabled) {
            if (NativeTraceEvent.instance != null) {
                return NativeTraceEvent.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.TraceEvent.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        NativeGuard.assertReady(/*mainThread=*/true);
        return new NativeTraceEvent();
    }

    /**
     * a maps to NativeBridge.m and b maps to NativeBridge.l.
     */
    @Override
    public void a(String str, String str2) {
        NativeBridge.m(str, str2);
    }

    @Override
    public void b(String str, String str2) {
        NativeBridge.l(str, str2);
    }


}
