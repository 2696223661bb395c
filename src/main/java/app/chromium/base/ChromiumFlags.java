/*
 * Process-wide mutable switches; enabled gates native readiness checks and context wrapping
 * elsewhere.
 */
package app.chromium.base;

public class ChromiumFlags {
    public static boolean enabled;
    public static boolean tracing;
    public static int sampleRate;
    public static boolean ready;
}
