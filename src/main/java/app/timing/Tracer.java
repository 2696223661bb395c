package app.timing;

/**
 * Logs steps under one tag with the milliseconds since the tracer was made; end() logs the total.
 * A disabled tracer, or one whose logger is disabled, logs nothing.
 */
public class Tracer {
    private final String tag;
    private final Logger2 logger;
    private final TimeSource timeSource;
    private final boolean enabled;
    private final long start;

    public Tracer(String tag, Logger2 logger, TimeSource timeSource, boolean enabled) {
        this.tag = tag;
        this.logger = logger;
        this.timeSource = timeSource;
        this.enabled = enabled;
        this.start = timeSource.nanoTime();
    }

    private long elapsedMillis() {
        return (timeSource.nanoTime() - start) / 1_000_000L;
    }

    public void debug(String format, Object... args) {
        if (enabled && logger.enable()) {
            logger.log(tag, "[" + elapsedMillis() + "ms] " + format, args);
        }
    }

    public void end() {
        if (enabled && logger.enable()) {
            logger.log(tag, "end, total %dms", elapsedMillis());
        }
    }
}
