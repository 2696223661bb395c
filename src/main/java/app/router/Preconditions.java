package app.router;

public class Preconditions {
    /**
     * Throws IllegalArgumentException rather than NullPointerException, with str as the message.
     */
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new IllegalArgumentException(str);
        }
    }
}
