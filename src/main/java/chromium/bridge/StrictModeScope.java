/*
 * Relaxes a StrictMode policy for the span of a try-with-resources block and restores the previous
 * one on close. Each factory applies the relaxed policy first and keeps the policy it replaced;
 * close sets back whichever of the two saved policies is non-null.
 */
package chromium.bridge;

import android.os.StrictMode;

import java.io.Closeable;

public final class StrictModeScope implements Closeable {
    public static StrictModeScope allowThreadDiskWrites() {
        return new StrictModeScope(StrictMode.allowThreadDiskWrites());
    }

    public static StrictModeScope allowThreadDiskReads() {
        return new StrictModeScope(StrictMode.allowThreadDiskReads());
    }

    /**
     * VmPolicy has no allow helper, so the old policy is read and LAX is set by hand.
     */
    public static StrictModeScope relaxVmPolicy() {
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        return new StrictModeScope(oldPolicy);
    }

    public final StrictMode.ThreadPolicy threadPolicy;
    public final StrictMode.VmPolicy vmPolicy;

    public StrictModeScope(StrictMode.ThreadPolicy policy) {
        this(policy, (StrictMode.VmPolicy) null);
    }

    public StrictModeScope(StrictMode.VmPolicy policy) {
        this((StrictMode.ThreadPolicy) null, policy);
    }

    public StrictModeScope(StrictMode.ThreadPolicy threadPolicy, StrictMode.VmPolicy vmPolicy) {
        this.threadPolicy = threadPolicy;
        this.vmPolicy = vmPolicy;
    }

    @Override
    public void close() {
        // A null field means that policy was never changed here, so it is left alone.
        if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        if (vmPolicy != null) {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }
}
