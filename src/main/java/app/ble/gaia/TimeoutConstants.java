/*
 * Holds a shared default timeout of three seconds, in milliseconds.
 */
package app.ble.gaia;

public final class TimeoutConstants {

    public static final Long DEFAULT_TIMEOUT_MS = 3_000L;
}
