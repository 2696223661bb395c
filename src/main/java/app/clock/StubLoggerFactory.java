/*
 * Same construction as FormatLoggerFactory, but each Logger2 gets the forwarding DelegatingLogger
 * and the millisecond clock from Clocks.
 */
package app.clock;

public class StubLoggerFactory {

    public static Logger2 getLogger(String tag) {
        return createLogger(tag, true);
    }

    public static Logger2 createLogger(String tag, boolean allSet) {
        return new Logger2(tag, StubLoggerHolder.logger, Clocks.clock, allSet);
    }

    public static class StubLoggerHolder {
        public final static Logger logger = new DelegatingLogger();
    }

}
