/*
 * Throws IllegalArgumentException carrying the given message when the argument is null.
 */
package app.checks;

public class Preconditions {
    public static void checkNotNull(Object instance, String message)
    {
        if (instance == null)
            throw new IllegalArgumentException(message);
    }

}
