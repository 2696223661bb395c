package hybrid.core;

import com.syronix.export.IForceLoadingProvider;

/**
 * The provider argument is never read, so any value, including null, is accepted.
 */
public final class ForceLoadingDefaults {
    // Default reload does nothing
    public static void reload(IForceLoadingProvider provider) {}
}
