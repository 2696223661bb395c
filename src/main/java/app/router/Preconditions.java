package app.router;

public class Preconditions {
    /**
     * Throws IllegalArgumentException rather than NullPointerException, with the given message.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
