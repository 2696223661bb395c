/*
 * Null checks that return the checked value for inline use and throw NullPointerException with a
 * message when it is null.
 */
package app.util6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Preconditions {
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        return checkNotNullWithMessage(reference, "Argument must not be null");
    }

    @NonNull
    public static <T> T checkNotNullWithMessage(@Nullable final T reference,
                                                @NonNull final String message) {
        return Objects.requireNonNull(reference, message);
    }
}
