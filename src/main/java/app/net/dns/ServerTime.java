package app.net.dns;

public class ServerTime {
    public static long offsetSeconds;
    
    /**
     * Current time in seconds since the Unix epoch, adjusted by {@link #offsetSeconds}.
     */
    public static long currentTime() {
        // Integer division drops the milliseconds, so 5999 ms gives 5 plus the offset.
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }
}
