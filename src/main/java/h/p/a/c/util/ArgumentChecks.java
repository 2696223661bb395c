/*
 * Throws an IllegalArgumentException whose message is msg formatted with args through
 * String.format.
 */
package h.p.a.c.util;

public class ArgumentChecks {
    public static void throwIllegal(String msg, Object... args)
    {
        throw new IllegalArgumentException (String.format(msg, args));
    }
}
