/*
 * Shared millisecond clock backed by SystemClock.elapsedRealtime; StubLoggerFactory hands it to
 * each Logger2.
 */
package app.clock;

public class Clocks {

    public static final Clock clock = new ElapsedRealtimeClock();
}
