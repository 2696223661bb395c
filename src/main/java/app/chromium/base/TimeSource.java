/*
 * Source of monotonic time in microseconds, implemented by the native bridge.
 */
package app.chromium.base;

public interface TimeSource {
    public long getMonotonicMicros();
}
