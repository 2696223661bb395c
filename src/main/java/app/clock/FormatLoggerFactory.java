/*
 * Builds Logger2 instances that pair the tag with one shared FormatLogger and the nanosecond
 * ClockSelector clock.
 */
package app.clock;

public class FormatLoggerFactory {

    public static Logger2 getLogger(String tag) {
        return createLogger(tag, true);
    }

    public static Logger2 createLogger(String tag, boolean allSet) {
        return new Logger2(tag, FormatLoggerHolder.logger, ClockSelector.clock, allSet);
    }

    /**
     * As a nested holder, this class is initialized on first access, so the FormatLogger is
     * created then.
     */
    public static class FormatLoggerHolder {
        public final static Logger logger = new FormatLogger();
    }

}
