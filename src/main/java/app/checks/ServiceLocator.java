/*
 * Rejects a null class argument, then returns whatever the chained call yields for that class; the
 * result may be null.
 */
package app.checks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ServiceLocator {
    @Nullable
    public static <T> T getService(@NonNull Class<? extends T> interfaceClass) {
        Preconditions.checkNotNull(interfaceClass, "Null interfaceClass.");
        return h.b.a.a.b.a.c().f(interfaceClass);
    }

}
