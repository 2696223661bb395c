/*
 * Null checks that return their argument so they can wrap an expression, throwing
 * NullPointerException with a message when it is null; the one-argument form supplies a generic
 * message.
 */
package hybrid.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Preconditions {

    @NonNull
    public static <T> T requireNonNull(@Nullable T object) {
        return requireNonNullWithMessage(object, "Argument must not be null");
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(@Nullable T object, @NonNull String message) {
        return Objects.requireNonNull(object, message);
    }
}
