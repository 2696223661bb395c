/*
 * Abstraction for running a task once after a delay in milliseconds, implemented by
 * DnsManager.HandlerScheduler.
 */
package app.net.dns;

public interface DelayedExecutor {
    void postDelayed(Runnable runnable, long delayMillis);
}
