/*
 * Holds one shared default timeout value, 3000, boxed as a Long.
 */
package app.bytes;

public final class DefaultTimeouts {
	public final static Long defaultTimeoutMs = 3000L;
}
