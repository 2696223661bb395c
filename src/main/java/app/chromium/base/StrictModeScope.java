package app.chromium.base;

import android.os.StrictMode;

import java.io.Closeable;

/** Helper class for disabling StrictMode within a scope. */
public final class StrictModeScope implements Closeable {

	/**
	 * Temporarily allow any StrictMode checks. Use with caution!
	 * @return A scope that will restore the previous StrictMode policy when closed.
	 */
	public static StrictModeScope relaxVmPolicy() {
		// The old policy is captured before switching to LAX, so close can restore it.
		StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		return new StrictModeScope(oldPolicy);
	}

	/**
	 * Temporarily allow disk reads on this thread. Use with caution!
	 * @return A scope that will restore the previous StrictMode policy when closed.
	 */
	public static StrictModeScope allowDiskReads() {
		// allowThreadDiskReads returns the policy in force before loosening it. That is the policy
		// close puts back.
		StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
		return new StrictModeScope(oldPolicy);
	}

	/**
	 * Temporarily allow disk writes on this thread. Use with caution!
	 * @return A scope that will restore the previous StrictMode policy when closed.
	 */
	public static StrictModeScope allowDiskWrites() {
		StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
		return new StrictModeScope(oldPolicy);
	}

	public final StrictMode.ThreadPolicy threadPolicy;

	public final StrictMode.VmPolicy vmPolicy;

	public StrictModeScope(StrictMode.ThreadPolicy policy) {
		this(policy, null);
	}

	public StrictModeScope(StrictMode.VmPolicy policy) {
		this(null, policy);
	}

	/**
	 * Either policy may be null. A null part is left untouched by close.
	 */
	public StrictModeScope(StrictMode.ThreadPolicy threadPolicy, StrictMode.VmPolicy vmPolicy) {
		this.threadPolicy = threadPolicy;
		this.vmPolicy = vmPolicy;
	}

	@Override
	public void close() {
		// Restores the saved policy as is. Nested scopes must close in reverse order, or an
		// earlier policy ends up active.
		if (threadPolicy != null) {
			StrictMode.setThreadPolicy(threadPolicy);
		}
		if (vmPolicy != null) {
			StrictMode.setVmPolicy(vmPolicy);
		}
	}

}
