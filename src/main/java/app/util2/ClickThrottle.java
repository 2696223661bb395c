package app.util2;

/**
 * Throttles actions to one every half second across all callers, because lastTime is static.
 * isIntervalPassed returns true and moves the window only when more than 500000000 ns (0.5 s) have
 * passed since the last accepted call. Rejected calls leave lastTime unchanged.
 */
public final class ClickThrottle {
    public static long lastTime;

    public static final ClickThrottle instance = new ClickThrottle();

    public final boolean isIntervalPassed() {
        long current = System.nanoTime();
        boolean passed = (current - lastTime) > 500000000L;
        if (passed) {
            lastTime = current;
        }
        return passed;
    }
}
