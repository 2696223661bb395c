/*
 * Forwards power-monitor notifications to NativeBridge.j. getInstance prefers a test mock in
 * testing mode, throws if mocks are required but absent, and otherwise checks readiness.
 */
package app.chromium.base;

import com.dradenor.org.chromium.base.PowerMonitor;

import app.chromium.base.natives.NativeBridge;

public final class NativePowerMonitor implements PowerMonitor.b {


    public static PowerMonitor.b instance;

    public static PowerMonitor.b getInstance() {
        if (NativeBridge.testingEnabled) {
            if (NativePowerMonitor.instance != null) {
                return NativePowerMonitor.instance;
            }

            if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.dradenor.org.chromium.base.PowerMonitor.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        // Unlike the sibling bridges, readiness is checked for background threads.
        NativeGuard.assertReady(/*mainThread=*/false);
        return new NativePowerMonitor();
    }

    @Override
    public void a() {
        NativeBridge.j();
    }
}
